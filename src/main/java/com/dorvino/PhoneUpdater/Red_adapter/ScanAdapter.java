/*
 * Lists package names in a RecyclerView and resolves each name's label, version and icon through
 * GetAPKInfo when its row is bound. Tapping a card copies that row's name, package, icon, version
 * and bind position into static fields. It then starts DisplayListActivity for a result with
 * request code 100, which leaves the choice in those static fields for other code to read.
 */
package com.dorvino.PhoneUpdater.Red_adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_getApk.GetAPKInfo;
import com.dorvino.PhoneUpdater.Red_scan.DisplayListActivity;
import com.dorvino.PhoneUpdater.Red_scan.InstalledAppActivity;

import java.util.List;

public class ScanAdapter extends RecyclerView.Adapter<ScanAdapter.ViewHolder> {

    public static String AppName;
    public static String AppPackage;
    public static Drawable AppLogo;
    public static String AppVersion;
    public static String packageinfo;
    public static List<String> stringList;
    public static int pos;
    Context context1;

    public ScanAdapter(Context context1, List<String> stringList) {
        this.context1 = context1;
        // stringList is static, so constructing another adapter replaces the list that every
        // instance reads and counts.
        this.stringList = stringList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(context1).inflate(R.layout.red_app_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {

        // A new GetAPKInfo is created on every bind, so the three lookups below run again each
        // time a row scrolls into view.
        GetAPKInfo getAPKInfo = new GetAPKInfo(context1);

        final String packages = this.stringList.get(i);
        // packageinfo is reset on every bind, so it holds the last row bound, not the row that was
        // tapped.
        packageinfo = packages;
        final String appName = getAPKInfo.GetAppName(packages);
        final String appVersion = getAPKInfo.GetAppVersion(packages);
        final Drawable appicon = getAPKInfo.getAppIconByPackageName(packages);

        viewHolder.tvName.setText(appName);
        viewHolder.tvPackage.setText(packages);
        viewHolder.ivLogo.setImageDrawable(appicon);

        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppName = appName;
                AppPackage = packages;
                AppLogo = appicon;
                AppVersion = appVersion;
                // pos keeps the position from bind time. The launch below casts context1 to
                // InstalledAppActivity, so the adapter must be built with that activity as its
                // context, or a tap throws ClassCastException.
                pos = i;
                ((InstalledAppActivity) context1).startActivityForResult(new Intent(context1, DisplayListActivity.class), 100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView ivLogo;
        public TextView tvName, tvPackage;

        public ViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_view1);
            ivLogo = view.findViewById(R.id.ivLogo);
            tvName = view.findViewById(R.id.tvName);
            tvPackage = view.findViewById(R.id.tvPackage);
        }
    }
}
