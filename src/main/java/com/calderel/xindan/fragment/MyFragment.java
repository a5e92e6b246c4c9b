/*
 * Shows the user's profile page. On activity creation it sends one PostUserMy request, and the
 * callback fills in the avatar, mobile, ID and three order-count badges. A public static
 * refreshListener lets other code re-run the same request for a given member id. It is created in
 * initView and cleared in onDestroy, so it only exists while the fragment does. Every row flagged
 * isClick is routed through the single onClick switch, which opens an activity, shows a dialog or
 * clears the cache.
 */
package com.calderel.xindan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilData;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.InvestRewardActivity;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.activity.MyOrderActivity;
import com.calderel.xindan.activity.MyTeamActivity;
import com.calderel.xindan.activity.MyTuiGuangActivity;
import com.calderel.xindan.activity.MyWalletActivity;
import com.calderel.xindan.activity.PersonalInfoActivity;
import com.calderel.xindan.activity.UserXieYiActivity;
import com.calderel.xindan.base.BaseFragment;
import com.calderel.xindan.bean.UserMyBean;
import com.calderel.xindan.conn.PostUserMy;
import com.calderel.xindan.dialog.ExitDialog;
import com.calderel.xindan.utils.Utils;

public class MyFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The fields with isClick = true are exactly the ids handled in onClick, so a new clickable
     * row needs both the annotation flag and a matching case there.
     */
    @BoundView(isClick = true, value = R.id.ll_exit)
    private LinearLayout ll_exit;
    @BoundView(isClick = true, value = R.id.iv_setting)
    private ImageView iv_setting;
    @BoundView(R.id.iv_face)
    private ImageView iv_face;
    @BoundView(R.id.tv_mobile)
    private TextView tv_mobile;
    @BoundView(R.id.tv_id)
    private TextView tv_id;
    /**
     * These are the badge views for the three order counts, and the callback hides each one when
     * its count is zero.
     */
    @BoundView(R.id.tv_daifukuan)
    private TextView tv_daifukuan;
    @BoundView(R.id.tv_daifahuo)
    private TextView tv_daifahuo;
    @BoundView(R.id.tv_daishouhuo)
    private TextView tv_daishouhuo;

    @BoundView(isClick = true, value = R.id.ll_my_order)
    private LinearLayout ll_my_order;
    @BoundView(isClick = true, value = R.id.ll_daifukuan)
    private LinearLayout ll_daifukuan;
    @BoundView(isClick = true, value = R.id.ll_daifahuo)
    private LinearLayout ll_daifahuo;
    @BoundView(isClick = true, value = R.id.ll_daishouhuo)
    private LinearLayout ll_daishouhuo;
    @BoundView(isClick = true, value = R.id.ll_daipingjia)
    private LinearLayout ll_daipingjia;
    @BoundView(isClick = true, value = R.id.ll_my_wallet)
    private LinearLayout ll_my_wallet;
    @BoundView(isClick = true, value = R.id.ll_my_team)
    private LinearLayout ll_my_team;
    @BoundView(isClick = true, value = R.id.ll_my_tuiguang)
    private LinearLayout ll_my_tuiguang;
    @BoundView(isClick = true, value = R.id.ll_manghe)
    private LinearLayout ll_manghe;
    @BoundView(isClick = true, value = R.id.ll_xieyi)
    private LinearLayout ll_xieyi;
    @BoundView(isClick = true, value = R.id.ll_yinsi)
    private LinearLayout ll_yinsi;
    @BoundView(isClick = true, value = R.id.ll_cache)
    private LinearLayout ll_cache;
    @BoundView(isClick = true, value = R.id.ll_zhuxiao)
    private LinearLayout ll_zhuxiao;
    @BoundView(isClick = true, value = R.id.ll_my_jimai)
    private LinearLayout ll_my_jimai;
    @BoundView(isClick = true, value = R.id.ll_invest_reward)
    private LinearLayout ll_invest_reward;

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first execute sends whatever user_id postUserMy already carries, because only the
        // refresh hook assigns one in this class.
        initView();
        postUserMy.execute();
    }

    private void initView() {
        // The anonymous subclass is an inner-class instance, so the static field keeps a reference
        // to this fragment until onDestroy nulls it.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh(String member_id) {
                // user_id is overwritten on the shared request object, so every later execute
                // keeps this member id.
                postUserMy.user_id = member_id;
                postUserMy.execute(false);
            }
        };
    }

    /**
     * 获取用户中心
     */
    private PostUserMy postUserMy = new PostUserMy(new AsyCallBack<UserMyBean>() {
        @Override
        public void onSuccess(String toast, int type, UserMyBean userMyBean) throws Exception {
            // The response's avatar path is appended to a fixed server base. The image is
            // center-cropped, then rounded with a 90 px radius, and the default avatar shows while
            // loading and on any load error.
            Glide.with(MyFragment.this.getContext()).load("http://www.app-server.example/" + userMyBean.data.picurl).apply(new RequestOptions().centerCrop().transform(new RoundedCorners(90))).placeholder(R.mipmap.my_touxiang).error(R.mipmap.my_touxiang).into(iv_face);
            // INVISIBLE rather than GONE keeps each badge's space in the layout. For example,
            // treat1 = 0 hides the first badge and treat1 = 3 shows it.
            if (userMyBean.data.treat1 == 0) {
                tv_daifukuan.setVisibility(View.INVISIBLE);
            } else {
                tv_daifukuan.setVisibility(View.VISIBLE);
            }
            if (userMyBean.data.treat2 == 0) {
                tv_daifahuo.setVisibility(View.INVISIBLE);
            } else {
                tv_daifahuo.setVisibility(View.VISIBLE);
            }
            if (userMyBean.data.treat3 == 0) {
                tv_daishouhuo.setVisibility(View.INVISIBLE);
            } else {
                tv_daishouhuo.setVisibility(View.VISIBLE);
            }
            // Text is set even for zero counts, so a hidden badge still holds "0". Concatenating
            // with "" turns the numeric count into text.
            tv_daifukuan.setText("" + userMyBean.data.treat1);
            tv_daifahuo.setText("" + userMyBean.data.treat2);
            tv_daishouhuo.setText("" + userMyBean.data.treat3);
            tv_mobile.setText(userMyBean.data.mobile);
            // For example, code 1024 is shown as "ID:1024".
            tv_id.setText("ID:" + userMyBean.data.code);
        }
    });

    /**
     * This is a non-static inner class, so every instance is bound to an enclosing MyFragment.
     * RewardCenterFragment has its own RefreshListener with the same shape, but the two are
     * distinct types.
     */
    public abstract class RefreshListener {
        public abstract void refresh(String member_id);
    }

    @Override
    public void onDestroy() {
        // Clearing the static hook before super.onDestroy drops the reference to this fragment,
        // and any caller must null-check it from then on.
        refreshListener = null;
        super.onDestroy();
    }

    /**
     * The field is static so a reload can be triggered without holding the fragment. It is null
     * until initView runs and null again after onDestroy.
     */
    public static RefreshListener refreshListener;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_exit:
                // The exit row and the ll_zhuxiao row open the same ExitDialog and differ only in
                // the string argument, "1" or "2".
                new ExitDialog(getContext(), "1").show();
                break;
            case R.id.ll_daifukuan:
                // The four status rows open MyOrderActivity with flags "1" to "4", while the
                // ll_my_order row below passes an empty flag.
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("flag", "1"));
                break;
            case R.id.ll_daifahuo:
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("flag", "2"));
                break;
            case R.id.ll_daishouhuo:
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("flag", "3"));
                break;
            case R.id.ll_daipingjia:
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("flag", "4"));
                break;
            case R.id.ll_my_jimai:
                // MyMangHeActivity gets a fixed status string from this row and an empty flag from
                // ll_manghe.
                startActivity(new Intent(getContext(), MyMangHeActivity.class).putExtra("flag", "寄售中"));
                break;
            case R.id.ll_my_order:
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("flag", ""));
                break;
            case R.id.ll_my_team:
                startActivity(new Intent(getContext(), MyTeamActivity.class));
                break;
            case R.id.ll_my_tuiguang:
                startActivity(new Intent(getContext(), MyTuiGuangActivity.class));
                break;
            case R.id.ll_my_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.ll_manghe:
                startActivity(new Intent(getContext(), MyMangHeActivity.class).putExtra("flag", ""));
                break;
            case R.id.ll_xieyi:
                // Both document rows reuse UserXieYiActivity, and only the title text and the int
                // id (1 or 2) differ.
                startActivity(new Intent(getContext(), UserXieYiActivity.class).putExtra("title", "用户协议").putExtra("id", 1));
                break;
            case R.id.ll_yinsi:
                startActivity(new Intent(getContext(), UserXieYiActivity.class).putExtra("title", "隐私政策").putExtra("id", 2));
                break;
            case R.id.ll_cache:
                try {
                    // If clearAllCache throws, the toast is skipped and the exception is only
                    // printed, so the user sees no message.
                    UtilData.clearAllCache();
                    Utils.myToast(getContext(), "缓存清理成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_zhuxiao:
                new ExitDialog(getContext(), "2").show();
                break;
            case R.id.ll_invest_reward:
                startActivity(new Intent(getContext(), InvestRewardActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                break;
        }
    }
}
