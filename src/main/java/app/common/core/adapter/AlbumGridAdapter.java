/*
 * Adapts a list of Album subclasses to a grid whose cells show each album's title and its poster,
 * loaded through the given ImageLoader. The adapter keeps the caller's own list rather than a
 * copy. So removals made here and changes the caller makes both show in the grid once
 * notifyDataSetChanged is called.
 */
package app.common.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmerio.video.vod.db.Album;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yunding.tv.R;

import java.util.List;

/**
 * The user centre's grid of albums: poster and title; it works on the list it is given.
 */
public class AlbumGridAdapter<T extends Album> extends BaseAdapter {
    private final Context context;
    private final List<T> items;
    private final ImageLoader imageLoader;

    public AlbumGridAdapter(Context context, List<T> items, ImageLoader imageLoader, Boolean userSelected) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    /**
     * Removes the item from the shared list without notifying the grid; callers follow it with
     * notifyDataSetChanged.
     */
    public void removeItem(int position) {
        items.remove(position);
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is rebound rather than inflated again, and both title and poster are
        // always reset, so no earlier album's data stays in it.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.album_grid_item, parent, false);
        T album = items.get(position);
        ((TextView) view.findViewById(R.id.app_title)).setText(album.getAlbumTitle());
        imageLoader.displayImage(album.getAlbumPic(), (ImageView) view.findViewById(R.id.album_poster));
        return view;
    }
}
