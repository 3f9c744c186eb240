package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * Item click handler for one controller and one list. The list is kept by reference, not copied.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;
    public final List list;

    public ListItemClickListener(VideoController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        controller.onSpeedChosen(list, parent, view, position, id);
    }
}
