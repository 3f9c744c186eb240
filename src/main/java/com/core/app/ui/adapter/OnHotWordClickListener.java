/*
 * Callbacks that HotWordAdapter fires with the adapter position of a word.
 */
package com.core.app.ui.adapter;

/**
 * Clicks on the hot-word list, by position.
 */
public interface OnHotWordClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
