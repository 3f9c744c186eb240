/*
 * Adds nothing to ListView; its only constructor takes an AttributeSet, the form that layout
 * inflation calls.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the player's menus.
 */
public class MenuListView extends ListView {
    public MenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
