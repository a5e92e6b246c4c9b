/*
 * Checks out one box item: onCreate shows the picture, title and sale price passed in the Intent,
 * the three pay rows pick a method code, and submit posts the order. When the order reply has code
 * 200, its callback stores the new order id and branches on the method code. It starts a WeChat
 * payment through the WeChat SDK, opens the Alipay page in WebViewActivity, or runs a wallet
 * payment request. The method and orderId fields carry state from the click handlers into these
 * asynchronous callbacks, and submit refuses to post while no method is chosen.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.alipay.PayResult;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.BoxAddBean;
import com.calderel.xindan.bean.BoxDetailBean;
import com.calderel.xindan.bean.OrderTypeBean;
import com.calderel.xindan.bean.WXPayBean;
import com.calderel.xindan.bean.WalletPayBean;
import com.calderel.xindan.conn.PostBoxAdd;
import com.calderel.xindan.conn.PostOrderType;
import com.calderel.xindan.conn.PostWXPay;
import com.calderel.xindan.conn.PostWalletPay;
import com.calderel.xindan.dialog.NewShareDialog;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.wxapi.WXPayUtils;

import java.util.Map;

/**
 * 盲盒提交订单
 */
public class MangHeSubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.iv_image)
    private ImageView iv_image;
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_price)
    private TextView tv_price;
    @BoundView(R.id.tv_total_money)
    private TextView tv_total_money;

    /**
     * The three pay rows and the submit button are handled in onClick, and the iv_ icons below
     * show which row is currently chosen.
     */
    @BoundView(isClick = true, value = R.id.ll_wechat)
    private LinearLayout ll_wechat;
    @BoundView(isClick = true, value = R.id.ll_alipay)
    private LinearLayout ll_alipay;
    @BoundView(isClick = true, value = R.id.ll_yue)
    private LinearLayout ll_yue;

    @BoundView(R.id.iv_wechat)
    private ImageView iv_wechat;
    @BoundView(R.id.iv_alipay)
    private ImageView iv_alipay;
    @BoundView(R.id.iv_yue)
    private ImageView iv_yue;

    @BoundView(isClick = true, value = R.id.tv_submit_order)
    private TextView tv_submit_order;

    /**
     * Created in onCreate and used to check that the WeChat client is installed before a prepay
     * request is sent.
     */
    private IWXAPI api;
    /**
     * Holds "" until a row is tapped, then "1" for WeChat, "2" for Alipay or "3" for wallet;
     * submit checks it and the postBoxAdd callback branches on it.
     */
    private String method = "";
    /**
     * Server id of the last created order as text, set in the postBoxAdd callback and reused by
     * the WeChat, wallet and postOrderType paths.
     */
    public String orderId = "";

    /**
     * The what value that mHandler treats as an Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Item read from the "dataBean" extra; its details supply the picture, the price and the id
     * sent with the order.
     */
    private BoxDetailBean.DataBean boxDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manghe_submit_order);
        setTitleName("订单详情");
        setBack();
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        boxDetailBean = (BoxDetailBean.DataBean) getIntent().getSerializableExtra("dataBean");

        // The picture path in details.picurl is appended to a fixed site prefix.
        Glide.with(context).load("http://www.boxshop.example/" + boxDetailBean.details.picurl).into(iv_image);
        tv_price.setText("¥" + boxDetailBean.details.saleprice);
        // The total shows the same sale price as the unit price, with no quantity applied.
        tv_total_money.setText("¥" + boxDetailBean.details.saleprice);

        tv_title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void onClick(View view) {
        // Each pay row marks its own icon yixuan and the other two weixuan, so exactly one row
        // looks selected, and stores its code in method.
        switch (view.getId()) {
            case R.id.ll_wechat:
                iv_wechat.setImageResource(R.mipmap.yixuan);
                iv_alipay.setImageResource(R.mipmap.weixuan);
                iv_yue.setImageResource(R.mipmap.weixuan);
                method = "1";
                break;
            case R.id.ll_alipay:
                iv_wechat.setImageResource(R.mipmap.weixuan);
                iv_alipay.setImageResource(R.mipmap.yixuan);
                iv_yue.setImageResource(R.mipmap.weixuan);
                method = "2";
                break;
            case R.id.ll_yue:
                iv_wechat.setImageResource(R.mipmap.weixuan);
                iv_alipay.setImageResource(R.mipmap.weixuan);
                iv_yue.setImageResource(R.mipmap.yixuan);
                method = "3";
                break;
            case R.id.tv_submit_order:
                // With no method chosen a toast asks for one and no order request is made.
                if (method.equals("")) {
                    Utils.myToast(context, "请选择支付方式");
                    return;
                }
                // postBoxAdd is one reused request object, so its id and pay_type are overwritten
                // before each execute.
                postBoxAdd.id = boxDetailBean.details.id + "";
                postBoxAdd.pay_type = method;
                postBoxAdd.execute();
                break;
        }
    }

    //提交订单
    private PostBoxAdd postBoxAdd = new PostBoxAdd(new AsyCallBack<BoxAddBean>() {
        @Override
        public void onSuccess(String toast, int type, BoxAddBean boxAddBean) throws Exception {
            // Other codes do nothing here; the order id is stored before branching so every
            // payment path works on the same order.
            if (boxAddBean.code == 200) {
                orderId = boxAddBean.data.id + "";
                if (method.equals("1")) {
                    // Without the WeChat client only a toast is shown and no prepay request goes
                    // out.
                    if (!api.isWXAppInstalled()) {
                        Utils.myToast(context, "您的设备未安装微信客户端");
                    } else {
                        // Fetches the signed prepay fields for this order with type "2"; the
                        // success callback copies them unchanged into WXPayUtils and launches the
                        // client with the returned appid.
                        new PostWXPay("" + orderId, "2", new AsyCallBack<WXPayBean>() {
                            @Override
                            public void onSuccess(String toast, int type, WXPayBean wxPayBean) throws Exception {
                                WXPayUtils wxpay = new WXPayUtils.WXPayBuilder()
                                        .setAppId(wxPayBean.data.appid)
                                        .setPartnerId(wxPayBean.data.partnerid)
                                        .setPrepayId(wxPayBean.data.prepayid)
                                        .setPackageValue(wxPayBean.data.packageX)
                                        .setNonceStr(wxPayBean.data.noncestr)
                                        .setTimeStamp(wxPayBean.data.timestamp)
                                        .setSign(wxPayBean.data.sign)
                                        .build();
                                wxpay.toWXPayNotSign(context, wxPayBean.data.appid);
                            }
                        }).execute();
                    }
                } else if (method.equals("2")) {
                    // Alipay goes through no SDK call here: WebViewActivity loads the server's
                    // Alipay page for the new order id with type=2.
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "支付宝支付").putExtra("url", "https://www.boxshop.example/api/Paymentshop/alipay?id=" + boxAddBean.data.id + "&type=2"));
                } else if (method.equals("3")) {//钱包支付
                    // postWalletPay is declared after postBoxAdd, but this callback only runs once
                    // the activity is constructed, so the field is already assigned.
                    postWalletPay.id = orderId;
                    postWalletPay.type = "2";
                    postWalletPay.execute();
                }
            }
        }
    });


    //联网执行钱包支付
    private PostWalletPay postWalletPay = new PostWalletPay(new AsyCallBack<WalletPayBean>() {
        @Override
        public void onSuccess(String toast, int type, WalletPayBean walletPayBean) throws Exception {
            // On code 200 this screen's class is passed to
            // BaseApplication.INSTANCE.finishActivity; onEnd below shows the server's toast text.
            if (walletPayBean.code == 200) {
                BaseApplication.INSTANCE.finishActivity(MangHeSubmitOrderActivity.class);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            Utils.myToast(context, toast);
        }
    });


    //查询订单付款状态
    private PostOrderType postOrderType = new PostOrderType(new AsyCallBack<OrderTypeBean>() {
        @Override
        public void onSuccess(String toast, int type, OrderTypeBean orderTypeBean) throws Exception {
            // When data equals 1 and an order id exists the Alipay page is reopened for that
            // order; other data values show the server toast, and non-200 codes do nothing.
            if (orderTypeBean.code == 200) {
                if (orderTypeBean.data == 1) {
                    if (!orderId.equals("")) {
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "支付宝支付").putExtra("url", "https://www.boxshop.example/api/Paymentshop/alipay?id=" + orderId + "&type=2"));
                    }
                } else {
                    Utils.myToast(context, toast);
                }
            }
        }
    });

    //处理支付宝支付结果
    private Handler mHandler = new Handler() {
        // Handles SDK_PAY_FLAG messages whose obj is the Alipay result map, wrapped in PayResult
        // to read the status.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String tipString = "";
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tipString = "支付成功";
                        // On success MyFragment's static listener, when set, is asked to refresh
                        // for the stored user id, and then NewShareDialog opens.
                        if (MyFragment.refreshListener != null) {
                            MyFragment.refreshListener.refresh(BaseApplication.INSTANCE.basePreferences.readUserID());
                        }
                        new NewShareDialog(context).show();
                    } else if ("6001".equals(resultStatus)) {
                        tipString = "您取消了支付";
                    } else {
                        tipString = "支付失败";
                    }
                    // One toast is shown for whichever of the three outcomes was picked.
                    Utils.myToast(context, tipString);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
