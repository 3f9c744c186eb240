package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import net.Loader;

/**
 * Item click handler bound to one controller. Its onItemClick body is native and bound through
 * registration index 16.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(16);
        native_special_clinit2();
    }

    public ItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    private static native void native_special_clinit2();

    @Override
    public final native void onItemClick(AdapterView parent, View view, int position, long id);
}
