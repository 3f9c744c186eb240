package com.garmerio.video.vod.player.controller;

import android.content.Context;
import android.os.Environment;

import app.security.AppGuard;

import java.util.Map;

import net.Loader;

public class VodPlayerController extends h.a.a.c.a_2 {
    private static short[] encoded;
    /**
     * Built during field initialization, after super(context) and after the static block has
     * registered $. It is the external storage root plus a fixed suffix.
     */
    private String cachePath = Environment.getExternalStorageDirectory().getPath() + $(0, 17, 2840);
    private final int playerType;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(18);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    public VodPlayerController(Context context, int playerType) {
        super(context);
        // playerType is assigned before the environment check, so it is already set if the process
        // is not ended.
        this.playerType = playerType;
        // Ends the process when the environment check fails.
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static native void native_special_clinit1();

    @Override
    public native void n(String url, Map<String, String> headers);

    @Override
    public native void w();
}
