package com.garmerio.video.vod.player.controller;

import android.view.View;

/**
 * Click handler for one controller. Its onClick body is native and absent; nothing runs it.
 */
class VideoController$ClickListener implements View.OnClickListener {
    final VideoController controller;

    VideoController$ClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public native void onClick(View view);
}
