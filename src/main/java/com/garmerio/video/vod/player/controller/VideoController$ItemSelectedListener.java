package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Selection callbacks for one controller and one list. The list reference is kept, not copied, so
 * later changes to it are seen here.
 */
class VideoController$ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final VideoController controller;
    final List list;

    VideoController$ItemSelectedListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    /**
     * Android calls this when the selection disappears, for example when the adapter empties.
     */
    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
