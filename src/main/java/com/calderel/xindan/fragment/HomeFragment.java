/*
 * Home fragment built on a vertical XRecyclerView that lists box items from a paged index request.
 * An inflated header holds a marquee, an image banner and an entry image. One PostIndex instance
 * serves the first load, pull-to-refresh and load-more: its page field is set before each execute,
 * and the second argument tells the callback to replace the list (0) or append to it (1). The
 * callback rebuilds the marquee and banner on each response and stores the paging info in boxBean
 * for the next load-more check.
 */
package com.calderel.xindan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.sunfusheng.marqueeview.MarqueeView;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.InvestRewardActivity;
import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MangHeGoodsActivity;
import com.calderel.xindan.activity.MyMangHeActivity;
import com.calderel.xindan.activity.WebViewActivity;
import com.calderel.xindan.adapter.TwoLevelAdapter;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BaseFragment;
import com.calderel.xindan.bean.IndexBean;
import com.calderel.xindan.conn.PostIndex;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.iv_manghe)
    private ImageView iv_manghe;
    @BoundView(R.id.recyclerview_ver)
    private XRecyclerView recyclerview_ver;
    @BoundView(R.id.recyclerview_hor)
    private RecyclerView recyclerview_hor;
    @BoundView(R.id.marqueeView)
    private MarqueeView marqueeView;
    /**
     * Paging info from the latest response. It stays null until the first success, and until then
     * load-more only shows a "no more data" toast.
     */
    private IndexBean.DataBeanX.BoxBean boxBean;

    /**
     * Backing list shared with twoLevelAdapter. It is changed in place and the adapter is notified
     * afterwards, so the field must not be reassigned.
     */
    private List<IndexBean.DataBeanX.BoxBean.DataBean> list_two_level = new ArrayList<>();
    private TwoLevelAdapter twoLevelAdapter;

    private ImageView iv_invest, iv_start_manghe;
    private XBanner xBanner;
    private List<String> info = new ArrayList<>();
    private List<String> list_banner = new ArrayList<>();
    /**
     * Runs parallel to list_banner: index i holds the click link for banner image i.
     */
    private List<String> list_banner_link = new ArrayList<>();
    private int page = 1;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The first load requests page 1 with type 0, so the callback replaces the list.
        postIndex.page = page;
        postIndex.execute(false, 0);
    }

    private void initView() {
        View headerView = View.inflate(getContext(), R.layout.fragment_home_header, null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview_ver.setLayoutManager(manager);
        recyclerview_ver.addHeaderView(headerView);


        // These views are looked up in the inflated header, so the fields point at the header's
        // instances, which the callback, onStart and onStop then use.
        marqueeView = headerView.findViewById(R.id.marqueeView);
        recyclerview_hor = headerView.findViewById(R.id.recyclerview_hor);
        iv_invest = headerView.findViewById(R.id.iv_invest);
        iv_invest.setOnClickListener(this);
        xBanner = headerView.findViewById(R.id.xbanner);

        recyclerview_ver.setAdapter(twoLevelAdapter = new TwoLevelAdapter(getContext(), list_two_level));
        twoLevelAdapter.notifyDataSetChanged();
        twoLevelAdapter.setOnItemClickListener(new TwoLevelAdapter.OnItemClickListener() {//盲盒商品列表点击跳转
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(getContext(), MangHeGoodsActivity.class).putExtra("id", list_two_level.get(position).id));

            }
        });

        recyclerview_ver.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                postIndex.page = page;
                postIndex.execute(false, 0);
            }

            @Override
            public void onLoadMore() {
                // Example: with current_page 2 and last_page 5, page 3 is requested with type 1
                // and the results are appended. When the two pages are equal, or no response has
                // arrived yet, only a toast is shown and the footer is released.
                if (boxBean != null) {
                    if (boxBean.current_page != boxBean.last_page) {
                        page = boxBean.current_page + 1;
                        postIndex.page = page;
                        postIndex.execute(false, 1);
                    } else {
                        Utils.myToast(getContext(), "暂无更多数据");
                        recyclerview_ver.loadMoreComplete();
                    }
                } else {
                    Utils.myToast(getContext(), "暂无更多数据");
                    recyclerview_ver.loadMoreComplete();
                }
            }
        });

    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_invest) {
            // An empty stored user id opens the login screen instead of the target screen; both
            // entry images use the same check.
            if (BaseApplication.basePreferences.readUserID().equals("")) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                startActivity(new Intent(getContext(), InvestRewardActivity.class));
            }
        } else if (id == R.id.iv_manghe) {
            if (BaseApplication.basePreferences.readUserID().equals("")) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            } else {
                startActivity(new Intent(getContext(), MyMangHeActivity.class).putExtra("flag", ""));
            }
        }
    }

    private PostIndex postIndex = new PostIndex(new AsyCallBack<IndexBean>() {
        @Override
        public void onSuccess(String toast, int type, IndexBean indexBean) throws Exception {
            // Updated on every response, including appends, so load-more compares against the
            // newest page numbers.
            boxBean = indexBean.data.box;
            //跑马灯
            info.clear();
            list_banner.clear();
            list_banner_link.clear();
            if (indexBean.data.roll.size() != 0) {
                for (int i = 0; i < indexBean.data.roll.size(); i++) {
                    // Each roll entry becomes one marquee line that combines its truename and
                    // gift.
                    info.add("恭喜" + indexBean.data.roll.get(i).truename + "砸金蛋盒获得" + indexBean.data.roll.get(i).gift);
                    marqueeView.startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView) {

                        }
                    });
                }
            }

            //轮播
            if (indexBean.data.banner.size() != 0) {
                for (int i = 0; i < indexBean.data.banner.size(); i++) {
                    // Each picurl is prefixed with a fixed base URL, and its link is added at the
                    // same index in list_banner_link.
                    list_banner.add("http://www.shop.example/" + indexBean.data.banner.get(i).picurl);
                    list_banner_link.add(indexBean.data.banner.get(i).linkurl);
                    xBanner.setData(list_banner, null);
                }

                xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        Glide.with(getContext()).load(list_banner.get(position)).into(((ImageView) view));
                    }
                });
                xBanner.setPageTransformer(Transformer.Alpha);
                xBanner.setPageChangeDuration(3000);
                xBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int position) {
                        // Banners with an empty link do nothing when clicked; the others open
                        // their link in WebViewActivity.
                        if (!TextUtils.isEmpty(list_banner_link.get(position))) {
                            startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("title", "详情").putExtra("url", list_banner_link.get(position)));
                        }
                    }
                });
            }


            //盲盒
            if (type == 0) {
                // Type 0 (first load or refresh) replaces the list; type 1 (load-more) adds the
                // new page after the existing items.
                list_two_level.clear();
            }
            list_two_level.addAll(indexBean.data.box.data);
            twoLevelAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both completion methods are called because this one request serves both refresh and
            // load-more, and the type is not checked here.
            recyclerview_ver.loadMoreComplete();
            recyclerview_ver.refreshComplete();
        }
    });

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only while the fragment is started, and onStop pauses it.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }
}
