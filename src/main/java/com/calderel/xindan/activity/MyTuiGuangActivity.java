/*
 * Lists the user's promotion records in a paged XRecyclerView. onCreate builds the list and
 * requests page 1. Pull-to-refresh reloads page 1, and load-more asks for the next page while the
 * last reply says one remains. The single postUserPromotion request reports back through
 * onSuccess, which replaces the list for type 0, appends for type 1, and stores the paging data
 * used by the next load-more.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.MyTuiGuangAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.PostUserPromotion;
import com.calderel.xindan.bean.UserPromotionBean;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyTuiGuangActivity extends BaseActivity {

    @BoundView(value = R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * Backing data handed to the adapter once. Every update changes this same list and then
     * notifies the adapter.
     */
    private List<UserPromotionBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MyTuiGuangAdapter myTuiGuangAdapter;
    private int page = 1;
    /**
     * Paging info of the latest reply. It is null until the first success, and load-more treats
     * null as having no further page.
     */
    private UserPromotionBean.DataBeanX dataBeanX;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tuiguang);
        setTitleName("我的推广");
        setBack();

        initView();
        postUserPromotion.page = page;
        // Type 0, so the first reply fills the empty list rather than appending to it.
        postUserPromotion.execute(0);
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setFocusable(false);
        myTuiGuangAdapter = new MyTuiGuangAdapter(context, list);
        xRecyclerView.setAdapter(myTuiGuangAdapter);
        myTuiGuangAdapter.notifyDataSetChanged();
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postUserPromotion.page = page;
                postUserPromotion.execute(false,0);
            }

            @Override
            public void onLoadMore() {
                // For example, current_page 1 with last_page 3 requests page 2 as type 1 and
                // appends its rows. When the two are equal, the toast path runs and the indicator
                // is ended here, because no request will reach onEnd.
                if (dataBeanX!=null&&dataBeanX.current_page!=dataBeanX.last_page){
                    page = dataBeanX.current_page + 1;
                    postUserPromotion.page = page;
                    postUserPromotion.execute(false,1);
                }else {
                    Utils.myToast(context,"暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }

            }
        });
    }


    private PostUserPromotion postUserPromotion = new PostUserPromotion(new AsyCallBack<UserPromotionBean>() {

        @Override
        public void onSuccess(String toast, int type, UserPromotionBean userPromotionBean) throws Exception {
            // Saved first so a later load-more computes the next page from this reply.
            dataBeanX = userPromotionBean.data;
            if (type==0){
                list.clear();
            }
            list.addAll(userPromotionBean.data.data);
            myTuiGuangAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd stops both indicators, since the same callback serves refresh requests and
            // load-more requests.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });
}
