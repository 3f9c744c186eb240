/*
 * Shows each VipMsgBean's price as a padded, focusable TextView row with the settings row
 * background, one row per entry of the given list. The click listener is attached once, when a row
 * is created, and reads the holder's position at click time. That keeps it correct after rows are
 * rebound or moved.
 */
package app.shared.core.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garmerio.video.domain.VipMsgBean;
import com.yunding.tv.R;

import java.util.List;

/** The VIP plan list: one focusable row a plan, showing its price; a click hands on its position. */
public class VipPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<VipMsgBean> plans;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public VipPlanAdapter(Context context, List<VipMsgBean> plans, OnItemClickListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setFocusable(true);
        row.setPadding(16, 16, 16, 16);
        row.setTextColor(context.getResources().getColor(R.color.text_light));
        row.setBackgroundResource(R.drawable.setting_row_bg);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // The listener must not be null; the position is RecyclerView.NO_POSITION if the row is no
        // longer bound.
        row.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
        return holder;
    }

    /**
     * The float price is printed with String.valueOf, so a price of 30 shows as "30.0".
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(plans.get(position).getGmoney()));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
