/*
 * Lists apps in a RecyclerView through ScanAdapter. When Red_MainActivity.isScan is set, the
 * source is the static ScanAppActivity.updateList filled by the scan, titled "Updates", with an
 * empty-state label if it holds nothing. Otherwise it lists every installed package returned by
 * GetAPKInfo. Back and the back icon both finish with RESULT_OK.
 */
package com.dorvino.PhoneUpdater.Red_scan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.R;
import com.dorvino.PhoneUpdater.Red_MainActivity;
import com.dorvino.PhoneUpdater.Red_adapter.ScanAdapter;
import com.dorvino.PhoneUpdater.Red_getApk.GetAPKInfo;

public class InstalledAppActivity extends Activity {

    ScanAdapter appAdapter;
    RecyclerView recycler_view_installed;
    ImageView ivBack;
    TextView tvTitle, tvNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_activity_installedapp);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack = findViewById(R.id.ivBack);
        tvNo = findViewById(R.id.tvNo);

        ivBack.setOnClickListener(new Back_Activity());

        if (Red_MainActivity.isScan) {
            tvTitle.setText("Updates");
            // This needs ScanAppActivity to have created the static list, which it does in its
            // onCreate.
            if (ScanAppActivity.updateList.size() == 0) {
                tvNo.setVisibility(View.VISIBLE);
            }
            // The adapter receives the static list object itself, the one DisplayListActivity
            // removes entries from after an uninstall.
            appAdapter = new ScanAdapter(InstalledAppActivity.this, ScanAppActivity.updateList);
        } else {
            tvTitle.setText("Installed Apps");

            // This list is built fresh on each onCreate, so reopening the screen picks up installs
            // and removals.
            appAdapter = new ScanAdapter(InstalledAppActivity.this, new GetAPKInfo(InstalledAppActivity.this).GetAllInstalledApkInfo());
        }
        recycler_view_installed = findViewById(R.id.recycler_view_installed);
        recycler_view_installed.setLayoutManager(new LinearLayoutManager(InstalledAppActivity.this));
        recycler_view_installed.setAdapter(appAdapter);
    }

    class Back_Activity implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    }
    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, and super is not called, so this is the only exit
        // path back uses.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
