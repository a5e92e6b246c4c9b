/*
 * Binds each invited user's name, mobile number and level into a row. Rows are display only, with
 * no click handling. The caller's list is kept by reference, so the caller must notify after
 * changing it.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.bean.UserPromotionBean;

import java.util.List;

/**
 * Users this user has invited: name, mobile and level.
 */
public class MyTuiGuangAdapter extends RecyclerView.Adapter<MyTuiGuangAdapter.ViewHolder> {

    private Context context;
    private List<UserPromotionBean.DataBeanX.DataBean> list;

    public MyTuiGuangAdapter(Context context, List<UserPromotionBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_tuiguang, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserPromotionBean.DataBeanX.DataBean bean = list.get(position);
        holder.tv_username.setText(bean.username);
        // The mobile number is shown exactly as the server sent it, without masking or formatting.
        holder.tv_mobile.setText(bean.mobile);
        // The level is appended to the "Vip" prefix, so level 3 shows as "Vip3". A null level
        // would show as "Vipnull" through string concatenation.
        holder.tv_level.setText("Vip" + bean.level);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_username, tv_mobile, tv_level;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            tv_level = itemView.findViewById(R.id.tv_level);
        }
    }
}
