/*
 * Binds reward records to rows of a RecyclerView: onCreateViewHolder inflates item_record and its
 * holder looks up the three text views once, then onBindViewHolder fills them from the record at
 * the given position. The adapter keeps the caller's list itself rather than a copy, so after
 * changing that list the caller must notify the adapter.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.bean.UserRewardBean;
import com.calderel.xindan.utils.Utils;

import java.util.List;

/**
 * Reward records: title, signed amount and time.
 */
public class RewardRecordAdapter extends RecyclerView.Adapter<RewardRecordAdapter.ViewHolder> {

    private Context context;
    private List<UserRewardBean.DataBeanX.DataBean> list;

    public RewardRecordAdapter(Context context, List<UserRewardBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserRewardBean.DataBeanX.DataBean bean = list.get(position);
        holder.tv_title.setText(bean.title);
        holder.tv_price.setText(bean.price);
        // Epoch seconds are formatted; any other text is shown as it is.
        String t = bean.create_time;
        // The empty check comes first because isDigitsOnly returns true for an empty string, and
        // parseLong would then throw; a value such as "12:30" fails the digit test and is shown
        // unchanged.
        holder.tv_time.setText(!TextUtils.isEmpty(t) && TextUtils.isDigitsOnly(t) ? Utils.timetodate(Long.parseLong(t)) : t);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the count is read again on each call, so it follows the
        // list's current size.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title, tv_price, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
