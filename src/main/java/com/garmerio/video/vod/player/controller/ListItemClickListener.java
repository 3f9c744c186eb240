package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.Loader;

/**
 * Item click handler for one controller and one list. The list is kept by reference, not copied.
 * Its native body is bound through index 17.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;
    public final List list;

    // Method bodies of this class are registered by the native loader.
    static {
        Loader.registerNativesForClass(17);
        native_special_clinit2();
    }

    public ListItemClickListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    private static native void native_special_clinit2();

    @Override
    public final native void onItemClick(AdapterView parent, View view, int position, long id);
}
