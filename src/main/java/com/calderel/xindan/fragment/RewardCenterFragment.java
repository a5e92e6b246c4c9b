/*
 * Shows the reward centre. onActivityCreated sets up a horizontal goods list and the refresh hook,
 * then sends PostUserCenter for the stored user id. The callback writes the user's name, level,
 * totals, daily progress and avatar into the views, and replaces the contents of list, which both
 * the adapter and the item-click handler read. A public static refreshListener re-sends the
 * request for another member id while the fragment exists. The ll_more row hands control to
 * MainActivity's own static hook.
 */
package com.calderel.xindan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.InvestRewardActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.MangHeGoodsActivity;
import com.calderel.xindan.activity.MyTuiGuangActivity;
import com.calderel.xindan.activity.RewardRecordActivity;
import com.calderel.xindan.adapter.MangHeGoodsAdapter;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BaseFragment;
import com.calderel.xindan.bean.UserCenterBean;
import com.calderel.xindan.conn.PostUserCenter;

import java.util.ArrayList;
import java.util.List;

public class RewardCenterFragment extends BaseFragment implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.tv_reward_record)
    private TextView tv_reward_record;
    @BoundView(isClick = true, value = R.id.tv_invest)
    private TextView tv_invest;
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * This is the shared backing list: the adapter is built over it and item clicks index into it,
     * so it is changed in place and never reassigned.
     */
    private List<UserCenterBean.DataBean.BoxBean> list = new ArrayList<>();
    private MangHeGoodsAdapter mangHeGoodsAdapter;
    @BoundView(R.id.tv_username)
    private TextView tv_username;
    @BoundView(R.id.tv_dengji)
    private TextView tv_dengji;
    @BoundView(R.id.tv_leiji)
    private TextView tv_leiji;
    @BoundView(R.id.tv_yaoqing)
    private TextView tv_yaoqing;
    @BoundView(R.id.tv_level)
    private TextView tv_level;
    @BoundView(R.id.tv_hongbao)
    private TextView tv_hongbao;
    @BoundView(R.id.tv_count)
    private TextView tv_count;
    @BoundView(R.id.tv_money)
    private TextView tv_money;
    @BoundView(R.id.iv_face)
    private ImageView iv_face;
    @BoundView(R.id.tv_fanyong)
    private TextView tv_fanyong;
    @BoundView(isClick = true, value = R.id.ll_tuiguang)
    private LinearLayout ll_tuiguang;
    @BoundView(isClick = true, value = R.id.ll_more)
    private LinearLayout ll_more;

    @Override
    protected int layoutId() {
        return R.layout.fragment_reward_center;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must come first because it creates mangHeGoodsAdapter, which onSuccess calls
        // notifyDataSetChanged on.
        initView();
        // Unlike refresh, the first request takes its id from the saved preferences.
        postUserCenter.user_id = BaseApplication.basePreferences.readUserID();
        postUserCenter.execute();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mangHeGoodsAdapter = new MangHeGoodsAdapter(getContext(), list));
        mangHeGoodsAdapter.notifyDataSetChanged();
        mangHeGoodsAdapter.setOnItemClickListener(new MangHeGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item id arrives as a string but the extra is an int, so it is parsed here.
                // position indexes the same list that the callback refills.
                startActivity(new Intent(getContext(), MangHeGoodsActivity.class).putExtra("id", Integer.parseInt(list.get(position).id)));
            }
        });
        refreshListener = new RefreshListener() {
            @Override
            public void refresh(String member_id) {
                // user_id stays changed on the shared request object, so later executes reuse this
                // member id.
                postUserCenter.user_id = member_id;
                postUserCenter.execute(true);
            }
        };
    }

    /**
     * 查询用户中心
     */
    private PostUserCenter postUserCenter = new PostUserCenter(new AsyCallBack<UserCenterBean>() {
        @Override
        public void onSuccess(String toast, int type, UserCenterBean userCenterBean) throws Exception {
            tv_username.setText(userCenterBean.data.user.username);
            tv_leiji.setText("" + userCenterBean.data.amount);
            tv_yaoqing.setText("" + userCenterBean.data.invite);
            tv_fanyong.setText("" + userCenterBean.data.Rebate);
            // The same level is shown twice with different prefixes; level 3 gives "Vip3" here and
            // "V3" in tv_dengji.
            tv_level.setText("Vip" + userCenterBean.data.user.level);
            // For example, red 5 is shown as "+5元".
            tv_hongbao.setText("+" + userCenterBean.data.red + "元");
            // sum_people is the daily limit and day the count completed today, e.g. day 2 and
            // sum_people 5 gives "今日可完成5次，已完成2/5".
            tv_count.setText("今日可完成" + userCenterBean.data.sum_people + "次，已完成" + userCenterBean.data.day + "/" + userCenterBean.data.sum_people);
            tv_money.setText("已领" + userCenterBean.data.obtain_red + "元");
            tv_dengji.setText("V" + userCenterBean.data.user.level);

            // This uses the same avatar pipeline as MyFragment: server base plus picurl,
            // center-crop, 90 px corners, and reward_face while loading or on error.
            Glide.with(RewardCenterFragment.this.getContext()).load("http://www.app-server.example/" + userCenterBean.data.user.picurl).apply(new RequestOptions().centerCrop().transform(new RoundedCorners(90))).placeholder(R.mipmap.reward_face).error(R.mipmap.reward_face).into(iv_face);
            // Clear followed by addAll keeps the same list object before the adapter redraws, and
            // an empty box list leaves the row empty.
            list.clear();
            list.addAll(userCenterBean.data.box);
            mangHeGoodsAdapter.notifyDataSetChanged();
        }
    });

    public abstract class RefreshListener {
        public abstract void refresh(String member_id);
    }

    @Override
    public void onDestroy() {
        // This drops the static reference to this fragment, so callers must null-check
        // refreshListener from then on.
        refreshListener = null;
        super.onDestroy();
    }

    public static RefreshListener refreshListener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reward_record:
                startActivity(new Intent(getContext(), RewardRecordActivity.class));
                break;
            case R.id.tv_invest:
                startActivity(new Intent(getContext(), InvestRewardActivity.class));
                break;
            case R.id.ll_tuiguang:
                startActivity(new Intent(getContext(), MyTuiGuangActivity.class));
                break;
            case R.id.ll_more:
                // This delegates to MainActivity's static hook and does nothing when that hook is
                // unset.
                if (MainActivity.refreshListener != null)
                    MainActivity.refreshListener.refresh();
                break;
        }
    }
}
