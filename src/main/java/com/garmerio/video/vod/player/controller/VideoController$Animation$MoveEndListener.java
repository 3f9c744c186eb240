package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import net.Loader;

/**
 * End callback tied to one VideoController$Animation. Its onAnimationEnd body is bound through
 * registration index 7.
 */
class VideoController$Animation$MoveEndListener extends AnimatorListenerAdapter {
    final VideoController$Animation animation;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(7);
        native_special_clinit2();
    }

    VideoController$Animation$MoveEndListener(VideoController$Animation animation) {
        super();
        this.animation = animation;
    }

    private static native void native_special_clinit2();

    @Override
    public native void onAnimationEnd(Animator animator);
}
