/*
 * Shows each recharge amount as a cell and highlights the one last tapped. Selection lives only in
 * this adapter. A tap stores its position, redraws every cell and then notifies the optional
 * listener, which receives the position so it can read the amount from its own list.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.bean.RechargeRelistBean;

import java.util.List;

/**
 * Recharge amount options; the tapped one is marked chosen.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {

    private Context context;
    private List<RechargeRelistBean.DataBeanX.DataBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Position of the chosen cell. It starts at -1, so no cell is highlighted until the first tap.
     * It is not reset when the list changes.
     */
    private int selected = -1;

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RechargeAdapter(Context context, List<RechargeRelistBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        boolean chosen = position == selected;
        // The price text gets the yuan suffix, so "100" shows as "100元".
        holder.tv_price.setText(list.get(position).price + "元");
        // The background and text colours are set on every bind, chosen or not, so a recycled cell
        // never keeps the previous highlight. A chosen cell gets the main colour with white text;
        // any other cell is white with dark text.
        holder.tv_price.setBackgroundColor(context.getResources().getColor(chosen ? R.color.colorMain : R.color.colorWhite));
        holder.tv_price.setTextColor(context.getResources().getColor(chosen ? R.color.colorWhite : R.color.color333));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is stored before notifyDataSetChanged, so the rebind of every cell
                // sees the new choice and the previously chosen cell loses its highlight. The
                // listener is called only after that.
                selected = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
