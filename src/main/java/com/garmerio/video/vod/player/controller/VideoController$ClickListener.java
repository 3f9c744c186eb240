package com.garmerio.video.vod.player.controller;

import android.view.View;

import net.Loader;

/**
 * Click handler for one controller. Its onClick body is bound through registration index 12.
 */
class VideoController$ClickListener implements View.OnClickListener {
    final VideoController controller;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(12);
        native_special_clinit2();
    }

    VideoController$ClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onClick(View view);
}
