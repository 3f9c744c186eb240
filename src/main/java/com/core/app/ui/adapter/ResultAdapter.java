/*
 * Fills a grid of VodDataInfo cells, each showing the title and a picture loaded by the given
 * ImageLoader. update swaps the whole list reference and redraws; a null list is allowed and
 * counts as empty.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.video.vod.domain.VodDataInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yunding.tv.R;

import java.util.List;

/**
 * The search results' grid: each album's picture and title.
 */
public class ResultAdapter extends BaseAdapter {
    private final Context context;
    private List<VodDataInfo> list;
    private final ImageLoader imageLoader;

    public ResultAdapter(Context context, List<VodDataInfo> list, ImageLoader imageLoader) {
        this.context = context;
        this.list = list;
        this.imageLoader = imageLoader;
    }

    public void update(List<VodDataInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across update calls.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflating only when no recycled view is given keeps scrolling cheap; title and picture
        // are rebound every time.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_result_item, parent, false);
        }
        VodDataInfo info = list.get(position);
        ((TextView) view.findViewById(R.id.search_item_title)).setText(info.getTitle());
        imageLoader.displayImage(info.getPic(), (ImageView) view.findViewById(R.id.search_item_pic));
        return view;
    }
}
