/*
 * Lists box entries in five tabs, each mapped to a status code "1" to "5" that is sent with
 * PostBoxList. A tab tap restyles the tab strip, swaps in a MyMangHeAdapter built for that status
 * over the same shared list, and reloads page 1. Pull-to-refresh, load-more and the static
 * refreshListener all feed the same getData path. The type value given to a request comes back to
 * the callback, where 0 replaces the list and 1 appends the next page, while dataBeanX keeps the
 * last reply's paging so load-more knows whether pages remain.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.MyMangHeAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.conn.BoxListBean;
import com.calderel.xindan.conn.PostBoxList;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyMangHeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static hook other screens call to reload the current tab from page 1. It is replaced each
     * time this screen is created and cleared when it is destroyed.
     */
    public static RefreshListener refreshListener;

    @BoundView(R.id.tv_weikai)
    private TextView tv_weikai;
    @BoundView(R.id.view_weikai)
    private View view_weikai;
    @BoundView(isClick = true, value = R.id.ll_weikai)
    private LinearLayout ll_weikai;

    @BoundView(R.id.tv_yikai)
    private TextView tv_yikai;
    @BoundView(R.id.view_yikai)
    private View view_yikai;
    @BoundView(isClick = true, value = R.id.ll_yikai)
    private LinearLayout ll_yikai;

    @BoundView(R.id.tv_jishou)
    private TextView tv_jishou;
    @BoundView(R.id.view_jishou)
    private View view_jishou;
    @BoundView(isClick = true, value = R.id.ll_jishou)
    private LinearLayout ll_jishou;

    @BoundView(R.id.tv_jilu)
    private TextView tv_jilu;
    @BoundView(R.id.view_jilu)
    private View view_jilu;
    @BoundView(isClick = true, value = R.id.ll_jilu)
    private LinearLayout ll_jilu;

    @BoundView(R.id.tv_fahuo)
    private TextView tv_fahuo;
    @BoundView(R.id.view_fahuo)
    private View view_fahuo;
    @BoundView(isClick = true, value = R.id.ll_fahuo)
    private LinearLayout ll_fahuo;

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    /**
     * Intent extra that picks the starting tab; only "寄售中" is checked.
     */
    private String flag = "";
    /**
     * Code of the selected tab, "" until onCreate selects one; copied into every request and each
     * new adapter.
     */
    private String status = "";
    private MyMangHeAdapter myMangHeAdapter;
    /**
     * Page for the next request: reset to 1 by refresh and tab taps, set to current_page + 1 by
     * load-more.
     */
    private int page = 1;
    /**
     * One list object shared by every adapter instance, so clearing or appending it and notifying
     * the current adapter updates the screen.
     */
    private List<BoxListBean.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Paging of the most recent reply; it stays null until the first reply, and load-more treats
     * null as no more data.
     */
    private BoxListBean.DataBeanX dataBeanX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_manghe);
        setTitleName("我的金蛋");
        setBack();
        initView();
        flag = getIntent().getStringExtra("flag");
        // "寄售中" opens the tab with status "3"; any other flag opens status "1". Each of these
        // onClick calls already requests page 1.
        if (flag.equals("寄售中")) {
            onClick(ll_jishou);
        } else {
            onClick(ll_weikai);
        }
        // Another page-1 request for the chosen status, sent with execute(0) instead of getData.
        postBoxList.page = page;
        postBoxList.status = status;
        postBoxList.execute(0);
        // Assigned after the first load; a caller reloads page 1 of whichever tab is current at
        // that moment.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getData(0);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Cleared so the static field no longer reaches this destroyed screen.
        refreshListener = null;
        super.onDestroy();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(layoutManager);
        // This first adapter gets status "", and onCreate replaces it when it selects a tab.
        myMangHeAdapter = new MyMangHeAdapter(context, list, status);
        xRecyclerView.setAdapter(myMangHeAdapter);
        myMangHeAdapter.notifyDataSetChanged();
        //下拉刷新、上拉加载
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 2 and last_page 5 give page 3 and an appending request. On
                // the last page, or before any reply, no request is sent, so the spinner is
                // stopped here.
                if (dataBeanX != null && dataBeanX.current_page != dataBeanX.last_page) {
                    page = dataBeanX.current_page + 1;
                    getData(1);
                } else {
                    Utils.myToast(context, "暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    private PostBoxList postBoxList = new PostBoxList(new AsyCallBack<BoxListBean>() {
        @Override
        public void onSuccess(String toast, int type, BoxListBean boxListBean) throws Exception {
            // Updated on every reply, so load-more reads the paging of the latest page of the
            // current tab.
            dataBeanX = boxListBean.data;
            // Type 0 (first load, refresh, tab change) clears before adding; type 1 keeps the
            // pages already shown.
            if (type == 0) {
                list.clear();
            }
            list.addAll(boxListBean.data.data);
            myMangHeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped because the callback cannot tell which gesture started
            // the request.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    /**
     * Copies the current page and status into the reused request and passes type through so
     * onSuccess can choose between replacing and appending.
     */
    private void getData(int type) {
        postBoxList.page = page;
        postBoxList.status = status;
        postBoxList.execute(false, type);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weikai:
                // Every tab case follows the same steps. A new adapter is built because status is
                // a constructor argument, and the old rows stay visible until the type-0 reply
                // clears the list.
                cleanColor();
                tv_weikai.setTextColor(getResources().getColor(R.color.colorMain));
                view_weikai.setVisibility(View.VISIBLE);
                status = "1";
                myMangHeAdapter = new MyMangHeAdapter(context, list, status);
                xRecyclerView.setAdapter(myMangHeAdapter);
                page = 1;
                getData(0);
                break;
            case R.id.ll_yikai:
                cleanColor();
                tv_yikai.setTextColor(getResources().getColor(R.color.colorMain));
                view_yikai.setVisibility(View.VISIBLE);
                status = "2";
                myMangHeAdapter = new MyMangHeAdapter(context, list, status);
                xRecyclerView.setAdapter(myMangHeAdapter);
                page = 1;
                getData(0);
                break;
            case R.id.ll_jishou:
                cleanColor();
                tv_jishou.setTextColor(getResources().getColor(R.color.colorMain));
                view_jishou.setVisibility(View.VISIBLE);
                status = "3";
                myMangHeAdapter = new MyMangHeAdapter(context, list, status);
                xRecyclerView.setAdapter(myMangHeAdapter);
                page = 1;
                getData(0);
                break;
            case R.id.ll_jilu:
                cleanColor();
                tv_jilu.setTextColor(getResources().getColor(R.color.colorMain));
                view_jilu.setVisibility(View.VISIBLE);
                status = "4";
                myMangHeAdapter = new MyMangHeAdapter(context, list, status);
                xRecyclerView.setAdapter(myMangHeAdapter);
                page = 1;
                getData(0);
                break;
            case R.id.ll_fahuo:
                cleanColor();
                tv_fahuo.setTextColor(getResources().getColor(R.color.colorMain));
                view_fahuo.setVisibility(View.VISIBLE);
                status = "5";
                myMangHeAdapter = new MyMangHeAdapter(context, list, status);
                xRecyclerView.setAdapter(myMangHeAdapter);
                page = 1;
                getData(0);
                break;
        }
    }

    /**
     * Resets all five tabs to the unselected color and hides their underlines; it must run before
     * the tapped tab is highlighted.
     */
    private void cleanColor() {
        tv_jilu.setTextColor(getResources().getColor(R.color.color000));
        view_jilu.setVisibility(View.INVISIBLE);
        tv_jishou.setTextColor(getResources().getColor(R.color.color000));
        view_jishou.setVisibility(View.INVISIBLE);
        tv_yikai.setTextColor(getResources().getColor(R.color.color000));
        view_yikai.setVisibility(View.INVISIBLE);
        tv_weikai.setTextColor(getResources().getColor(R.color.color000));
        view_weikai.setVisibility(View.INVISIBLE);
        tv_fahuo.setTextColor(getResources().getColor(R.color.color000));
        view_fahuo.setVisibility(View.INVISIBLE);
    }

    /**
     * A non-static inner abstract class, so each instance belongs to an enclosing activity; the
     * one assigned in onCreate is anonymous.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }


}
