package com.garmerio.video.vod.player.controller;

import android.widget.SeekBar;

/**
 * Seek bar callbacks for one controller. In onProgressChanged, fromUser tells a user drag apart
 * from a programmatic progress update.
 */
class VideoController$SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoController controller;

    VideoController$SeekBarListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public native void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    @Override
    public native void onStartTrackingTouch(SeekBar seekBar);

    @Override
    public native void onStopTrackingTouch(SeekBar seekBar);
}
