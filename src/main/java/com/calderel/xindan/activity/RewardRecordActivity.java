/*
 * Reward history list with pull-to-refresh and paging. Each request sets postUserReward.page and
 * passes a type: 0 replaces the list, while 1 appends to it. The last response's paging data
 * decides whether another page exists, and onEnd stops both loading indicators after every
 * request.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.RewardRecordAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.UserRewardBean;
import com.calderel.xindan.conn.PostUserReward;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordActivity extends BaseActivity {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private int page=1;
    private UserRewardBean.DataBeanX dataBeanX;
    private RewardRecordAdapter rewardRecordAdapter;
    private List<UserRewardBean.DataBeanX.DataBean> list=new ArrayList<>();
    private PostUserReward postUserReward=new PostUserReward(new AsyCallBack<UserRewardBean>() {
        @Override
        public void onSuccess(String toast, int type, UserRewardBean userRewardBean) throws Exception {
            // Kept so onLoadMore can compare current_page with last_page.
            dataBeanX=userRewardBean.data;
            if(type==0){
                list.clear();
            }
            list.addAll(userRewardBean.data.data);
            rewardRecordAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped whatever the outcome, since either a refresh or a
            // load-more may have started the request.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_record);
        setTitleName("奖励明细");
        setBack();
        initView();
        postUserReward.page=page;
        postUserReward.execute(0);
    }

    private void initView() {
        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(rewardRecordAdapter=new RewardRecordAdapter(context,list));
        rewardRecordAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with type 0, so the list is cleared when the response
                // arrives.
                page=1;
                postUserReward.page=page;
                postUserReward.execute(false,0);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when paging data exists and the current page is
                // not the last; e.g. current_page 2 with last_page 5 asks for page 3 with type 1.
                // Otherwise the indicator is stopped here, because no request will reach onEnd.
                if(dataBeanX!=null&&dataBeanX.current_page!=dataBeanX.last_page){
                    page=dataBeanX.current_page+1;
                    postUserReward.page=page;
                    postUserReward.execute(false,1);
                }else{
                    Utils.myToast(context,"暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }
}
