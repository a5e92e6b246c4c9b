/*
 * Invite page that lays out the invite code with one inflated cell per character and offers a
 * button to save a picture.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.utils.DaoChuUtil;

public class InvestMoneyActivity extends BaseActivity implements View.OnClickListener {
    private String code = "12345678";//邀请码

    @BoundView(R.id.ll)
    private LinearLayout ll;

    @BoundView(value = R.id.tv_save_pic, isClick = true)
    private TextView tv_save_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_money);
        setTitleName("邀请赚钱");
        setBack();

        if (code.length() != 0) {
            // Each character gets its own inflated item in order, so the eight-character code
            // yields eight cells left to right; an empty code adds none.
            for (int i = 0; i < code.length(); i++) {
                View item = View.inflate(context, R.layout.item_invest_code, null);
                TextView tv = item.findViewById(R.id.tv);
                tv.setText(code.charAt(i)+"");
                ll.addView(item);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save_pic:
                //下载图片到相册
                DaoChuUtil.downUrl(context, "");
                break;
        }
    }
}
