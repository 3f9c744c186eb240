/*
 * A renderer factory whose a(Context) returns a new TextureView on every call; create() returns a
 * fresh factory each time it is called.
 */
package com.garmerio.video.vod.player.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * Draws the picture on a TextureView.
 */
public class TextureRenderFactory extends h.a.a.d.c_2 {
    public static TextureRenderFactory create() {
        return new TextureRenderFactory();
    }

    @Override
    public View a(Context context) {
        return new TextureView(context);
    }
}
