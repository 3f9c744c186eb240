/*
 * Fills shared fields in onCreate, so subclasses can use them only after calling super.onCreate;
 * the image loader is taken at construction.
 */
package com.garmerio.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.garmerio.video.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's screens: the context, the app's preferences, the image loader and the screen
 * height that the subclasses read.
 */
public class BaseActivity extends Activity {
    protected Context context;
    protected SharedPreferences preferences;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The same SharedPreferences instance that MyApplication opened in its own onCreate, which
        // runs before any activity.
        preferences = MyApplication.getPreferences();
        // Height of the display in pixels, taken at creation time.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
