/*
 * Collects a real name, an Alipay account and an amount, checks each in turn, and sends them
 * through one reusable PostRechargeOut request. On success the wallet screen is asked to reload
 * through MyWalletActivity's static listener, and then this screen closes. The server's message is
 * shown as a toast whether the request succeeds or fails.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.RechargeOutBean;
import com.calderel.xindan.conn.PostRechargeOut;
import com.calderel.xindan.utils.Utils;

/**
 * Withdrawal to Alipay. Extras from MyWalletActivity: "brokerage" (the balance) and "out" (the
 * withdrawal note).
 */
public class WithdrawalActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_yue)
    private TextView tv_yue;
    @BoundView(R.id.tv_out)
    private TextView tv_out;
    @BoundView(R.id.et_name)
    private EditText et_name;
    @BoundView(R.id.et_ali_name)
    private EditText et_ali_name;
    @BoundView(R.id.et_price)
    private EditText et_price;
    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        setTitleName("提现");
        setBack();
        // The balance extra is shown as given, with only the yuan suffix appended; no number
        // formatting or rounding happens here.
        tv_yue.setText(getIntent().getStringExtra("brokerage") + "元");
        tv_out.setText(getIntent().getStringExtra("out"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                String name = et_name.getText().toString().trim();
                String ali_name = et_ali_name.getText().toString().trim();
                String price = et_price.getText().toString().trim();
                // The checks stop at the first blank field, so only one prompt shows per tap.
                // Because the text was trimmed, a field holding only spaces counts as blank. The
                // amount is not parsed as a number here and is sent as text.
                if (TextUtils.isEmpty(name)) {
                    Utils.myToast(context, "请输入真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(ali_name)) {
                    Utils.myToast(context, "请输入支付宝账号");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    Utils.myToast(context, "请输入提现金额");
                    return;
                }
                // The request object is a field reused on every tap, so each submit overwrites the
                // previous name, account and amount before execute runs.
                postRechargeOut.name = name;
                postRechargeOut.ali_name = ali_name;
                postRechargeOut.price = price;
                postRechargeOut.execute();
                break;
        }
    }

    /**
     * Built when the activity is constructed, so its callbacks use this activity's context and
     * finish.
     */
    private PostRechargeOut postRechargeOut = new PostRechargeOut(new AsyCallBack<RechargeOutBean>() {
        @Override
        public void onSuccess(String toast, int type, RechargeOutBean rechargeOutBean) throws Exception {
            // The listener is static and may be null; in that case nothing reloads, but this
            // screen still closes.
            if (MyWalletActivity.refreshListener != null)
                MyWalletActivity.refreshListener.refresh();
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The server's message, on success and on failure.
            Utils.myToast(context, toast);
        }
    });
}
