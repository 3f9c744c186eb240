package com.garmerio.video.vod.player.controller;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click handler bound to one controller: an episode chosen in its menu.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoController controller;

    public ItemClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        controller.onEpisodeChosen(parent, view, position, id);
    }
}
