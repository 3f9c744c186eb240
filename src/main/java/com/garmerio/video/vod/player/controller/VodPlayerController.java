/*
 * A player controller that stores its player type and ends its own process during construction
 * when AppGuard.isTampered reports true; its two overrides only delegate to the superclass.
 */
package com.garmerio.video.vod.player.controller;

import android.content.Context;

import app.security.AppGuard;

import java.util.Map;

public class VodPlayerController extends h.a.a.c.a_2 {
    private final int playerType;

    public VodPlayerController(Context context, int playerType) {
        super(context);
        this.playerType = playerType;
        // Ends the process when the environment check fails.
        if (AppGuard.isTampered(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void n(String url, Map<String, String> headers) {
        super.n(url, headers);
    }

    @Override
    public void w() {
        super.w();
    }
}
