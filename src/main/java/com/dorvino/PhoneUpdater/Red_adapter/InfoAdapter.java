/*
 * Shows a list of Info objects in a RecyclerView, one row per element, with the name in one
 * TextView and the detail, prefixed with ": ", in the other.
 */
package com.dorvino.PhoneUpdater.Red_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_model.Info;

import java.util.ArrayList;

public class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.MyViewHolder> {

    Context context;
    private ArrayList<Info> infoList;

    public InfoAdapter(Context context, ArrayList<Info> infoList) {
        this.context = context;
        this.infoList = infoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false lets the row keep the layout params
        // from its XML, while RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.red_info_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        myViewHolder.tvName.setText(infoList.get(i).getName());
        myViewHolder.tvInfo.setText(": " + infoList.get(i).getDetail());
    }

    @Override
    public int getItemCount() {
        // The constructor keeps the caller's list by reference, so changes to that list appear
        // only after the caller notifies the adapter.
        return infoList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName, tvInfo;

        public MyViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvInfo = view.findViewById(R.id.tvInfo);
        }
    }
}
