/*
 * Shows product rows, or one placeholder row when the list is empty, in the same way as the order
 * list: a count of 1 with view type 0. Each row shows a buyer count, price, main picture and
 * title, plus a horizontal nested list of pictures taken from the comma-separated goods_imgarr.
 * Each bind builds a fresh layout manager and HomeListPicAdapter for the nested list. The public
 * homeListPicAdapter field is overwritten each time, so it holds the adapter of the row bound most
 * recently.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseBean;
import com.calderel.xindan.bean.IndexBean;

import java.util.ArrayList;
import java.util.List;

public class TwoLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<IndexBean.DataBeanX.BoxBean.DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private String tab;

    public HomeListPicAdapter homeListPicAdapter;


    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public TwoLevelAdapter(Context context, List<IndexBean.DataBeanX.BoxBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    final public int TYPE_EMPTY = 0;
    final public int TYPE_NORMAL = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType==TYPE_EMPTY){
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(v);
        }else if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_level, parent, false);
            return new ViewHolder1(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder1) {
        IndexBean.DataBeanX.BoxBean.DataBean dataBean=list.get(position);
        // A null or empty hits shows "0人购买", so the count text is never blank.
        if(TextUtils.isEmpty(dataBean.hits)){
            ((ViewHolder1)holder).tv_count.setText("0人购买");
        }else{
            ((ViewHolder1)holder).tv_count.setText(dataBean.hits+"人购买");
        }
        ((ViewHolder1)holder).tv_price.setText("¥"+dataBean.saleprice);
        Glide.with(context).load("http://www.mall.example/"+dataBean.picurl).into( ((ViewHolder1)holder).iv_image);
        ((ViewHolder1)holder).tv_title.setText(dataBean.title);
        // For example, "a.jpg,b.jpg" gives two paths. An empty string gives one empty path,
        // because split returns a single empty element, and a null goods_imgarr throws.
        String[] ss = dataBean.goods_imgarr.split(",");
        List<String> picPaths = new ArrayList<>();
        for (int i = 0; i < ss.length; i++) {
            picPaths.add(ss[i]);
        }
        // A new layout manager and adapter are set on every bind. On a recycled holder this
        // replaces the previous row's pictures with this row's pictures.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((ViewHolder1)holder).recyclerView.setLayoutManager(layoutManager);
        // The field is overwritten on each bind and ends up holding the adapter of whichever row
        // was bound last.
        homeListPicAdapter = new HomeListPicAdapter(context, picPaths);
        ((ViewHolder1)holder). recyclerView.setAdapter(homeListPicAdapter);
        homeListPicAdapter.notifyDataSetChanged();

            // Reports the position captured at bind time, with the whole row view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }}


    @Override
    public int getItemViewType(int position) {
        // TYPE_EMPTY is returned only when the list is empty. getItemCount then reports 1, so
        // position 0 becomes the placeholder.
        if (list.size() == 0) {
            return TYPE_EMPTY;  //加载的占位视图
        } else {
            return TYPE_NORMAL;
        }
    }


    @Override
    public int getItemCount() {
        // An empty list reports 1 so that the placeholder row is shown. Otherwise the count is the
        // list size.
        if (list.size() <= 0) {
            return 1;
        }
        return list.size();
    }


    /**
     * Builds i new, empty BaseBean objects. An i of 0 or less gives an empty list.
     */
    public List<BaseBean> getList( int i) {
        List<BaseBean> list = new ArrayList<BaseBean>();
        for (int z = 0; z < i; z++) {
            BaseBean bean = new BaseBean();
            list.add(bean);
        }
        return list;
    }


    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView){super(itemView);}
    }

    /**
     * Holds the nested RecyclerView along with the text and image views, each found once when the
     * holder is created.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView tv_count,tv_price,tv_title;
        public ImageView iv_image;

        public ViewHolder1(View itemView) {
            super(itemView);

            recyclerView=itemView.findViewById(R.id.recyclerView);
            tv_count=itemView.findViewById(R.id.tv_count);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_image=itemView.findViewById(R.id.iv_image);

        }
    }


}
