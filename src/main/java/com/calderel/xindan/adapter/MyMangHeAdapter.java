/*
 * Binds each box order into a row with picture, title, price, status label and prize text, and
 * wires three actions. Open shows MangHeDialog for the order id, sell back sends the id through
 * one shared PostBoxOrderSell request, and ship opens ReceiveAddressActivity with the id. After a
 * successful sale, MyMangHeActivity's static listener reloads the list. The list is kept by
 * reference.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.activity.ReceiveAddressActivity;
import com.calderel.xindan.bean.BoxOrderSellBean;
import com.calderel.xindan.conn.BoxListBean;
import com.calderel.xindan.conn.Conn;
import com.calderel.xindan.conn.PostBoxOrderSell;
import com.calderel.xindan.dialog.MangHeDialog;
import com.calderel.xindan.utils.Utils;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.List;

/**
 * The user's box orders. The tab status given at construction decides the row buttons: 未开 ("1")
 * rows can be opened, 已开 ("2") rows sold back or shipped; the other tabs only show. The row's own
 * status decides its info text (the 记录 tab mixes statuses).
 */
public class MyMangHeAdapter extends RecyclerView.Adapter<MyMangHeAdapter.ViewHolder> {

    private Context context;
    private List<BoxListBean.DataBeanX.DataBean> list;
    /**
     * The tab's status string, fixed at construction. It decides which buttons appear and serves
     * as the fallback label for rows that carry no status of their own.
     */
    private String status;

    /**
     * Sell back: the server's message is shown in onEnd, whether or not it succeeded; a success
     * also reloads the list.
     */
    private PostBoxOrderSell postBoxOrderSell = new PostBoxOrderSell(new AsyCallBack<BoxOrderSellBean>() {
        @Override
        public void onSuccess(String toast, int type, BoxOrderSellBean boxOrderSellBean) throws Exception {
            // The listener is static and may be null; in that case the message is still shown, but
            // the list stays as it is.
            if (MyMangHeActivity.refreshListener != null)
                MyMangHeActivity.refreshListener.refresh();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            Utils.myToast(context, toast);
        }
    });

    public MyMangHeAdapter(Context context, List<BoxListBean.DataBeanX.DataBean> list, String status) {
        this.context = context;
        this.list = list;
        this.status = status;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_manghe, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BoxListBean.DataBeanX.DataBean bean = list.get(position);
        Glide.with(context).load(Conn.PICURL + bean.box_picurl).into(holder.iv_image);
        holder.tv_title.setText(bean.box_title);
        holder.tv_price.setText("¥" + bean.price);
        // An empty or null bean.status falls back to the tab status, so on tab "2" such a row is
        // labelled as opened.
        String rowStatus = TextUtils.isEmpty(bean.status) ? status : bean.status;
        // Statuses "1", "2", "3" and "5" map to labels; any other value, such as "4", gives an
        // empty label.
        holder.tv_status.setText("1".equals(rowStatus) ? "未开启" : "2".equals(rowStatus) ? "已开启" : "3".equals(rowStatus) ? "已寄售" : "5".equals(rowStatus) ? "已提货" : "");
        // The prize text is left out for unopened rows and for rows with no prize. A status "2"
        // row with prize "X" shows "奖品：X".
        String info = "1".equals(rowStatus) || TextUtils.isEmpty(bean.open_goods_prize) ? "" : "奖品：" + bean.open_goods_prize;
        // Picked-up rows add a tracking line on a new line, showing 待发货 until the odd field is
        // filled.
        if ("5".equals(rowStatus)) info += "\n快递单号：" + (TextUtils.isEmpty(bean.odd) ? "待发货" : bean.odd);
        holder.tv_info.setText(info);

        // Visibility is set on every bind, in both directions, because recycled rows would
        // otherwise keep the previous tab's buttons. It depends on the tab status, not on the
        // row's own status.
        holder.tv_open.setVisibility("1".equals(status) ? View.VISIBLE : View.GONE);
        holder.tv_sell.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        holder.tv_ship.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        holder.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id is passed as a string; the dialog owns the opening flow from here.
                new MangHeDialog(context, "" + bean.id).show();
            }
        });
        holder.tv_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is shared by all rows, so each tap overwrites the id before execute.
                // A second tap before the reply changes the id used by the next call.
                postBoxOrderSell.id = "" + bean.id;
                postBoxOrderSell.execute();
            }
        });
        holder.tv_ship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra "flag" set to "fahuo" and the order id are passed to the address
                // screen, which handles the shipping request.
                context.startActivity(new Intent(context, ReceiveAddressActivity.class).putExtra("flag", "fahuo").putExtra("id", "" + bean.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public TextView tv_title, tv_price, tv_status, tv_info, tv_open, tv_sell, tv_ship;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_sell = itemView.findViewById(R.id.tv_sell);
            tv_ship = itemView.findViewById(R.id.tv_ship);
        }
    }
}
