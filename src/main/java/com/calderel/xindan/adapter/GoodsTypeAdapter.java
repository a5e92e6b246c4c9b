/*
 * Binds each category's title and picture into a cell and reports taps to an optional listener
 * that is set after construction. The picture address is Conn.PICURL followed by the bean's
 * relative picurl, and Glide loads it. The adapter keeps the caller's list rather than a copy of
 * it, so after changing that list the caller must call a notify method.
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
import com.calderel.xindan.bean.GoodsListBean;
import com.calderel.xindan.conn.Conn;

import java.util.List;

/**
 * Category icons of the mall header.
 */
public class GoodsTypeAdapter extends RecyclerView.Adapter<GoodsTypeAdapter.ViewHolder> {

    private Context context;
    private List<GoodsListBean.DataBeanX.GoodsTypeBean> list;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsTypeAdapter(Context context, List<GoodsListBean.DataBeanX.GoodsTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_type, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GoodsListBean.DataBeanX.GoodsTypeBean bean = list.get(position);
        holder.tv_title.setText(bean.title);
        // Glide loads asynchronously into the recycled ImageView and drops any earlier load still
        // pending on that view, so a fast scroll does not show a stale picture.
        Glide.with(context).load(Conn.PICURL + bean.picurl).into(holder.iv_image);
        // A fresh listener is attached on every bind. It passes the whole row view, not the tapped
        // child, together with the position captured when the row was bound.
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
        public TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
