package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.Loader;

/**
 * End callback tied to one VideoController$Animation. Its onAnimationEnd body is bound through
 * registration index 8.
 */
class VideoController$Animation$HideEndListener extends AnimatorListenerAdapter {
    final VideoController$Animation animation;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(8);
        native_special_clinit2();
    }

    VideoController$Animation$HideEndListener(VideoController$Animation animation) {
        super();
        this.animation = animation;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onAnimationEnd(Animator animator);
}
