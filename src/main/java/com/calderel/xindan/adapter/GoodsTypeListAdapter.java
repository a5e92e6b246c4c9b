/*
 * Binds one category's goods into cards showing picture, title, price and purchase count, and
 * reports card taps to an optional listener. It uses the same item_mall_list cell as the mall
 * list, but reads GoodsTypeBean entries. The caller's list is kept by reference, so the caller
 * must notify the adapter after changing it.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderel.xindan.R;
import com.calderel.xindan.bean.GoodsTypeBean;
import com.calderel.xindan.conn.Conn;

import java.util.List;

/**
 * Goods cards of one category (two columns).
 */
public class GoodsTypeListAdapter extends RecyclerView.Adapter<GoodsTypeListAdapter.ViewHolder> {

    private Context context;
    private List<GoodsTypeBean.DataBeanX.DataBean> list;
    /**
     * Null until setOnItemClickListener is called; until then, taps on a card are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsTypeListAdapter(Context context, List<GoodsTypeBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodsTypeBean.DataBeanX.DataBean bean = list.get(position);
        holder.tv_title.setText(bean.title);
        // The price text is placed after the yuan sign unchanged, so a saleprice of "59.00" shows
        // as "¥59.00".
        holder.tv_price.setText("¥" + bean.saleprice);
        // The hits value is shown as the buyer count, so 120 becomes "120人购买".
        holder.tv_count.setText(bean.hits + "人购买");
        // The picture address is Conn.PICURL plus the bean's relative path, loaded asynchronously
        // by Glide into the reused ImageView.
        Glide.with(context).load(Conn.PICURL + bean.picurl).into(holder.iv_image);
        // The listener is reattached on each bind and reports the row view with the position
        // captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        public ImageView iv_image;
        public TextView tv_title, tv_price, tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
