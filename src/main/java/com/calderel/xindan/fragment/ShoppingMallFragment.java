/*
 * Shows a paged product mall. A banner carousel and a four-column category grid sit in a header of
 * an XRecyclerView, and the list itself is a two-column goods grid. One PostGoodsList request
 * feeds all three parts, and its callback rebuilds the banner and categories on every response.
 * Goods are replaced when the request was sent with type 0 and appended when sent with type 1.
 * Pull-to-refresh resets to page 1, while load-more asks for the page after the current_page of
 * the last response, until it reaches last_page.
 */
package com.calderel.xindan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.GoodsDetailActivity;
import com.calderel.xindan.activity.GoodsListActivity;
import com.calderel.xindan.activity.WebViewActivity;
import com.calderel.xindan.adapter.GoodsTypeAdapter;
import com.calderel.xindan.adapter.MallListAdapter;
import com.calderel.xindan.base.BaseFragment;
import com.calderel.xindan.bean.GoodsListBean;
import com.calderel.xindan.conn.PostGoodsList;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMallFragment extends BaseFragment implements View.OnClickListener {
    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private XBanner xBanner;
    private RecyclerView recyclerView;
    @BoundView(value = R.id.iv_start_manghe, isClick = true)
    private ImageView iv_start_manghe;
    private List<String> list_banner = new ArrayList<>();
    private List<String> list_banner_link = new ArrayList<>();
    private List<GoodsListBean.DataBeanX.GoodsTypeBean> list_type = new ArrayList<>();
    private List<GoodsListBean.DataBeanX.ListBean.DataBean> list = new ArrayList<>();
    private GoodsTypeAdapter goodsTypeAdapter;
    private MallListAdapter mallListAdapter;
    private GoodsListBean.DataBeanX.ListBean listBean;
    private int page = 1;

    /**
     * One request object is reused for the first load, refresh and load-more, so its page field
     * must be set before each execute; the second execute argument returns as type in onSuccess.
     */
    private PostGoodsList postGoodsList = new PostGoodsList(new AsyCallBack<GoodsListBean>() {
        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both completion calls run at the end of every request, so whichever spinner started
            // it is stopped without tracking which one it was.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, GoodsListBean goodsListBean) throws Exception {
            // Kept for onLoadMore to compare current_page with last_page; until the first success
            // it is null and load-more only shows the toast.
            listBean = goodsListBean.data.list;
            // Banner and category data arrive with every page, so these lists are cleared and
            // refilled rather than appended to.
            list_banner.clear();
            list_banner_link.clear();
            list_type.clear();
            if (goodsListBean.data.banner.size() != 0) {
                for (int i = 0; i < goodsListBean.data.banner.size(); i++) {
                    // Image and link are added at the same index, so a clicked banner position
                    // maps straight to its link.
                    list_banner.add(goodsListBean.data.banner.get(i).picurl);
                    list_banner_link.add(goodsListBean.data.banner.get(i).linkurl);
                }
            }
            xBanner.setData(list_banner, null);
            // The image loader and listeners are attached again on every success, replacing the
            // previous ones.
            xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    // The picurl is treated as a path and prefixed with a fixed host before Glide
                    // loads it.
                    Glide.with(getContext()).load("http://www.shop.example/" + list_banner.get(position)).into((ImageView) view);
                }
            });
            xBanner.setPageChangeDuration(3000);
            xBanner.setPageTransformer(Transformer.Alpha);
            xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int position) {
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("title", "详情").putExtra("url", list_banner_link.get(position)));
                }
            });
            // goodsTypeAdapter wraps list_type itself, so refilling the list and notifying is
            // enough to redraw the grid.
            list_type.addAll(goodsListBean.data.goods_type);
            goodsTypeAdapter.notifyDataSetChanged();

            // Type 0 comes from the first load and refresh and replaces the goods; type 1 comes
            // from load-more and appends, e.g. 10 shown plus a page of 10 gives 20.
            if (type == 0) {
                list.clear();
            }
            list.addAll(goodsListBean.data.list.data);
            mallListAdapter.notifyDataSetChanged();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before the first request, because the callback uses xBanner and both
        // adapters created there.
        initView();
        postGoodsList.page = page;
        postGoodsList.execute(false, 0);
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.fragment_shopping_mall_header, null);
        // Added as a header, the banner and category grid scroll with the goods instead of staying
        // fixed.
        xRecyclerView.addHeaderView(view);
        xBanner = view.findViewById(R.id.xbanner);
        recyclerView = view.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        // Turning off focus on the nested grids keeps them from taking focus inside the outer
        // scrolling list.
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(goodsTypeAdapter = new GoodsTypeAdapter(getContext(), list_type));
        goodsTypeAdapter.notifyDataSetChanged();
        goodsTypeAdapter.setOnItemClickListener(new GoodsTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getContext(), GoodsListActivity.class).putExtra("title", list_type.get(position).title).putExtra("id", list_type.get(position).id));
            }
        });

        GridLayoutManager layoutManager1 = new GridLayoutManager(getContext(), 2);
        xRecyclerView.setLayoutManager(layoutManager1);
        xRecyclerView.setFocusable(false);
        xRecyclerView.setAdapter(mallListAdapter = new MallListAdapter(getContext(), list));
        mallListAdapter.notifyDataSetChanged();
        mallListAdapter.setOnItemClickListener(new MallListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("id", list.get(position).id));
            }
        });

        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1; the type 0 request then clears the old goods.
                page = 1;
                postGoodsList.page = page;
                postGoodsList.execute(false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: current_page 2 and last_page 3 loads page 3 and appends it; once they
                // are equal no request runs.
                if (listBean != null && listBean.current_page != listBean.last_page) {
                    page = listBean.current_page + 1;
                    postGoodsList.page = page;
                    postGoodsList.execute(false, 1);
                } else {
                    Utils.myToast(getContext(), "暂无更多数据");
                    // No request was sent here, so onEnd will not stop the load-more spinner; it
                    // is stopped by hand.
                    xRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start_manghe:

                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_shopping_mall;
    }
}
