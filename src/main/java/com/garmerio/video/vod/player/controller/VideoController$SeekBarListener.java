package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

import net.Loader;

/**
 * Seek bar callbacks for one controller. In onProgressChanged, fromUser tells a user drag apart
 * from a programmatic progress update.
 */
class VideoController$SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(10);
        native_special_clinit4();
    }

    VideoController$SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit4();

    @Override
    public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public native void onStartTrackingTouch(SeekBar seekBar);

    @Override
    public native void onStopTrackingTouch(SeekBar seekBar);
}
