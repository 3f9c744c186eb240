package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.Loader;

/**
 * Selection callbacks for one controller and one list. The list reference is kept, not copied, so
 * later changes to it are seen here.
 */
class VideoController$ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final VideoController controller;
    final List list;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(14);
        native_special_clinit3();
    }

    VideoController$ItemSelectedListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    private static native void native_special_clinit3();

    @Override
    public native void onItemSelected(AdapterView<?> parent, View view, int position, long id);

    /**
     * Android calls this when the selection disappears, for example when the adapter empties.
     */
    @Override
    public native void onNothingSelected(AdapterView<?> parent);
}
