/*
 * Shows a list of PackInfo packages in a ListView with the icon, label, installed version and
 * package name read through the PackageManager. Row views are reused through a ViewHolder kept in
 * each row's tag. Tapping a row's card stores its PackageInfo in MyApplication.packageInfo and
 * opens SystemAppDetailsActivity with a slide animation.
 */
package com.dorvino.PhoneUpdater.Red_adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_model.MyApplication;
import com.dorvino.PhoneUpdater.Red_model.PackInfo;
import com.dorvino.PhoneUpdater.Red_system.SystemAppDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemListAdapterApp extends BaseAdapter {
    List<PackInfo> packageList;
    Activity context;
    KProgressHUD kProgressHUD;
    PackInfo packInfo;
    PackageManager packageManager;

    public SystemListAdapterApp(Activity context, ArrayList<PackInfo> packageList, PackageManager packageManager) {
        this.context = context;
        this.packageList = packageList;
        this.packageManager = packageManager;
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int i) {
        return packageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so the id cannot tell rows apart and callers must go by
        // position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View rowView = view;
        LayoutInflater layoutInflater = context.getLayoutInflater();
        SystemListAdapterApp.ViewHolder viewHolder;
        // A null convertView means a new row must be inflated and its views looked up once into a
        // holder kept in the tag. Otherwise the holder already stored in the recycled row's tag is
        // reused.
        if (view == null) {
            rowView = layoutInflater.inflate(R.layout.red_backup_cell, null);
            viewHolder = new SystemListAdapterApp.ViewHolder();
            viewHolder.appName = rowView.findViewById(R.id.app_name);
            viewHolder.appInstall = rowView.findViewById(R.id.app_install);
            viewHolder.appLatest = rowView.findViewById(R.id.app_server);
            viewHolder.appPackage = rowView.findViewById(R.id.tvPackage);
            // The latest-version view is hidden at creation, so the text set on it below stays
            // invisible unless something makes the view visible again.
            viewHolder.appLatest.setVisibility(View.GONE);
            viewHolder.iconImage = rowView.findViewById(R.id.app_icon);
            viewHolder.rippleView = rowView.findViewById(R.id.check_view);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (SystemListAdapterApp.ViewHolder) rowView.getTag();
        }

        // The packInfo field is replaced on every bind and ends up holding the last row bound. The
        // click handler therefore captures the local packageInfo instead of reading the field.
        this.packInfo = (PackInfo) this.getItem(i);
        PackageInfo packageInfo = this.packInfo.getPackageInfo();
        Drawable drawable = this.packageManager.getApplicationIcon(packageInfo.applicationInfo);
        String label = this.packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        String appPackage = packageInfo.applicationInfo.packageName;

        viewHolder.iconImage.setImageDrawable(drawable);
        viewHolder.appName.setText(label);
        viewHolder.appInstall.setText("Installed Version :\n" + packageInfo.versionName);
        viewHolder.appLatest.setText("Latest Version :\n" + this.packInfo.getServer_version());
        viewHolder.appPackage.setText(appPackage);

        // The card gets the package name as its plain tag, and the marker "check" under the key
        // R.id.check_view.
        viewHolder.rippleView.setTag(packageInfo.applicationInfo.packageName);
        viewHolder.rippleView.setTag(R.id.check_view, "check");
        viewHolder.rippleView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                // The Intent carries no extras, so the details screen can reach the chosen package
                // only through this static field. The field must therefore be set before
                // startActivity.
                MyApplication.packageInfo = packageInfo;

                Intent intent = new Intent(context, SystemAppDetailsActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });
        return rowView;

    }

    private class ViewHolder {
        TextView appInstall;
        TextView appLatest;
        TextView appName;
        TextView appPackage;
        ImageView iconImage;
        CardView rippleView;

        private ViewHolder() {
        }
    }
}
