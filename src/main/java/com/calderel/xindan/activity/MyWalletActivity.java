/*
 * Shows the wallet balance and a paged list of wallet records, with buttons for recharge and
 * withdrawal. The single postUserWallet request runs on create, on pull-to-refresh, on load-more,
 * and when another screen calls the static refreshListener. Its onSuccess updates the balance
 * text, keeps brokerage and out for the withdrawal screen, and replaces or appends the record rows
 * by request type. Paging for load-more comes from the record part of the last reply.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.MyWalletAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.UserWalletBean;
import com.calderel.xindan.conn.PostUserWallet;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.iv_recharge, isClick = true)
    private ImageView iv_recharge;

    @BoundView(value = R.id.iv_withdrawal, isClick = true)
    private ImageView iv_withdrawal;
    @BoundView(value = R.id.tv_yue)
    private TextView tv_yue;
    @BoundView(value = R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    private int page = 1;
    /**
     * Shared with the adapter. onSuccess clears it for type 0 and appends to it for type 1.
     */
    private List<UserWalletBean.DataBeanX.RecordBean.DataBean> list = new ArrayList<>();
    private MyWalletAdapter myWalletAdapter;
    /**
     * Paging info of the latest record page. It is null until the first success, and load-more
     * treats null as having no further page.
     */
    private UserWalletBean.DataBeanX.RecordBean recordBean;
    /**
     * Both are filled from each successful reply and stay empty strings until the first one.
     * WithdrawalActivity receives these empty values if it is opened before then.
     */
    private String brokerage = "";
    private String out = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        setTitleName("我的钱包");
        setBack();
        initView();
        postUserWallet.page = page;
        postUserWallet.execute(0);

        // Static hook for other screens. It reloads page 1 with type 0 so the records are
        // replaced, and it keeps this activity reachable until onDestroy clears it.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                postUserWallet.page = page;
                postUserWallet.execute(0);
            }
        };
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        myWalletAdapter = new MyWalletAdapter(context, list);
        xRecyclerView.setAdapter(myWalletAdapter);
        myWalletAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postUserWallet.page = page;
                postUserWallet.execute(false, 0);
            }

            @Override
            public void onLoadMore() {
                // For example, current_page 1 with last_page 2 requests page 2 as type 1. Once the
                // two are equal, or before any reply, a no-more-data toast shows and the indicator
                // is ended here, since no request runs.
                if (recordBean != null && recordBean.current_page != recordBean.last_page) {
                    page = recordBean.current_page + 1;
                    postUserWallet.page = page;
                    postUserWallet.execute(false, 1);
                } else {
                    Utils.myToast(context, "暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the static hook stops other screens from refreshing a destroyed activity.
        refreshListener = null;
        super.onDestroy();
    }

    public static RefreshListener refreshListener;

    public abstract class RefreshListener {
        public abstract void refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recharge:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.iv_withdrawal:
                // Passes the balance and the out value read from the last successful reply.
                startActivity(new Intent(context, WithdrawalActivity.class)
                        .putExtra("brokerage", brokerage)
                        .putExtra("out", out)
                );
                break;
        }
    }


    private PostUserWallet postUserWallet = new PostUserWallet(new AsyCallBack<UserWalletBean>() {

        @Override
        public void onSuccess(String toast, int type, UserWalletBean userWalletBean) throws Exception {
            // The balance and out are refreshed on every page, including load-more, not just on
            // page 1.
            recordBean = userWalletBean.data.record;
            brokerage = userWalletBean.data.user_wallet + "";
            // The balance is shown with the yuan suffix, while brokerage holds the same number
            // without it.
            tv_yue.setText(userWalletBean.data.user_wallet + "元");
            out = userWalletBean.data.out;
            if (type == 0) {
                list.clear();
            }
            list.addAll(userWalletBean.data.record.data);
            myWalletAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped because this callback ends refresh requests and
            // load-more requests alike.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
