/*
 * Shows the detail page of one box product, identified by the "id" int extra: its title, price,
 * picture and a two-column grid of the goods it contains. onCreate sends PostBoxDetails with that
 * id. A response with code 200 fills the views, keeps the data for the pay button and refreshes
 * the shared list that the adapter reads. Paying needs a stored user ID and otherwise opens
 * LoginActivity.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.MangHeDetailGoodsAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.bean.BoxDetailBean;
import com.calderel.xindan.conn.PostBoxDetails;

import java.util.ArrayList;
import java.util.List;

public class MangHeGoodsActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_price)
    private TextView tv_price;
    @BoundView(R.id.iv_pic)
    private ImageView iv_pic;
    @BoundView(value = R.id.tv_pay, isClick = true)
    private TextView tv_pay;
    @BoundView(R.id.recyclerview)
    private RecyclerView recyclerView;
    /**
     * The id defaults to 0 when the extra is missing, and it is sent with the details request and
     * forwarded to the order screen.
     */
    public int id=0;
    private String title="";
    /**
     * Stays null, and title stays empty, until a response with code 200 arrives. So a pay click
     * before then forwards null and an empty title.
     */
    private BoxDetailBean.DataBean dataBean;
    private MangHeDetailGoodsAdapter mangHeDetailGoodsAdapter;
    /**
     * The adapter keeps this same list object, so the response handler changes its contents in
     * place instead of replacing it.
     */
    private List<BoxDetailBean.DataBean.GoodsBean> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manghe_goods);

        setTitleName("金蛋商品");
        setBack();
        id=getIntent().getIntExtra("id",0);
        initView();
        postBoxDetails.id=id;
        postBoxDetails.execute();
    }

    private void initView() {
        // Two columns: goods fill the grid left to right, two to a row.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setFocusable(false);
        mangHeDetailGoodsAdapter = new MangHeDetailGoodsAdapter(context, list);
        recyclerView.setAdapter(mangHeDetailGoodsAdapter);
        mangHeDetailGoodsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // A non-empty stored user ID counts as logged in. The box title, id and loaded
                // data go on to MangHeSubmitOrderActivity as extras.
                if(!TextUtils.isEmpty(BaseApplication.basePreferences.readUserID())){
                    startActivity(new Intent(context, MangHeSubmitOrderActivity.class)
                            .putExtra("title",title).putExtra("id",id).putExtra("dataBean",dataBean));

                }else{
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
        }
    }

    private PostBoxDetails postBoxDetails = new PostBoxDetails(
            new AsyCallBack<BoxDetailBean>() {

                @Override
                public void onSuccess(String toast, int type, BoxDetailBean boxDetailBean) throws Exception {
                    if (boxDetailBean.code == 200) {
                        dataBean=boxDetailBean.data;
                        // The assignment inside setText also stores the title that the pay click
                        // sends on.
                        tv_title.setText(title = boxDetailBean.data.details.title);
                        tv_price.setText("¥" + boxDetailBean.data.details.saleprice);
                        // The server returns picurl as a relative path, so the fixed server base
                        // address is prefixed before loading.
                        Glide.with(context).load("http://www.mall-server.example/"+boxDetailBean.data.details.picurl).into(iv_pic);
                        tv_pay.setText("立即支付¥" + boxDetailBean.data.details.saleprice);
                        // Clearing before addAll means each response replaces the goods and does
                        // not add to them, and notifyDataSetChanged then redraws the grid.
                        list.clear();
                        list.addAll(boxDetailBean.data.goods);
                        mangHeDetailGoodsAdapter.notifyDataSetChanged();
                    }
                }
            });
}
