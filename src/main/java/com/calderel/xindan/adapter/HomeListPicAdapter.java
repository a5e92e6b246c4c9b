/*
 * Shows one ImageView per path in a card's picture list, in list order, with no click handling.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calderel.xindan.R;
import com.calderel.xindan.conn.Conn;

import java.util.List;

/**
 * Horizontal strip of a card's pictures; the paths are relative to the picture host.
 */
public class HomeListPicAdapter extends RecyclerView.Adapter<HomeListPicAdapter.ViewHolder> {

    private Context context;
    private List<String> list;

    public HomeListPicAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_list_pic, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each path is appended to Conn.PICURL, so a path of "a.jpg" loads PICURL followed by
        // "a.jpg". Glide cancels any earlier load on the recycled view.
        Glide.with(context).load(Conn.PICURL + list.get(position)).into(holder.iv_image);
    }

    @Override
    public int getItemCount() {
        // The row count is the caller's list size, so an empty list shows no pictures. The list is
        // kept by reference, so the caller must notify after changing it.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
