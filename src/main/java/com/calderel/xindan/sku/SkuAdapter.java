/*
 * Renders one attribute group's members as rounded chips whose look and clickability follow each
 * member's status, and reports taps by position to a single listener. The adapter changes no
 * status itself, and currentSelectedItem is only stored and returned. The code that handles taps
 * must therefore update statuses and the selection, then notify the adapter so the chips are
 * redrawn.
 */
package com.calderel.xindan.sku;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.sku.ProductModel.AttributesEntity.AttributeMembersEntity;

import java.util.List;

/**
 * One chip per member of an attribute group, styled by status: 1 selected (main colour), 0
 * selectable (white with a grey border), 2 unavailable (grey, not clickable).
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.ViewHolder> {

    private Context context;
    private List<AttributeMembersEntity> attributeMembersEntities;
    /**
     * Binding never reads or sets this; it holds whatever the caller last chose for this group.
     */
    private AttributeMembersEntity currentSelectedItem;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onItemClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public SkuAdapter(Context context, List<AttributeMembersEntity> attributeMembersEntities) {
        this.context = context;
        this.attributeMembersEntities = attributeMembersEntities;
    }

    public List<AttributeMembersEntity> getAttributeMembersEntities() {
        return attributeMembersEntities;
    }

    public AttributeMembersEntity getCurrentSelectedItem() {
        return currentSelectedItem;
    }

    public void setCurrentSelectedItem(AttributeMembersEntity currentSelectedItem) {
        this.currentSelectedItem = currentSelectedItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Status is read again on every bind, so notifying after a status change is enough to
        // restyle a chip.
        AttributeMembersEntity entity = attributeMembersEntities.get(position);
        int status = entity.getStatus();
        holder.tv_name.setText(entity.getName());
        // A new drawable on each bind, so recycled rows never share a background or keep an old
        // one.
        GradientDrawable bg = new GradientDrawable();
        // A 4 dp corner radius in pixels: at density 3 this gives 12 px.
        bg.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        if (status == 1) {
            bg.setColor(color(R.color.colorMain));
            holder.tv_name.setTextColor(color(R.color.colorWhite));
        } else if (status == 2) {
            bg.setColor(color(R.color.colorBg));
            holder.tv_name.setTextColor(color(R.color.colorCCC));
        } else {
            bg.setColor(color(R.color.colorWhite));
            // The stroke width is 1 pixel, not 1 dp, so the border stays a hairline on dense
            // screens.
            bg.setStroke(1, color(R.color.colorCCC));
            holder.tv_name.setTextColor(color(R.color.color333));
        }
        holder.tv_name.setBackground(bg);
        // The listener keeps the position of this bind, so the list must be rebound after items
        // move.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setOnClickListener is called are ignored.
                if (onClickListener != null) {
                    onClickListener.onItemClickListener(position);
                }
            }
        });
        // Set after the listener because setOnClickListener makes a view clickable again; status 2
        // then turns taps off, and any other status leaves them on.
        holder.tv_name.setClickable(status != 2);
    }

    private int color(int id) {
        return context.getResources().getColor(id);
    }

    @Override
    public int getItemCount() {
        // Counts every member of the group, unavailable ones included.
        return attributeMembersEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
