package com.garmerio.video.vod.player.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End callback tied to one VideoController$Animation. Its onAnimationEnd body is native and
 * absent; nothing runs it.
 */
class VideoController$Animation$MoveEndListener extends AnimatorListenerAdapter {
    final VideoController$Animation animation;

    VideoController$Animation$MoveEndListener(VideoController$Animation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public native void onAnimationEnd(Animator animator);
}
