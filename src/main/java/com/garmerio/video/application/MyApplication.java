/*
 * Runs first in the process. onCreate stores the instance, opens a private preferences file named
 * after the package and copies three resource strings into it. It then initialises the image
 * loader, the HTTP client and playback. Until onCreate has run, the static getters return null and
 * getContext throws.
 */
package com.garmerio.video.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.HttpClientSetup;
import app.util.PlayerHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.yunding.tv.R;

/**
 * Sets the process up: the HTTP client, the player configuration and the image loader, and holds
 * the one preferences file that every screen reads.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static SharedPreferences preferences;
    // Copied from UserActivity's table (login): the preference names of the RC4 key, the signing
    // salt and the API path prefix that the signed requests read.
    private static final short[] encoded = {2741, 2724, 2803, 2732, 2722, 2750, 7588, 7573, 7573, 7566, 7552, 7580,
            2899, 2882, 2882, 2907, 2902};

    /**
     * XORs table entries from start up to end with key, one char each.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        return new String(chars);
    }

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
        // Both statics are set before the later set-up calls, so anything those calls reach
        // through getInstance or getPreferences is ready.
        instance = this;
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // Rewritten from resources on every start; apply writes to disk later, but the values can
        // be read at once.
        preferences.edit().putString(decode(0, 6, 2759), getString(R.string.rc4_key))
                .putString(decode(6, 12, 7653), getString(R.string.sign_salt))
                .putString(decode(12, 17, 2866), getString(R.string.api_path)).apply();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        HttpClientSetup.initHttpClient();
        PlayerHelper.startPlayback();
    }

    /**
     * Reads the shared preferences file, not string resources; it differs from Context.getString
     * only by its signature.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }
}
