package com.garmerio.video.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.HttpClientSetup;
import app.util.PlayerHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets the process up: the HTTP client, the player configuration and the image loader, and holds
 * the one preferences file that every screen reads.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static SharedPreferences preferences;

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HttpClientSetup.initHttpClient();
        PlayerHelper.startPlayback();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
