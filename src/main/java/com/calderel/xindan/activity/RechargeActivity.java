/*
 * Recharge screen: it loads a grid of preset amounts from the server and lets the user pick WeChat
 * or Alipay and an amount. It then creates a recharge order and hands off to the chosen payment
 * path. The order callback reads pay_type and orderId from the activity's fields, so the method
 * selected when the server answers decides the branch. Alipay opens a web page for the order id,
 * while WeChat first requests signed prepay data and launches the WeChat client through
 * WXPayUtils. A Handler turns payment result maps into toasts, and an order-type request can
 * reopen the Alipay page for the stored orderId.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.RechargeAdapter;
import com.calderel.xindan.alipay.PayResult;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.OrderTypeBean;
import com.calderel.xindan.bean.RechargeAddBean;
import com.calderel.xindan.bean.RechargeRelistBean;
import com.calderel.xindan.bean.WXPayBean;
import com.calderel.xindan.conn.PostOrderType;
import com.calderel.xindan.conn.PostRechargeAdd;
import com.calderel.xindan.conn.PostRechargeRelist;
import com.calderel.xindan.conn.PostWXPay;
import com.calderel.xindan.dialog.NewShareDialog;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.widget.PriceEditText;
import com.calderel.xindan.wxapi.WXPayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true,value = R.id.ll_alipay)
    private LinearLayout ll_alipay;
    @BoundView(R.id.iv_alipay)
    private ImageView iv_alipay;
    @BoundView(isClick = true,value = R.id.ll_wechat)
    private LinearLayout ll_wechat;
    @BoundView(R.id.iv_wechat)
    private ImageView iv_wechat;
    @BoundView(isClick = true,value = R.id.tv_immediately_recharge)
    private TextView tv_immediately_recharge;
    @BoundView(R.id.et_price)
    private PriceEditText et_price;
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * WeChat API handle created and registered in onCreate; the recharge button uses it to refuse
     * WeChat payment when the client is not installed.
     */
    private IWXAPI api;
    private RechargeAdapter rechargeAdapter;
    /**
     * Sent as the order's type on every recharge; nothing in this class changes it from "1".
     */
    private String method="1";
    /**
     * Amount to charge. Item clicks set it, but the recharge button overwrites it from et_price,
     * so the text field's content is what gets sent.
     */
    private String money="1";
    /**
     * Empty until the user taps a method: "2" after the Alipay row, "1" after the WeChat row. The
     * recharge button refuses to proceed while it is empty.
     */
    private String pay_type="";
    /**
     * Id returned by the order request; it stays empty until one succeeds, which postOrderType
     * checks before opening the payment page.
     */
    private String orderId="";
    private List<RechargeRelistBean.DataBeanX.DataBean> list=new ArrayList<>();
    /**
     * Replaces the grid contents with the server's preset list; it is executed after initView so
     * rechargeAdapter exists when it is notified.
     */
    private PostRechargeRelist postRechargeRelist=new PostRechargeRelist(new AsyCallBack<RechargeRelistBean>() {
        @Override
        public void onSuccess(String toast, int type, RechargeRelistBean rechargeRelistBean) throws Exception {
            list.clear();
            list.addAll(rechargeRelistBean.data.data);
            rechargeAdapter.notifyDataSetChanged();
        }
    });
    private PostRechargeAdd postRechargeAdd=new PostRechargeAdd(new AsyCallBack<RechargeAddBean>() {
        @Override
        public void onSuccess(String toast, int type, RechargeAddBean rechargeAddBean) throws Exception {
            // pay_type is read here at callback time, so it reflects the method selected when the
            // server replied.
            orderId=rechargeAddBean.data;
            if(pay_type.equals("2")){
                context.startActivity(new Intent(context,WebViewActivity.class)
                        .putExtra("title","支付宝支付")
                        .putExtra("url","http://www.pay-service.example/api/Recharge/realipay?id="+orderId)
                );
                }else if(pay_type.equals("1")){
                    // For WeChat a second request fetches prepay parameters for this order, and
                    // each field is copied one-for-one into the builder that opens the WeChat
                    // client.
                    new PostWXPay(orderId,"3", new AsyCallBack<WXPayBean>() {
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
                                    .build().toWXPayNotSign(context,wxPayBean.data.appid);

                        }
                    }).execute();
                }
        }
    });

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Interprets a payment result Map delivered as msg.obj under SDK_PAY_FLAG; other message codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String str="";
                    // On success the profile screen is refreshed for the stored user ID if its
                    // listener is registered, and a share dialog is shown. "6001" reports a cancel
                    // and any other status a failure, and each path ends in exactly one toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (MyFragment.refreshListener != null) {
                            MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
                        }
                        new NewShareDialog(context).show();
                        str="支付成功";
                    } else {
                        if("6001".equals(resultStatus)){
                            str="您取消了支付";
                        }else{
                            str="支付失败";
                        }
                    }
                    Utils.myToast(context,str);
                    break;
                }

                default:
                    break;
            }
        }
    };
    /**
     * Opens the Alipay page only when the code is 200, data is 1 and an order id exists. Data
     * other than 1 shows the server message, and a non-200 code shows nothing.
     */
    private PostOrderType postOrderType=new PostOrderType(new AsyCallBack<OrderTypeBean>() {
        @Override
        public void onSuccess(String toast, int type, OrderTypeBean orderTypeBean) throws Exception {
            if(orderTypeBean.code==200){
                if(orderTypeBean.data==1){
                    if(!orderId.equals("")){
                        context.startActivity(new Intent(context,WebViewActivity.class)
                                .putExtra("title","支付宝支付")
                                .putExtra("url","http://www.pay-service.example/api/Recharge/realipay?id="+orderId)
                        );
                    }

                }else{
                    Utils.myToast(context,toast);
                }
            }
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleName("充值");
        setBack();
        // Registered before initView so the WeChat check in onClick has a live handle.
        api = WXAPIFactory.createWXAPI( this, "YOUR_WX_APP_ID", false);
        api.registerApp( "YOUR_WX_APP_ID");
        initView();
        postRechargeRelist.execute();
    }

    private void initView() {
        // Four preset amounts per row; tapping one writes its price into both et_price and money.
        GridLayoutManager manager=new GridLayoutManager(context,4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(rechargeAdapter=new RechargeAdapter(context,list));
        rechargeAdapter.notifyDataSetChanged();
        rechargeAdapter.setOnItemClickListener(new RechargeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                et_price.setText(list.get(position).price);
                money=list.get(position).price;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_alipay:
                iv_wechat.setImageResource(R.mipmap.weixuan);
                iv_alipay.setImageResource(R.mipmap.yixuan);
                pay_type="2";
                break;
            case R.id.ll_wechat:
                iv_wechat.setImageResource(R.mipmap.yixuan);
                iv_alipay.setImageResource(R.mipmap.weixuan);
                pay_type="1";
                break;
            case R.id.tv_immediately_recharge:
                // Validation runs in order: a method must be chosen first, then the amount must be
                // neither empty nor exactly "0"; e.g. "0" is rejected while "50" passes.
                money=et_price.getText().toString().trim();
                if(TextUtils.isEmpty(pay_type)){
                    Utils.myToast(context,"请选择充值方式");
                }else if(money.equals("0")||money.equals("")||TextUtils.isEmpty(money)){
                    Utils.myToast(context,"请输入充值金额或选择要充值的套餐");
                }else if(pay_type.equals("1")){
                    // For WeChat the order request is sent only if the client is installed; the
                    // Alipay branch skips this check and sets the same three fields before
                    // execute.
                    if(!api.isWXAppInstalled()){
                        Utils.myToast(context,"您的设备未安装微信客户端");
                    }else{
                        postRechargeAdd.pay_type=pay_type;
                        postRechargeAdd.type=method;
                        postRechargeAdd.price=money;
                        postRechargeAdd.execute();
                    }
                }else{
                    postRechargeAdd.pay_type=pay_type;
                    postRechargeAdd.type=method;
                    postRechargeAdd.price=money;
                    postRechargeAdd.execute();
                }
                break;
        }
    }
}
