/*
 * Binds each possible prize of a box into a cell showing picture, title and price. Rows are
 * display only: no click listener is set. The caller's list is kept by reference, so changing it
 * needs a notify call.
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
import com.calderel.xindan.bean.BoxDetailBean;
import com.calderel.xindan.conn.Conn;

import java.util.List;

/**
 * The goods a box can contain (two columns).
 */
public class MangHeDetailGoodsAdapter extends RecyclerView.Adapter<MangHeDetailGoodsAdapter.ViewHolder> {

    private Context context;
    private List<BoxDetailBean.DataBean.GoodsBean> list;

    public MangHeDetailGoodsAdapter(Context context, List<BoxDetailBean.DataBean.GoodsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manghe_detail_goods, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bean is read fresh for each bind, because recycled holders keep the previous row's
        // text until it is overwritten here.
        BoxDetailBean.DataBean.GoodsBean bean = list.get(position);
        holder.tv_title.setText(bean.title);
        // The price text is placed after the yuan sign unchanged, so "99" becomes "¥99".
        holder.tv_price.setText("¥" + bean.saleprice);
        // The picture address is Conn.PICURL plus the bean's relative picurl; Glide loads it
        // asynchronously and drops any earlier load on that view.
        Glide.with(context).load(Conn.PICURL + bean.picurl).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public TextView tv_title, tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }
}
