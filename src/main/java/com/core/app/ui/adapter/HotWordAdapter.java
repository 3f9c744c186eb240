/*
 * Binds a list of strings to padded, focusable TextViews with the search key background. Click and
 * long-click listeners are set on every bind and read the holder's current position when they
 * fire. They pass that position to the single OnHotWordClickListener, which may be set at any time
 * or left null.
 */
package com.core.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yunding.tv.R;

import java.util.List;

/**
 * The hot words, one focusable line each; a click or long click reports its position.
 */
public class HotWordAdapter extends RecyclerView.Adapter<HotWordAdapter.Holder> {
    private final Context context;
    private final List<String> words;
    private OnHotWordClickListener listener;

    public HotWordAdapter(Context context, List<String> words) {
        this.context = context;
        this.words = words;
    }

    public void setOnHotWordClickListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setFocusable(true);
        view.setPadding(8, 8, 8, 8);
        view.setTextColor(context.getResources().getColor(R.color.text_light));
        view.setBackgroundResource(R.drawable.search_key_bg);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(words.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the list be shown before any listener is set; the position
                // is NO_POSITION while the adapter has pending changes.
                if (listener != null) listener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return words == null ? 0 : words.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
