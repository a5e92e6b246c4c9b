/*
 * Shows one product's detail page: the product id from the launching intent is sent in
 * PostGoodsDetails, and the response fills the banner, price, title and HTML body. The same
 * response is turned into a ProductModel, with stock entries keyed by goodsattr keys and attribute
 * groups built from list. Tapping pay builds a bottom sheet with one SkuAdapter grid per group and
 * greys out members without stock. Its plus, minus and submit buttons each set rukou and call
 * getSelectData, which finds the price and stock of the chosen combination and then changes the
 * quantity or opens login or order submission.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.stx.xhb.androidx.XBanner;
import com.stx.xhb.androidx.transformers.Transformer;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.conn.PostGoodsDetails;
import com.calderel.xindan.sku.BaseSkuModel;
import com.calderel.xindan.sku.ItemClickListener;
import com.calderel.xindan.sku.ProductModel;
import com.calderel.xindan.sku.Sku;
import com.calderel.xindan.sku.SkuAdapter;
import com.calderel.xindan.sku.UiData;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(value = R.id.xbanner)
    private XBanner xBanner;
    /**
     * Full image URLs rebuilt from list_picarr on every response; the banner adapter loads the
     * entry at each page position.
     */
    private List<String> list_banner = new ArrayList<>();
    /**
     * Last details response; the bottom sheet and getSelectData read title, saleprice, picurl, id
     * and goodsattr from it, so they only work after the first success.
     */
    private PostGoodsDetails.Info dataBean;
    @BoundView(R.id.tv_price)
    private TextView tv_price;
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_web)
    private HtmlTextView tv_web;

    @BoundView(value = R.id.tv_pay, isClick = true)
    private TextView tv_pay;

    /**
     * Views inside the bottom sheet layout, assigned only when the sheet is built.
     */
    private TextView et_buy_num, tv_sale_price, tv_title_dialog;
    private ImageView iv_pic_dialog;
    private TextView tv_submit;
    private ImageView iv_jia, iv_jian;
    public LinearLayout ll_close;

    /**
     * Shares the dialog, one SkuAdapter per attribute group, the selected entities and the stock
     * result map with ItemClickListener.
     */
    UiData mUiData;                                        //数据类

    private ProductModel productModel;
    private int goods_id = 0;
    /**
     * Purchase quantity, starting at 1; only the plus and minus branches of getSelectData change
     * it, clamping it between 1 and the chosen combination's stock.
     */
    private int buynum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        setTitleName("商品详情");
        setBack();
        // A missing extra gives id 0, which is sent as is.
        goods_id = getIntent().getIntExtra("id", 0);
        postGoodsDetails.id = goods_id;
        postGoodsDetails.execute();
    }

    private PostGoodsDetails postGoodsDetails = new PostGoodsDetails(new AsyCallBack<PostGoodsDetails.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostGoodsDetails.Info info) throws Exception {
            dataBean = info;
            list_banner.clear();
            // Each picture path is appended to a fixed host prefix before it goes into the banner
            // list.
            if (info.list_picarr.size() != 0) {
                for (int i = 0; i < info.list_picarr.size(); i++) {
                    list_banner.add("http://www.shop.example/" + info.list_picarr.get(i).img);
                    xBanner.setData(list_banner, null);
                }
            }
            // Glide loads the URL at the banner position into the page view.
            xBanner.setmAdapter(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    Glide.with(context).load(list_banner.get(position)).into((ImageView) view);
                }
            });
            // Pages change every 3000 ms with an alpha fade.
            xBanner.setPageChangeDuration(3000);
            xBanner.setPageTransformer(Transformer.Alpha);

            tv_price.setText("¥" + info.saleprice);
            tv_pay.setText("立即支付¥" + info.saleprice);
            tv_title.setText(info.title);
            tv_web.setHtml(info.content, new HtmlHttpImageGetter(tv_web));

            // UiData and ProductModel are built fresh on each response. Until the first response
            // arrives, mUiData is null and tapping pay does nothing.
            mUiData = new UiData();
            productModel = new ProductModel();

            // Each goodsattr key names one attribute combination and is matched later against the
            // joined member ids; an object value yields price and homenum stock, and any
            // non-object value is stored as null.
            Iterator iterator = info.goodsattr.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONObject obj = info.goodsattr.optJSONObject(key);
                if (obj != null) {
                    // optString gives an empty price and optLong gives stock 0 when a field is
                    // missing.
                    productModel.getProductStocks().put(key, new BaseSkuModel(obj.optString("price"), obj.optLong("homenum")));
                } else {
                    productModel.getProductStocks().put(key, null);
                }
            }

            // The group index i is passed into every member of that group, and members are added
            // at index j, so the server's order is kept.
            for (int i = 0; i < info.list.size(); i++) {
                ProductModel.AttributesEntity attributesEntity = new ProductModel.AttributesEntity();
                attributesEntity.setName(info.list.get(i).title);

                for (int j = 0; j < info.list.get(i).list_attrs.size(); j++) {
                    attributesEntity.getAttributeMembers().add(j, new ProductModel
                            .AttributesEntity.AttributeMembersEntity(i, info.list.get(i).list_attrs.get(j),
                            info.list.get(i).list_attrs.get(j), info.list.get(i).title));
                }
                productModel.getAttributes().add(i, attributesEntity);
            }
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // productModel is set in the same callback as mUiData, so a non-null mUiData means
                // both exist.
                if (mUiData != null) showBottomSheetDialog(productModel);
                break;
        }

    }

    /**
     * 适配底部弹窗布局
     */
    private void showBottomSheetDialog(ProductModel data) {
        // The sheet is built once per UiData; later taps re-show the same dialog, keeping the
        // current selection, while a new details response replaces mUiData so the sheet is rebuilt
        // on the next tap.
        if (mUiData.getBottomSheetDialog() == null) {
            mUiData.getSelectedEntities().clear();
            mUiData.getAdapters().clear();

            View contentView;
            LinearLayout mixLayout;

            contentView = getLayoutInflater().inflate(R.layout.bottom_sheet, null);
            mixLayout = contentView.findViewById(R.id.ll_list);

            et_buy_num = contentView.findViewById(R.id.et_buy_num);
            iv_jia = contentView.findViewById(R.id.iv_jia);
            iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rukou tells getSelectData what to do: "2" adds one, "1" removes one, an
                    // empty string submits.
                    rukou = "2";
                    getSelectData();
                }
            });
            iv_jian = contentView.findViewById(R.id.iv_jian);
            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rukou = "1";
                    getSelectData();
                }
            });
            tv_sale_price = contentView.findViewById(R.id.tv_sale_price);
            tv_title_dialog = contentView.findViewById(R.id.tv_title);
            iv_pic_dialog = contentView.findViewById(R.id.iv_pic);
            tv_title_dialog.setText(dataBean.title);
            tv_sale_price.setText("¥" + dataBean.saleprice);
            Glide.with(context).load("http://www.shop.example/" + dataBean.picurl).into(iv_pic_dialog);
            tv_submit = contentView.findViewById(R.id.tv_submit);
            tv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rukou = "";
                    getSelectData();
                }
            });

            ll_close = contentView.findViewById(R.id.ll_close);             //关闭按钮
            ll_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUiData.getBottomSheetDialog().dismiss();
                }
            });

            // One group view per attribute, each with a four-column grid backed by its own
            // adapter; the adapters are kept in the same order as the groups.
            for (int i = 0; i < data.getAttributes().size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.bottom_sheet_group, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText(data.getAttributes().get(i).getName());
                RecyclerView recyclerView = view.findViewById(R.id.recycler_bottom);

                SkuAdapter mSkuAdapter = new SkuAdapter(context, data.getAttributes().get(i).getAttributeMembers());

                mUiData.getAdapters().add(mSkuAdapter);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                recyclerView.setAdapter(mSkuAdapter);

                mixLayout.addView(view);
            }

            // The result map built from the product stocks is looked up by member id strings
            // below.
            mUiData.setResult(Sku.skuCollection(data.getProductStocks()));

            for (String key : mUiData.getResult().keySet()) {

            }

            for (SkuAdapter adapter : mUiData.getAdapters()) {
                // Each listener gets the shared UiData and its own adapter, so a click in one
                // group can see the other groups.
                adapter.setOnClickListener(new ItemClickListener(mUiData, adapter));
            }

            // Before any click, a member with no result entry or with stock 0 or below gets status
            // 2.
            for (int i = 0; i < mUiData.getAdapters().size(); i++) {
                for (ProductModel.AttributesEntity.AttributeMembersEntity entity : mUiData
                        .getAdapters().get(i).getAttributeMembersEntities()) {
                    if (mUiData.getResult().get(entity.getAttributeMemberId() + "") == null ||
                            mUiData.getResult().get(entity.getAttributeMemberId() + "").getStock() <= 0) {
                        entity.setStatus(2);
                    }
                }
            }

            // The dialog is stored in UiData so that the else branch and the close button reuse
            // it.
            mUiData.setBottomSheetDialog(new BottomSheetDialog(this));


            // 对底部弹窗的布局进行修改
            mUiData.getBottomSheetDialog().setContentView(contentView);
            // The parent exists only after setContentView; measure(0, 0) measures without limits,
            // so the peek height equals the full content height and the sheet opens showing all of
            // it, pinned to the top centre.
            View parent = (View) contentView.getParent();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
            contentView.measure(0, 0);
            behavior.setPeekHeight(contentView.getMeasuredHeight());
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER;
            parent.setLayoutParams(params);

            mUiData.getBottomSheetDialog().show();
        } else {
            mUiData.getBottomSheetDialog().show();
        }
    }

    /**
     * Set by the sheet buttons just before each getSelectData call.
     */
    private String rukou = "";

    /**
     * 获取当前选中数据
     */
    private void getSelectData() {
        // Selected member ids are joined with underscores, e.g. ids 12 and 34 give "12_34_", and
        // groups with no selection are skipped; selectData maps each selected entity's title to
        // its member id and Gson turns it into json.
        Map<String, Object> selectData = new HashMap<>();
        String idprice = "";
        for (int i = 0; i < mUiData.getAdapters().size(); i++) {
            if (mUiData.getAdapters().get(i).getCurrentSelectedItem() != null) {
                ProductModel.AttributesEntity.AttributeMembersEntity entity = mUiData.getAdapters().get(i)
                        .getCurrentSelectedItem();
                idprice += entity.getAttributeMemberId() + "_";
                selectData.put(entity.getTitle(), entity.getAttributeMemberId());
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(selectData);

        // With no selection at all, only the prompt is shown.
        if (idprice.length() != 0) {
            Iterator iterator = dataBean.goodsattr.keys();
            String price = "", homenum = "";
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JSONObject obj = dataBean.goodsattr.optJSONObject(key);
                // Only an exact key match is used: the trailing underscore is stripped, so
                // "12_34_" is compared as "12_34", and a partial selection matches no key, which
                // leaves price and homenum empty.
                if (idprice.substring(0, idprice.length() - 1).equals(key)) {
                    if (obj != null) {
                        price = obj.optString("price");
                        homenum = obj.optString("homenum");
                    }
                }
            }

            if (rukou.equals("")) {
                if (TextUtils.isEmpty(price) && TextUtils.isEmpty(homenum)) {
                    Utils.myToast(context, "请选择商品属性");
                } else {
                    // Requested quantity is checked against the combination's stock; an empty
                    // stored user id sends the user to login instead, and the sheet is dismissed
                    // in both cases.
                    if (buynum <= Integer.parseInt(homenum)) {
                        if (BaseApplication.basePreferences.readUserID().equals("")) {
                            startActivity(new Intent(context, LoginActivity.class));
                        } else {
                            // xuanze carries the joined combination key, json the title-to-id map,
                            // and buynum is sent as a string.
                            startActivity(new Intent(context, GoodsSubmitOrderActivity.class)
                                    .putExtra("price", price)
                                    .putExtra("title", dataBean.title)
                                    .putExtra("picurl", dataBean.picurl)
                                    .putExtra("xuanze", idprice.substring(0, idprice.length() - 1))
                                    .putExtra("json", json)
                                    .putExtra("buynum", buynum + "")
                                    .putExtra("goods_id", dataBean.id));
                        }
                        mUiData.getBottomSheetDialog().dismiss();
                    }else{
                        Utils.myToast(context, "库存不足");
                    }
                }
            } else if (rukou.equals("2")) {           //+
                if (TextUtils.isEmpty(price) && TextUtils.isEmpty(homenum)) {
                    Utils.myToast(context, "请选择商品属性");
                } else {
                    // E.g. with stock 3 and buynum 3, buynum becomes 4, exceeds the stock, is
                    // shown a toast and set back to 3.
                    buynum++;
                    if (buynum > Integer.parseInt(homenum)) {
                        UtilToast.show("已超出库存");
                        buynum = Integer.parseInt(homenum);
                    }
                    et_buy_num.setText(buynum + "");
                }
            } else if (rukou.equals("1")) {       //-
                if (TextUtils.isEmpty(price) && TextUtils.isEmpty(homenum)) {
                    Utils.myToast(context, "请选择商品属性");
                } else {
                    // E.g. buynum 1 drops to 0, so a toast is shown and both the field and the
                    // count go back to 1.
                    buynum--;
                    if (buynum <= 0) {
                        UtilToast.show("至少购买一件商品");
                        et_buy_num.setText("1");
                        buynum = 1;
                    } else {
                        et_buy_num.setText(buynum + "");
                    }
                }
            }
        } else {
            Utils.myToast(context, "请选择商品属性");
        }
    }

}
