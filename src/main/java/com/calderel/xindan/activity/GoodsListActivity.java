/*
 * Shows a paged two-column grid of goods for the category id and title passed in the intent. One
 * shared PostGoodsType request is reused: each call sets page and id, then executes with type 0
 * for the first load or a refresh and type 1 for load more. On success the list is cleared for
 * type 0 and appended to otherwise, and the paging info is kept; when the request ends, both the
 * refresh and load-more indicators are stopped. Tapping an item opens GoodsDetailActivity with
 * that item's id.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.GoodsTypeListAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.GoodsTypeBean;
import com.calderel.xindan.conn.PostGoodsType;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表activity
 */
public class GoodsListActivity extends BaseActivity {

    @BoundView(value = R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    /**
     * The adapter is given this same list, so it is changed in place and notifyDataSetChanged
     * shows the update.
     */
    private List<GoodsTypeBean.DataBeanX.DataBean> list = new ArrayList<>();
    private int page = 1;
    private int id = 0;
    private GoodsTypeListAdapter goodsTypeListAdapter;
    /**
     * Paging info from the last response; null until the first success, which blocks load more.
     */
    private GoodsTypeBean.DataBeanX dataBeanX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        id = getIntent().getIntExtra("id", 0);
        setTitleName(getIntent().getStringExtra("title"));
        setBack();
        initView();

        postGoodsType.page = page;
        postGoodsType.id = id;
        // The second argument comes back as type in onSuccess and onEnd.
        postGoodsType.execute(false, 0);
    }

    private PostGoodsType postGoodsType = new PostGoodsType(new AsyCallBack<GoodsTypeBean>() {
        @Override
        public void onSuccess(String toast, int type, GoodsTypeBean result) throws Exception {
            dataBeanX = result.data;
            if (type == 0) {
                list.clear();
            }
            list.addAll(result.data.data);
            goodsTypeListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    private void initView() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        xRecyclerView.setLayoutManager(layoutManager);
        goodsTypeListAdapter = new GoodsTypeListAdapter(context, list);
        xRecyclerView.setAdapter(goodsTypeListAdapter);
        goodsTypeListAdapter.notifyDataSetChanged();
        goodsTypeListAdapter.setOnItemClickListener(new GoodsTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(context, GoodsDetailActivity.class).putExtra("id", list.get(position).id));
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1 and replaces the list.
                page = 1;
                postGoodsType.page = page;
                postGoodsType.id = id;
                postGoodsType.execute(false, 0);
            }

            @Override
            public void onLoadMore() {
                // The next page comes from the server's current_page, e.g. current 2 of 5 asks for
                // 3; when no response has arrived yet or the last page is reached, no request is
                // sent, so load more is ended here.
                if (dataBeanX != null && dataBeanX.current_page != dataBeanX.last_page) {
                    page = dataBeanX.current_page + 1;
                    postGoodsType.page = page;
                    postGoodsType.id = id;
                    postGoodsType.execute(false, 1);
                } else {
                    Utils.myToast(context, "暂无更多数据");
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }


}
