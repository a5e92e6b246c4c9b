/*
 * Binds a list of order records to rows, or shows a single placeholder row when the list is empty.
 * Each row shows the order time, price, title and picture, plus one action bar chosen by the order
 * status. The buttons in those bars start network requests through four request objects that the
 * constructor builds once and every row shares. A click sets the request's id and then executes
 * it. When a request succeeds with code 200, the static refresh listener on MyOrderActivity
 * reloads the orders. Paying takes one of three routes, chosen by the order's pay_type.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.MyOrderActivity;
import com.calderel.xindan.activity.ReceiveAddressActivity;
import com.calderel.xindan.activity.WebViewActivity;
import com.calderel.xindan.base.BaseBean;
import com.calderel.xindan.bean.MyOrderBean;
import com.calderel.xindan.bean.OrderCancelBean;
import com.calderel.xindan.bean.OrderConfirmBean;
import com.calderel.xindan.bean.OrderRemindBean;
import com.calderel.xindan.bean.WXPayBean;
import com.calderel.xindan.bean.WalletPayBean;
import com.calderel.xindan.conn.PostOrderCancel;
import com.calderel.xindan.conn.PostOrderConfirm;
import com.calderel.xindan.conn.PostOrderRemind;
import com.calderel.xindan.conn.PostWXPay;
import com.calderel.xindan.conn.PostWalletPay;
import com.calderel.xindan.dialog.TipDialog;
import com.calderel.xindan.dialog.WuLiuDialog;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MyOrderBean.DataBeanX.DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private String tab;

    public HomeListPicAdapter homeListPicAdapter;


    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyOrderAdapter(Context context, List<MyOrderBean.DataBeanX.DataBean> list, String tab) {
        // The callbacks read MyOrderAdapter.this.context when they run, not when they are built,
        // so assigning context at the end of the constructor still leaves them a context. On code
        // 200, confirming receipt shows the returned toast text in a TipDialog and then asks the
        // order screen to refresh.
        postOrderConfirm = new PostOrderConfirm(new AsyCallBack<OrderConfirmBean>() {
            @Override
            public void onSuccess(String toast, int type, OrderConfirmBean orderConfirmBean) throws Exception {
                if (orderConfirmBean.code == 200) {
                    new TipDialog(MyOrderAdapter.this.context, toast).show();
                    if (MyOrderActivity.refreshListener != null)
                        MyOrderActivity.refreshListener.refresh();
                }
            }

        });

        // A reminder shows the server's data string in the dialog, not the toast text, and
        // refreshes only on code 200.
        postOrderRemind = new PostOrderRemind(new AsyCallBack<OrderRemindBean>() {
            @Override
            public void onSuccess(String toast, int type, OrderRemindBean orderRemindBean) throws Exception {
                if (orderRemindBean.code == 200) {
                    new TipDialog(MyOrderAdapter.this.context, orderRemindBean.data).show();
                    if (MyOrderActivity.refreshListener != null)
                        MyOrderActivity.refreshListener.refresh();
                }
            }
        });

        // Cancelling shows no dialog. Its message reaches the user only as a toast from onEnd, and
        // a refresh follows only on code 200.
        postOrderCancel = new PostOrderCancel(new AsyCallBack<OrderCancelBean>() {
            @Override
            public void onSuccess(String toast, int type, OrderCancelBean orderCancelBean) throws Exception {
                if (orderCancelBean.code == 200)
                    if (MyOrderActivity.refreshListener != null)
                        MyOrderActivity.refreshListener.refresh();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                Utils.myToast(MyOrderAdapter.this.context, toast);
            }
        });

        // A wallet payment gives no message of its own here. On code 200 it only refreshes the
        // order screen.
        postWalletPay = new PostWalletPay(new AsyCallBack<WalletPayBean>() {
            @Override
            public void onSuccess(String toast, int type, WalletPayBean walletPayBean) throws Exception {
                if (walletPayBean.code == 200) {
                    if (MyOrderActivity.refreshListener != null)
                        MyOrderActivity.refreshListener.refresh();
                }
            }
        });

        this.context = context;
        this.list = list;
        this.tab = tab;
    }

    /**
     * getItemViewType returns only these two values, so onCreateViewHolder never reaches its null
     * return.
     */
    final public int TYPE_EMPTY = 0;
    final public int TYPE_NORMAL = 1;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
            return new EmptyViewHolder(v);
        } else if (viewType == TYPE_NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
            return new ViewHolder1(v);
        }

        return null;
    }

    /**
     * A placeholder row binds nothing, so only real orders reach the code below. create_time must
     * be a numeric string: Long.parseLong throws on anything else, including null. The picture
     * path is appended to a fixed host address before Glide loads it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder1) {

            // Final, so the click listeners below capture this row's order. Listeners are set
            // again on every bind, which replaces those left on a recycled holder, so each click
            // acts on the order the row currently shows.
            final MyOrderBean.DataBeanX.DataBean dataBean = list.get(position);
            ((ViewHolder1) holder).tv_time.setText("下单时间：" + Utils.timetodate(Long.parseLong(dataBean.create_time)));
            ((ViewHolder1) holder).tv_price.setText("¥" + dataBean.saleprice);
            ((ViewHolder1) holder).tv_title.setText(dataBean.title);
            Glide.with(context).load("http://www.mall.example/" + dataBean.picurl).into(((ViewHolder1) holder).iv_image);

            // Status "1", "2" and "3" each show exactly one of the three action bars. Any other
            // status shows none of them. A null status throws.
            if (dataBean.status.equals("1")) {
                ((ViewHolder1) holder).ll_daifukuan.setVisibility(View.VISIBLE);
                ((ViewHolder1) holder).ll_daifahuo.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daishouhuo.setVisibility(View.GONE);

            } else if (dataBean.status.equals("2")) {
                ((ViewHolder1) holder).ll_daifukuan.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daifahuo.setVisibility(View.VISIBLE);
                ((ViewHolder1) holder).ll_daishouhuo.setVisibility(View.GONE);
            } else if (dataBean.status.equals("3")) {
                ((ViewHolder1) holder).ll_daifukuan.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daifahuo.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daishouhuo.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder1) holder).ll_daifukuan.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daifahuo.setVisibility(View.GONE);
                ((ViewHolder1) holder).ll_daishouhuo.setVisibility(View.GONE);
            }


            ((ViewHolder1) holder).tv_look_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null or empty odd shows a toast instead of opening the dialog.
                    if (TextUtils.isEmpty(dataBean.odd))
                        Utils.myToast(context, "暂无物流信息");
                    else {
                        new WuLiuDialog(context, dataBean.odd).show();
                    }

                }
            });


            ((ViewHolder1) holder).tv_submit_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One request object is shared by all rows, so the id is overwritten on each
                    // click, and execute reads whatever id was set last. The "" + prefix turns the
                    // id into a string.
                    postOrderConfirm.id = "" + dataBean.id;
                    postOrderConfirm.execute();
                }
            });


            ((ViewHolder1) holder).tv_change_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both address buttons open the same screen with flag "myOrder" and this
                    // order's id, so the address screen can tell the call came from an order.
                    context.startActivity(new Intent(context, ReceiveAddressActivity.class)
                            .putExtra("flag", "myOrder").putExtra("id", "" + dataBean.id));
                }
            });


            ((ViewHolder1) holder).tv_change_address2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ReceiveAddressActivity.class)
                            .putExtra("flag", "myOrder").putExtra("id", "" + dataBean.id));


                }
            });


            ((ViewHolder1) holder).tv_remind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same pattern as confirming: set the shared request's id, then
                    // execute.
                    postOrderRemind.id = "" + dataBean.id;
                    postOrderRemind.execute();
                }
            });


            ((ViewHolder1) holder).tv_cancel_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancels this row's order through the shared request. Feedback arrives
                    // through the callbacks built in the constructor.
                    postOrderCancel.id = "" + dataBean.id;
                    postOrderCancel.execute();
                }
            });


            ((ViewHolder1) holder).tv_go_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pay_type "1" requests WeChat parameters for this order and hands every
                    // returned field to WXPayUtils. "2" opens a web page that takes the order id
                    // with type=1. "3" pays from the wallet. Any other value does nothing, and a
                    // null pay_type throws.
                    if (dataBean.pay_type.equals("1")) {
                        //微信支付
                        new PostWXPay("" + dataBean.id, "1", new AsyCallBack<WXPayBean>() {
                            @Override
                            public void onSuccess(String toast, int type, WXPayBean wxPayBean) throws Exception {
                                new WXPayUtils.WXPayBuilder()
                                        .setAppId(wxPayBean.data.appid)
                                        .setPartnerId(wxPayBean.data.partnerid)
                                        .setPrepayId(wxPayBean.data.prepayid)
                                        .setPackageValue(wxPayBean.data.packageX)
                                        .setNonceStr(wxPayBean.data.noncestr)
                                        .setTimeStamp(wxPayBean.data.timestamp)
                                        .setSign(wxPayBean.data.sign)
                                        .build().toWXPayNotSign(context, wxPayBean.data.appid);
                            }
                        }).execute();

                    } else if (dataBean.pay_type.equals("2")) {
                        //支付宝支付
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("title", "支付宝支付")
                                .putExtra("url", "http://www.mall.example/api/Paymentshop/alipay?id=" + dataBean.id + "&type=1"));

                    } else if (dataBean.pay_type.equals("3")) {
                        //余额支付
                        postWalletPay.id = "" + dataBean.id;
                        // type is "1" here, the same value the WeChat request and the web page are
                        // given.
                        postWalletPay.type = "1";
                        postWalletPay.execute();
                    }

                }
            });


            // Reports the position this row had when it was bound, together with the whole row
            // view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

        }
    }


    /**
     * These are declared after the constructor but built inside it. Each is reused for every click
     * of its kind and never rebuilt.
     */
    private PostOrderConfirm postOrderConfirm;
    private PostOrderRemind postOrderRemind;
    private PostOrderCancel postOrderCancel;
    private PostWalletPay postWalletPay;


    @Override
    public int getItemViewType(int position) {

        // An empty list yields TYPE_EMPTY. getItemCount then reports 1, so position 0 becomes the
        // placeholder.
        if (list.size() == 0) {
            return TYPE_EMPTY;  //加载的占位视图
        } else {
            return TYPE_NORMAL;
        }

    }


    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder row appears. For example, 0 orders gives
        // count 1 and view type 0, which makes an EmptyViewHolder. Three orders give count 3, each
        // of type 1.
        if (list.size() <= 0) {
            return 1;
        }
        return list.size();
    }


    /**
     * Builds i new, empty BaseBean objects. An i of 0 or less gives an empty list.
     */
    public List<BaseBean> getList(int i) {
        List<BaseBean> list = new ArrayList<BaseBean>();
        for (int z = 0; z < i; z++) {
            BaseBean bean = new BaseBean();
            list.add(bean);
        }
        return list;
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds every child view once per holder, so bind only sets values on them.
     */
    public class ViewHolder1 extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public TextView tv_title, tv_price, tv_time;
        public TextView tv_remind, tv_cancel_order, tv_change_address, tv_submit_receive, tv_go_pay, tv_change_address2;
        public TextView tv_look_info;

        public TextView tv_box_price;

        public LinearLayout ll_daifukuan, ll_daifahuo, ll_daishouhuo;

        public ViewHolder1(View itemView) {
            super(itemView);

            tv_look_info = itemView.findViewById(R.id.tv_look_info);
            ll_daifukuan = itemView.findViewById(R.id.ll_daifukuan);
            ll_daishouhuo = itemView.findViewById(R.id.ll_daishouhuo);
            ll_daifahuo = itemView.findViewById(R.id.ll_daifahuo);

            tv_box_price = itemView.findViewById(R.id.tv_box_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_submit_receive = itemView.findViewById(R.id.tv_submit_receive);
            tv_change_address2 = itemView.findViewById(R.id.tv_change_address2);
            tv_change_address = itemView.findViewById(R.id.tv_change_address);
            tv_cancel_order = itemView.findViewById(R.id.tv_cancel_order);
            tv_remind = itemView.findViewById(R.id.tv_remind);
            tv_go_pay = itemView.findViewById(R.id.tv_go_pay);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }


}
