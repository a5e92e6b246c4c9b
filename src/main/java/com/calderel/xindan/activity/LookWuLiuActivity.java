/*
 * Shows the logistics details screen as a vertical RecyclerView list. It sets the title and back
 * button through BaseActivity, then gives LookWuLiuAdapter the list that the inherited getList
 * returns for 6.
 */
package com.calderel.xindan.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrilio.helper.bound.BoundView;
import com.calderel.xindan.R;
import com.calderel.xindan.adapter.LookWuLiuAdapter;
import com.calderel.xindan.base.BaseActivity;

public class LookWuLiuActivity extends BaseActivity {
    @BoundView(R.id.recyclerView)
    private RecyclerView recyclerView;
    private LookWuLiuAdapter lookWuLiuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_wuliu);

        setTitleName("物流详情");
        setBack();
        initView();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The list comes from BaseActivity.getList(6). Changing the count changes how many rows
        // this adapter gets.
        lookWuLiuAdapter = new LookWuLiuAdapter(context, getList(6));
        recyclerView.setAdapter(lookWuLiuAdapter);
        lookWuLiuAdapter.notifyDataSetChanged();
    }
}
