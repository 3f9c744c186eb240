/*
 * A renderer factory whose a(Context) returns a new SurfaceView on every call; create() returns a
 * fresh factory each time it is called.
 */
package com.garmerio.video.vod.player.render;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

/**
 * Draws the picture on a SurfaceView.
 */
public class SurfaceRenderFactory extends h.a.a.d.c_2 {
    public static SurfaceRenderFactory create() {
        return new SurfaceRenderFactory();
    }

    @Override
    public View a(Context context) {
        return new SurfaceView(context);
    }
}
