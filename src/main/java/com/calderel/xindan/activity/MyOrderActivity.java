/*
 * Shows the signed-in user's orders in a paged XRecyclerView with five status tabs, and reloads
 * when another screen calls the static refreshListener. The active tab is held in flag, which is
 * sent as the request status, and page, which is sent as the page number. Every tab click,
 * pull-to-refresh and load-more sets both on the single postMyOrder request and runs it. Its
 * onSuccess clears or appends to list, which the adapter shows, and stores the paging data in
 * dataBeanX so load-more knows whether another page exists. Each successful load also asks
 * MyFragment's listener to refresh with the user ID.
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
import com.calderel.xindan.adapter.MyOrderAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.MyOrderBean;
import com.calderel.xindan.conn.PostMyOrder;
import com.calderel.xindan.fragment.MyFragment;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;

    @BoundView(value = R.id.ll_all, isClick = true)
    private LinearLayout ll_all;
    @BoundView(value = R.id.view_all)
    private View view_all;
    @BoundView(value = R.id.tv_all)
    private TextView tv_all;
    @BoundView(value = R.id.ll_daifukuan, isClick = true)
    private LinearLayout ll_daifukuan;
    @BoundView(value = R.id.view_daifukuan)
    private View view_daifukuan;
    @BoundView(value = R.id.tv_daifukuan)
    private TextView tv_daifukuan;
    @BoundView(value = R.id.ll_daifahuo, isClick = true)
    private LinearLayout ll_daifahuo;
    @BoundView(value = R.id.view_daifahuo)
    private View view_daifahuo;
    @BoundView(value = R.id.tv_daifahuo)
    private TextView tv_daifahuo;
    @BoundView(value = R.id.ll_daishouhuo, isClick = true)
    private LinearLayout ll_daishouhuo;
    @BoundView(value = R.id.view_daishouhuo)
    private View view_daishouhuo;
    @BoundView(value = R.id.tv_daishouhuo)
    private TextView tv_daishouhuo;
    @BoundView(value = R.id.ll_daipingjia, isClick = true)
    private LinearLayout ll_daipingjia;
    @BoundView(value = R.id.view_daipingjia)
    private View view_daipingjia;
    @BoundView(value = R.id.tv_daipingjia)
    private TextView tv_daipingjia;
    /**
     * Status sent with every request. The All tab sets it to "5" rather than the empty string, and
     * tabs 1 to 4 use their own digit.
     */
    private String flag="";
    /**
     * Page number to request next. It is reset to 1 on each tab change or refresh and advanced
     * from dataBeanX on load-more.
     */
    private int page = 1;
    /**
     * Shared backing list. Each new adapter created on a tab click is given this same instance, so
     * clearing and refilling it in onSuccess is what updates the screen.
     */
    private List<MyOrderBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MyOrderAdapter myOrderAdapter;
    /**
     * Paging info from the latest reply. It is null until the first success, and onLoadMore treats
     * null as having no further page.
     */
    private MyOrderBean.DataBeanX dataBeanX;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        setTitleName("我的订单");
        setBack();
        flag = getIntent().getStringExtra("flag");


        // Maps the caller's extra to a tab by simulating that tab's click, which highlights it and
        // starts a type 0 load. Any other value selects no tab here and flag keeps the caller's
        // value.
        if (flag.equals("")){
            onClick(ll_all);
        }else if (flag.equals("1")){
            onClick(ll_daifukuan);
        }else if (flag.equals("2")){
            onClick(ll_daifahuo);
        }else if (flag.equals("3")){
            onClick(ll_daishouhuo);
        }else if (flag.equals("4")){
            onClick(ll_daipingjia);
        }
        // initView runs after the simulated click, so it attaches another fresh adapter built with
        // the tab's flag and wires the loading listener. The request below then asks for page 1
        // again with that same flag.
        initView();
        // Request type 0 means the reply replaces the list contents instead of being appended.
        postMyOrder.page = page;
        postMyOrder.status = flag;
        postMyOrder.execute(0);

        // Static hook that other screens call to reload page 1 of the current tab. It holds this
        // activity through the anonymous inner instance until onDestroy clears it.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                // Resets to page 1 and keeps the current tab's flag, so the type 0 reply replaces
                // whatever pages were loaded.
                page = 1;
                postMyOrder.page = page;
                postMyOrder.status = flag;
                postMyOrder.execute(0);
            }
        };
    }

    /**
     * Sets up a vertical list bound to the shared list, and wires pull-to-refresh to getData type
     * 0 and load-more to getData type 1.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        myOrderAdapter = new MyOrderAdapter(context, list,flag);
        xRecyclerView.setAdapter(myOrderAdapter);
        myOrderAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(0);
            }

            @Override
            public void onLoadMore() {
                // Another page exists only while current_page differs from last_page. For example,
                // current_page 2 with last_page 4 requests page 3 as type 1, so its rows are
                // appended.
                if (dataBeanX!=null&&dataBeanX.current_page!=dataBeanX.last_page){
                    page = dataBeanX.current_page + 1;
                    getData(1);
                }else {
                    // At the last page, or before any reply, this shows a no-more-data toast and
                    // ends the load-more indicator itself, because no request runs that would
                    // reach onEnd.
                    Utils.myToast(context,"暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static hook so later refresh calls from other screens find null instead of
        // reaching this destroyed activity.
        refreshListener = null;
        super.onDestroy();
    }

    public static RefreshListener refreshListener;

    /**
     * Inner, non-static class, so an instance can only be created from a MyOrderActivity instance,
     * as onCreate does.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

    @Override
    public void onClick(View v) {
        // Every tab case follows the same steps. cleanColor resets all five tabs, then the chosen
        // underline and text colour are shown, and page returns to 1. A new adapter with the new
        // flag is attached, and a type 0 load replaces the rows.
        switch (v.getId()) {
            case R.id.ll_all:
                cleanColor();
                flag="5";
                view_all.setVisibility(View.VISIBLE);
                tv_all.setTextColor(getResources().getColor(R.color.colorMain));
                page = 1;
                xRecyclerView.setAdapter(myOrderAdapter=new MyOrderAdapter(context,list,flag));

                // Type 0, so the reply clears the previous tab's rows before adding the new ones.
                getData(0);
                break;
            case R.id.ll_daifukuan:
                cleanColor();
                flag="1";
                view_daifukuan.setVisibility(View.VISIBLE);
                tv_daifukuan.setTextColor(getResources().getColor(R.color.colorMain));
                page = 1;
                xRecyclerView.setAdapter(myOrderAdapter=new MyOrderAdapter(context,list,flag));

                getData(0);
                break;
            case R.id.ll_daifahuo:
                flag="2";
                cleanColor();
                view_daifahuo.setVisibility(View.VISIBLE);
                tv_daifahuo.setTextColor(getResources().getColor(R.color.colorMain));
                page = 1;
                xRecyclerView.setAdapter(myOrderAdapter=new MyOrderAdapter(context,list,flag));

                getData(0);
                break;
            case R.id.ll_daishouhuo:
                flag="3";

                cleanColor();
                view_daishouhuo.setVisibility(View.VISIBLE);
                tv_daishouhuo.setTextColor(getResources().getColor(R.color.colorMain));
                page = 1;
                xRecyclerView.setAdapter(myOrderAdapter=new MyOrderAdapter(context,list,flag));

                getData(0);
                break;
            case R.id.ll_daipingjia:
                flag="4";
                cleanColor();
                view_daipingjia.setVisibility(View.VISIBLE);
                tv_daipingjia.setTextColor(getResources().getColor(R.color.colorMain));
                page = 1;
                xRecyclerView.setAdapter(myOrderAdapter=new MyOrderAdapter(context,list,flag));

                getData(0);
                break;
            default:
                break;
        }
    }

    /**
     * type 0 replaces the list and type 1 appends to it. The onSuccess callback tells the two
     * apart by its type argument.
     */
    private void getData(int type) {
        // Copies the current flag and page onto the shared request object right before running it,
        // since the same object serves every tab and page.
        postMyOrder.status = flag;
        postMyOrder.page = page;
        postMyOrder.execute(false, type);
    }

    /**
     * Hides every tab's underline and sets every label to the default colour, so the caller can
     * then highlight exactly one.
     */
    private void cleanColor() {
        view_all.setVisibility(View.INVISIBLE);
        tv_all.setTextColor(getResources().getColor(R.color.color000));
        view_daifukuan.setVisibility(View.INVISIBLE);
        tv_daifukuan.setTextColor(getResources().getColor(R.color.color000));
        view_daifahuo.setVisibility(View.INVISIBLE);
        tv_daifahuo.setTextColor(getResources().getColor(R.color.color000));
        view_daishouhuo.setVisibility(View.INVISIBLE);
        tv_daishouhuo.setTextColor(getResources().getColor(R.color.color000));
        view_daipingjia.setVisibility(View.INVISIBLE);
        tv_daipingjia.setTextColor(getResources().getColor(R.color.color000));
    }


    /**
     * One request object serves the whole screen, and its status and page fields are overwritten
     * before each execute.
     */
    private PostMyOrder postMyOrder = new PostMyOrder(new AsyCallBack<MyOrderBean>() {
        @Override
        public void onSuccess(String toast, int type, MyOrderBean myOrderBean) throws Exception {
            // Stored before the list update so the next load-more sees the page just received.
            dataBeanX = myOrderBean.data;
            if (type==0){
                list.clear();
            }
            list.addAll(myOrderBean.data.data);
            myOrderAdapter.notifyDataSetChanged();

            // After every successful load, MyFragment is told to refresh with the stored user ID
            // whenever its listener is set.
            if (MyFragment.refreshListener!=null){
                MyFragment.refreshListener.refresh(BaseApplication.basePreferences.readUserID());
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped because this same callback ends refresh requests and
            // load-more requests alike.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });
}
