/*
 * Shows a titled, vertically scrolling cart list. It sends no request of its own and fills the
 * adapter once from the inherited getList(2).
 */
package com.calderel.xindan.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fenrilio.helper.bound.BoundView;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.CartListAdapter;
import com.calderel.xindan.base.BaseFragment;

public class ShoppingCartFragment extends BaseFragment {

    @BoundView(R.id.xRecyclerView)
    private XRecyclerView xRecyclerView;
    private CartListAdapter cartListAdapter;

    @Override
    protected int layoutId() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleName("购物车");
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets whatever getList(2) returns at creation time, and nothing in this class
        // updates it later, so the list stays as first built.
        xRecyclerView.setAdapter(cartListAdapter = new CartListAdapter(getContext(), getList(2)));
        cartListAdapter.notifyDataSetChanged();
    }
}
