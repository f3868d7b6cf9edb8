/*
 * Shows device build details as a list. fill_data turns fields of android.os.Build into label and
 * value pairs, and InfoAdapter binds them to a vertical RecyclerView. Both the back icon and the
 * back key end the screen with RESULT_OK.
 */
package com.dorvino.PhoneUpdater;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvino.PhoneUpdater.Red_adapter.InfoAdapter;
import com.dorvino.PhoneUpdater.Red_model.Info;

import java.util.ArrayList;

public class Red_PhoneInfoActivity extends AppCompatActivity {

    RecyclerView my_recycler_view;
    ArrayList<Info> info;
    ImageView ivBack;
    InfoAdapter infoAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_activity_phoneinfo);

        // Built before the adapter so that the adapter receives all rows when it is created.
        info=fill_data();
        my_recycler_view=findViewById(R.id.my_recycler_view);
        ivBack=findViewById(R.id.ivBack);

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        infoAdapter=new InfoAdapter(this,info);
        my_recycler_view.setLayoutManager(linearLayoutManager);
        my_recycler_view.setAdapter(infoAdapter);

        ivBack.setOnClickListener(new BackActivity());

    }

    private ArrayList<Info> fill_data() {
        // Eighteen rows in a fixed display order. Numeric fields become strings with + "": BASE
        // shows 1, and TIME shows the build time in milliseconds.
        ArrayList<Info> info=new ArrayList<>();
        info.add(new Info("MODEL", Build.MODEL));
        info.add(new Info("MANUFACTURER", Build.MANUFACTURER));
        info.add(new Info("RELEASE", Build.VERSION.RELEASE));
        info.add(new Info("PRODUCT", Build.PRODUCT));
        info.add(new Info("BRAND", Build.BRAND));
        info.add(new Info("SERIAL", Build.SERIAL));
        info.add(new Info("ID", Build.ID));
        info.add(new Info("SDK", Build.VERSION.SDK));
        info.add(new Info("TYPE", Build.TYPE));
        info.add(new Info("USER", Build.USER));
        info.add(new Info("BASE", Build.VERSION_CODES.BASE + ""));
        info.add(new Info("HARDWARE", Build.HARDWARE));
        info.add(new Info("BOARD", Build.BOARD));
        info.add(new Info("HOST", Build.HOST));
        info.add(new Info("DISPLAY", Build.DISPLAY));
        info.add(new Info("TAGS", Build.TAGS));
        info.add(new Info("INCREMENTAL", Build.VERSION.INCREMENTAL));
        info.add(new Info("TIME", Build.TIME + ""));
        return info;
    }

    @Override
    public void onBackPressed() {
        // Red_MainActivity forwards RESULT_OK for request code 100.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Routes the icon click through onBackPressed, so both exits set the same result.
     */
    class BackActivity implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    }
}
