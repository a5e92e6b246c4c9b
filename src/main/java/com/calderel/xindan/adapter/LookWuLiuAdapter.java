/*
 * Inflates one identical logistics row for each entry in the list and binds nothing. Only the list
 * size matters; the beans are never read.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseBean;

import java.util.List;

/**
 * Logistics timeline rows. The list holds placeholder beans, so each row is the fixed sample of
 * item_look_wuliu.
 */
public class LookWuLiuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BaseBean> list;

    public LookWuLiuAdapter(Context context, List<BaseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look_wuliu, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; no
        // child views are looked up.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    /**
     * Left empty, so each recycled row shows only what the layout itself defines.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
