/*
 * Lists the user's saved delivery addresses and handles a tap on a row according to the "flag"
 * extra. With "goods" the chosen address goes back through the static selectListener of
 * GoodsSubmitOrderActivity and the screen closes. With "fahuo" or "myOrder" the address id and the
 * intent's "id" are posted to PostBoxOrderti or PostExitAddress, and any other flag does nothing.
 * Each row also offers edit, which opens AddReceiveAddressActivity, and delete, which asks for
 * confirmation, deletes and reloads. The static refreshListener lets other screens reload the list
 * while this screen is open.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.ReceiveAddressAdapter;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.AddressDelBean;
import com.calderel.xindan.bean.AddressListBean;
import com.calderel.xindan.bean.BoxOrderTiBean;
import com.calderel.xindan.bean.ExitAddressBean;
import com.calderel.xindan.conn.PostAddressDel;
import com.calderel.xindan.conn.PostAddressList;
import com.calderel.xindan.conn.PostBoxOrderti;
import com.calderel.xindan.conn.PostExitAddress;
import com.calderel.xindan.dialog.NewTipDialog;
import com.calderel.xindan.dialog.TipDialog;
import com.calderel.xindan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place instead of
     * replaced.
     */
    private List<AddressListBean.DataBean> list = new ArrayList<>();
    @BoundView(isClick = true, value = R.id.tv_add_address)
    private TextView tv_add_address;
    private ReceiveAddressAdapter receiveAddressAdapter;
    private String flag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_address);
        setTitleName("收货地址");
        setBack();
        // May be null if the extra is absent; an item tap then does nothing.
        flag = getIntent().getStringExtra("flag");
        // initView must come before the first request, because the list callback calls
        // notifyDataSetChanged on the adapter created there.
        initView();
        postAddressList.execute();
        // An inner-class instance bound to this activity, so a refresh from another screen reloads
        // this screen's list.
        refreshListener = new RefreshListener() {
            @Override
            public void refresh() {
                postAddressList.execute(false);
            }
        };
    }

    private PostAddressList postAddressList = new PostAddressList(new AsyCallBack<AddressListBean>() {
        @Override
        public void onSuccess(String toast, int type, AddressListBean addressListBean) throws Exception {
            // Each reply replaces the whole list, so deletes and edits done elsewhere appear after
            // a reload.
            list.clear();
            list.addAll(addressListBean.data);
            receiveAddressAdapter.notifyDataSetChanged();
        }
    });

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(receiveAddressAdapter = new ReceiveAddressAdapter(context, list));
        receiveAddressAdapter.notifyDataSetChanged();
        receiveAddressAdapter.setOnItemClickListener(new ReceiveAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                switch (v.getId()) {
                    case R.id.ll:
                        // The constant comes first, so a null flag fails every comparison instead
                        // of throwing.
                        if ("goods".equals(flag)) {
                            if (GoodsSubmitOrderActivity.selectListener != null) {
                                // The id becomes a string, and the address text sent is address
                                // followed by notes with nothing in between.
                                GoodsSubmitOrderActivity.selectListener.select(list.get(position).id + "",
                                        list.get(position).address + list.get(position).notes,
                                        list.get(position).name, list.get(position).mobile);
                            }
                            // The screen closes even when no listener is registered, and the
                            // address is then not handed back.
                            finish();
                        } else {
                            if ("fahuo".equals(flag)) {
                                // The order id comes from the intent extra when the row is tapped;
                                // the address id comes from the tapped row.
                                postBoxOrderti.id = getIntent().getStringExtra("id");
                                postBoxOrderti.aid = list.get(position).id + "";
                                postBoxOrderti.execute();
                            } else {
                                if ("myOrder".equals(flag)) {
                                    postExitAddress.id = getIntent().getStringExtra("id");
                                    postExitAddress.aid = list.get(position).id + "";
                                    postExitAddress.execute();
                                }
                            }
                        }
                        break;
                    case R.id.tv_change:
                        // Opens the add/edit screen in edit mode with the tapped row's data; that
                        // row stays in the list until the next reload.
                        startActivity(new Intent(context, AddReceiveAddressActivity.class)
                                .putExtra("flag", "edit").putExtra("dataBean", list.get(position)));
                        break;
                    case R.id.tv_delete:
                        new NewTipDialog(context, "您确定要删除吗？") {
                            @Override
                            public void onSubmit() {
                                postAddressDel.id = list.get(position).id + "";
                                postAddressDel.execute();
                                dismiss();
                            }
                        }.show();
                        break;
                }
            }
        });
    }

    private PostAddressDel postAddressDel = new PostAddressDel(new AsyCallBack<AddressDelBean>() {
        @Override
        public void onSuccess(String toast, int type, AddressDelBean addressDelBean) throws Exception {
            // Reloads the list after the delete, and asks the order screen, if it is open, to
            // refresh its default address.
            postAddressList.execute();
            if (GoodsSubmitOrderActivity.selectListener != null)
                GoodsSubmitOrderActivity.selectListener.refreshDef();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows the delete request's toast text when the request ends.
            Utils.myToast(context, toast);
        }
    });

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                startActivity(new Intent(context, AddReceiveAddressActivity.class).putExtra("flag", "add"));
                break;
        }
    }

    private PostBoxOrderti postBoxOrderti = new PostBoxOrderti(new AsyCallBack<BoxOrderTiBean>() {
        @Override
        public void onSuccess(String toast, int type, BoxOrderTiBean boxOrderTiBean) throws Exception {
            // Only a 200 reply shows the tip and refreshes the box screen; the address screen
            // stays open.
            if (boxOrderTiBean.code == 200) {
                new TipDialog(context, toast).show();
                if (MyMangHeActivity.refreshListener != null)
                    MyMangHeActivity.refreshListener.refresh();
            }
        }
    });

    private PostExitAddress postExitAddress = new PostExitAddress(new AsyCallBack<ExitAddressBean>() {
        @Override
        public void onSuccess(String toast, int type, ExitAddressBean exitAddressBean) throws Exception {
            // Only a 200 reply shows the tip and asks the order list to refresh.
            if (exitAddressBean.code == 200) {
                new TipDialog(context, toast).show();
                if (MyOrderActivity.refreshListener != null)
                    MyOrderActivity.refreshListener.refresh();
            }
        }
    });
    @Override
    protected void onDestroy() {
        // Cleared so other screens stop calling into this activity once it is destroyed.
        refreshListener = null;
        super.onDestroy();
    }

    /**
     * Static, reassigned on each onCreate and cleared on destroy, so it points at the latest
     * instance of this screen while it is open.
     */
    public static RefreshListener refreshListener;

    /**
     * A non-static inner class, so each instance keeps a reference to the activity that created
     * it.
     */
    public abstract class RefreshListener {
        public abstract void refresh();
    }

}
