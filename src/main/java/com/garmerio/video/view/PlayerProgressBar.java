/*
 * Adds nothing to ProgressBar; its only constructor takes an AttributeSet, the form that layout
 * inflation calls.
 */
package com.garmerio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The player's progress bar.
 */
public class PlayerProgressBar extends ProgressBar {
    public PlayerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
