/*
 * Invite-reward page. onCreate asks for storage permissions and then fetches the user's invite
 * stats, which fill the day and month counts and the QR image. Tapping the invite image saves that
 * image through DaoChuUtil once its URL is known.
 */
package com.calderel.xindan.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.UserInviteBean;
import com.calderel.xindan.conn.PostUserInvite;
import com.calderel.xindan.utils.DaoChuUtil;
import com.calderel.xindan.utils.Utils;

public class InvestRewardActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.tv_month)
    private TextView tv_month;

    @BoundView(R.id.tv_day)
    private TextView tv_day;

    @BoundView(R.id.iv_erweima)
    private ImageView iv_erweima;

    @BoundView(value = R.id.iv_invest, isClick = true)
    private ImageView iv_invest;

    @BoundView(value = R.id.ll_today_reward, isClick = true)
    private LinearLayout ll_today_reward;

    private String url = "";

    /**
     * On code 200 it shows the day and month counts and stores code_img. The stored URL both loads
     * the QR view and gates saving in onClick.
     */
    private PostUserInvite postUserInvite = new PostUserInvite(new AsyCallBack<UserInviteBean>() {
        @Override
        public void onSuccess(String toast, int type, UserInviteBean userInviteBean) throws Exception {
            if (userInviteBean.code == 200) {
                tv_day.setText(userInviteBean.data.day + "");
                tv_month.setText(userInviteBean.data.month + "");
                url = userInviteBean.data.code_img;
                Glide.with(context).load(userInviteBean.data.code_img).into(iv_erweima);
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest_reward);
        setTitleName("邀请奖励");
        setBack();

        // The permission request does not block; the stats request starts right after, whatever
        // the user answers.
        applyWritePermission();
        postUserInvite.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_invest:
                //下载图片到相册
                if (TextUtils.isEmpty(url)) {
                    Utils.myToast(context, "暂时不可下载");
                } else {
                    DaoChuUtil.downUrl(context, url);
                }

                break;

        }
    }

    /**
     * 申请相册权限
     */
    public void applyWritePermission() {
        // 判断是否需要动态申请权限
        String permissions[] = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        // Runtime permissions exist only from API 23, so older devices ask for nothing. If write
        // access is already granted it returns; otherwise all three permissions are requested
        // together with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // 申请动态权限
                ActivityCompat.requestPermissions(this, permissions, 1);
            }

        }
    }

}
