/*
 * Order confirmation page for buying one goods item. onCreate reads the item, its options and the
 * quantity from the launching intent, shows them with a computed total, and fetches the default
 * shipping address. The user picks a payment method and may replace the address through
 * selectListener; these set the fields method and aid, and submit stops until both are non-empty.
 * Submitting posts the order, and on code 200 its callback stores orderId and branches on method:
 * it starts WeChat pay, opens the Alipay web page, or runs wallet pay, and a successful wallet pay
 * closes this page.
 */
package com.calderel.xindan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.calderel.xindan.bean.AddressDefBean;
import com.calderel.xindan.bean.GoodsAddBean;
import com.calderel.xindan.bean.OrderTypeBean;
import com.calderel.xindan.bean.WXPayBean;
import com.calderel.xindan.bean.WalletPayBean;
import com.calderel.xindan.conn.PostAddressDef;
import com.calderel.xindan.conn.PostGoodsAdd;
import com.calderel.xindan.conn.PostOrderType;
import com.calderel.xindan.conn.PostWXPay;
import com.calderel.xindan.conn.PostWalletPay;
import com.calderel.xindan.dialog.NewShareDialog;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.utils.Utils;
import com.calderel.xindan.wxapi.WXPayUtils;

import java.util.Map;

//商品提交订单
public class GoodsSubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.iv_image)
    private ImageView iv_image;

    @BoundView(R.id.tv_title)
    private TextView tv_title;

    @BoundView(R.id.tv_price)
    private TextView tv_price;

    @BoundView(R.id.tv_shuxing)
    private TextView tv_shuxing;

    @BoundView(R.id.tv_count)
    private TextView tv_count;

    @BoundView(R.id.tv_name)
    private TextView tv_name;

    @BoundView(R.id.tv_mobile)
    private TextView tv_mobile;

    @BoundView(R.id.tv_address)
    private TextView tv_address;

    @BoundView(R.id.tv_total_num)
    private TextView tv_total_num;
    @BoundView(R.id.tv_total_money)
    private TextView tv_total_money;

    @BoundView(R.id.iv_alipay)
    private ImageView iv_alipay;
    @BoundView(R.id.iv_wechat)
    private ImageView iv_wechat;

    @BoundView(R.id.iv_yue)
    private ImageView iv_yue;

    @BoundView(R.id.et_note)
    private EditText et_note;

    ///////选择地址
    @BoundView(value = R.id.ll_add_address, isClick = true)
    private LinearLayout ll_add_address;
    @BoundView(value = R.id.ll_select_address, isClick = true)
    private LinearLayout ll_select_address;

    @BoundView(value = R.id.ll_alipay, isClick = true)
    private LinearLayout ll_alipay;

    @BoundView(value = R.id.ll_wechat, isClick = true)
    private LinearLayout ll_wechat;

    @BoundView(value = R.id.ll_yue, isClick = true)
    private LinearLayout ll_yue;
    //提交
    @BoundView(value = R.id.tv_submit_order, isClick = true)
    private TextView tv_submit_order;

    /**
     * Created and registered with the WeChat app id in onCreate; nothing else in this class reads
     * it.
     */
    private IWXAPI api;

    /**
     * Payment method code set in onClick: "1" WeChat, "2" Alipay, "3" wallet. It stays empty until
     * a row is tapped and is sent as pay_type.
     */
    private String method = "";
    private String goods_id = "";
    private String notes = "";
    /**
     * Address id sent with the order, set either by the default-address response or by
     * selectListener.select.
     */
    private String aid = "";

    private String price = "";
    private String title = "";
    private String picurl = "";
    private String xuanze = "";
    /**
     * Selected attributes as received in the json extra, forwarded unchanged as the order's attr.
     */
    private String json = "";
    /**
     * Kept as a string; it is sent as num and parsed as a number only for the total.
     */
    private String buynum = "";

    /**
     * Static; each onCreate replaces it with a listener bound to the newest instance and onDestroy
     * clears it. The address screen reaches the page only through it.
     */
    public static SelectListener selectListener;

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Set from the order-create response and used by every payment path and by postOrderType; it
     * stays empty until an order succeeds.
     */
    public String orderId = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String s = "";
                    // "9000" refreshes the My tab for the current user id if its listener is
                    // registered, shows the share dialog and toasts success. "6001" toasts that
                    // the user cancelled, and any other status toasts failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        if (MyFragment.refreshListener != null) {
                            MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
                        }
                        //支付成功
                        NewShareDialog newShareDialog = new NewShareDialog(context);
                        newShareDialog.show();
                        s = "支付成功";
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            s = "您取消了支付";
                        } else {
                            s = "支付失败";
                        }
                    }
                    Utils.myToast(context, s);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Non-static inner class, so the instance made in onCreate holds this activity. select fills
     * the shown address and aid, and refreshDef refetches the default address.
     */
    public abstract class SelectListener {
        public abstract void select(String addressId, String s_address, String s_name, String s_mobile);

        public abstract void refreshDef();
    }

    //地址设置
    private PostAddressDef postAddressDef = new PostAddressDef(new AsyCallBack<AddressDefBean>() {
        @Override
        public void onSuccess(String toast, int type, AddressDefBean addressDefBean) throws Exception {
            if (addressDefBean.data != null) {
                if (addressDefBean.data.address.equals("")) {
                    ll_add_address.setVisibility(View.VISIBLE);
                    ll_select_address.setVisibility(View.GONE);
                    aid = "";
                } else {
                    ll_add_address.setVisibility(View.GONE);
                    ll_select_address.setVisibility(View.VISIBLE);

                    tv_address.setText(addressDefBean.data.address + addressDefBean.data.notes);
                    tv_name.setText(addressDefBean.data.name);
                    tv_mobile.setText(addressDefBean.data.mobile);
                    // aid is empty while no default or picked address is shown, and submit is
                    // refused while it is empty.
                    aid = addressDefBean.data.id + "";
                }
            } else {
                ll_add_address.setVisibility(View.VISIBLE);
                ll_select_address.setVisibility(View.GONE);
                aid = "";
            }
        }
    });

    //提交订单
    private PostGoodsAdd postGoodsAdd = new PostGoodsAdd(new AsyCallBack<GoodsAddBean>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            Utils.myToast(context,toast);
        }

        @Override
        public void onSuccess(String toast, int type, GoodsAddBean goodsAddBean) throws Exception {
            // Any code other than 200 leaves orderId unchanged and starts no payment.
            if (goodsAddBean.code == 200) {
                orderId = goodsAddBean.data.id + "";
                if (method.equals("1")) {
                    //微信支付
                    new PostWXPay(orderId, "1", new AsyCallBack<WXPayBean>() {
                        @Override
                        public void onSuccess(String toast, int type, WXPayBean wxPayBean) throws Exception {
                            WXPayUtils.WXPayBuilder builder = new WXPayUtils.WXPayBuilder();
                            builder.setAppId(wxPayBean.data.appid)
                                    .setPartnerId(wxPayBean.data.partnerid)
                                    .setPrepayId(wxPayBean.data.prepayid)
                                    .setPackageValue(wxPayBean.data.packageX)
                                    .setNonceStr(wxPayBean.data.noncestr)
                                    .setTimeStamp(wxPayBean.data.timestamp)
                                    .setSign(wxPayBean.data.sign)
                                    .build().toWXPayNotSign(context, wxPayBean.data.appid);
                        }
                    }).execute();
                } else if (method.equals("2")) {
                    //支付宝支付
                    context.startActivity(new Intent(context, WebViewActivity.class)
                            .putExtra("title", "支付宝支付").putExtra("url", "https://www.shop-host.example/api/Paymentshop/alipay?id=" + orderId+"&type=1"));
                } else if (method.equals("3")) {
                    //钱包支付
                    postWalletPay.id = orderId;
                    postWalletPay.type="1";
                    postWalletPay.execute();
                }
            }
        }
    });

    //订单类型
    private PostOrderType postOrderType = new PostOrderType(new AsyCallBack<OrderTypeBean>() {
        // On code 200 with data 1 and a non-empty orderId, opens the same Alipay page that submit
        // uses; any other data shows the server toast.
        @Override
        public void onSuccess(String toast, int type, OrderTypeBean orderTypeBean) throws Exception {
            if (orderTypeBean.code == 200) {
                if (orderTypeBean.data == 1) {
                    //去支付
                    if (!orderId.equals("")) {
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "支付宝支付").putExtra("url", "https://www.shop-host.example/api/Paymentshop/alipay?id=" + orderId+"&type=1"));
                    }
                } else {
                    Utils.myToast(context, toast);
                }
            }
        }
    });

    /**
     * Wallet payment: onEnd toasts the server message, and code 200 closes this page through the
     * application's finishActivity.
     */
    private PostWalletPay postWalletPay = new PostWalletPay(new AsyCallBack<WalletPayBean>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            Utils.myToast(context,toast);
        }

        @Override
        public void onSuccess(String toast, int type, WalletPayBean walletPayBean) throws Exception {
            if(walletPayBean.code == 200){
                BaseApplication.INSTANCE.finishActivity(GoodsSubmitOrderActivity.class);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_submit_order);
        setTitleName("订单确认");
        setBack();
        // Registers the WeChat API once per page creation, before any payment can start.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.registerApp("WX_APP_ID_PLACEHOLDER");

        // All seven extras are read as strings, and getStringExtra returns null for a missing one.
        // picurl is a relative path that Glide prefixes with the shop host.
        picurl = getIntent().getStringExtra("picurl");
        title = getIntent().getStringExtra("title");
        xuanze = getIntent().getStringExtra("xuanze");
        price = getIntent().getStringExtra("price");
        json = getIntent().getStringExtra("json");
        buynum = getIntent().getStringExtra("buynum");
        goods_id = getIntent().getStringExtra("goods_id");

        Glide.with(context).load("http://www.shop-host.example/" + picurl).into(iv_image);
        tv_title.setText(title);
        tv_price.setText("¥" + price);
        tv_shuxing.setText(xuanze);
        tv_count.setText("x" + buynum);
        tv_total_num.setText("共" + buynum + "件");
        // Total = quantity times unit price, e.g. buynum "3" and price "19.9" give ¥59.70. A
        // missing or non-numeric extra throws here; the result is shown to two decimals.
        tv_total_money.setText("¥" + String.format("%.2f", Double.parseDouble(buynum) * Double.parseDouble(price)));
        //加载默认地址
        postAddressDef.execute();

        // Binds the static listener to this instance. select switches to the address row and sets
        // aid, and refreshDef reruns the default-address request.
        selectListener = new SelectListener() {
            @Override
            public void select(String addressId, String s_address, String s_name, String s_mobile) {
                ll_add_address.setVisibility(View.GONE);
                ll_select_address.setVisibility(View.VISIBLE);

                tv_address.setText(s_address);
                tv_name.setText(s_name);
                tv_mobile.setText(s_mobile);
                aid = addressId;
            }

            @Override
            public void refreshDef() {
                postAddressDef.execute();
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Clearing it here means a later select can no longer reach this destroyed page's views.
        selectListener = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each payment row sets its own icon to yixuan and the other two to weixuan, so one
            // shows as chosen, and sets method; tapping the wallet row, for example, gives "3".
            case R.id.ll_alipay:
                iv_wechat.setImageResource(R.mipmap.weixuan);
                iv_alipay.setImageResource(R.mipmap.yixuan);
                iv_yue.setImageResource(R.mipmap.weixuan);
                method = "2";
                break;

            case R.id.ll_wechat:
                iv_wechat.setImageResource(R.mipmap.yixuan);
                iv_alipay.setImageResource(R.mipmap.weixuan);
                iv_yue.setImageResource(R.mipmap.weixuan);
                method = "1";
                break;

            case R.id.ll_yue:
                iv_wechat.setImageResource(R.mipmap.weixuan);
                iv_alipay.setImageResource(R.mipmap.weixuan);
                iv_yue.setImageResource(R.mipmap.yixuan);
                method = "3";
                break;

            case R.id.tv_submit_order:
                // Notes are read only at submit. Method is checked before address, so with neither
                // chosen only the payment toast shows.
                notes = et_note.getText().toString().trim();
                if (method.equals("")) {
                    Utils.myToast(context, "请选择支付方式");
                    return;
                }
                if (aid.equals("")) {
                    Utils.myToast(context, "请选择收货地址");
                    return;
                }
                // Order fields are copied onto the shared postGoodsAdd before each execute, so a
                // second tap posts another order with the same values.
                postGoodsAdd.goods_id = goods_id;
                postGoodsAdd.aid = aid;
                postGoodsAdd.notes = notes;
                postGoodsAdd.attr = json;
                postGoodsAdd.num = buynum;
                postGoodsAdd.pay_type = method;
                postGoodsAdd.execute();
                break;

            // Both address rows open the same address list with flag "goods".
            case R.id.ll_select_address:
                startActivity(new Intent(context, ReceiveAddressActivity.class).putExtra("flag", "goods"));
                break;

            case R.id.ll_add_address:
                startActivity(new Intent(context, ReceiveAddressActivity.class).putExtra("flag", "goods"));
                break;
        }
    }
}
