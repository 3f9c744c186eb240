/*
 * On creation, lists every activity that answers the launcher intent in a plain ListView, labelled
 * through AppTask's toString; a tap starts that package's default launch intent. The list is built
 * only once, so apps installed or removed later appear only when the screen is created again.
 */
package com.garmerio.video.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garmerio.video.application.AppTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps that can be launched; choosing one opens it.
 */
public class AppManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PackageManager packageManager = getPackageManager();
        final List<AppTask> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // An app with two launcher activities gives two rows, and both open the package's
            // default launcher activity.
            apps.add(new AppTask(info.loadLabel(packageManager).toString(), info.activityInfo.packageName));
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, apps));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(packageManager.getLaunchIntentForPackage(apps.get(position).packageName)));
        setContentView(listView);
    }
}
