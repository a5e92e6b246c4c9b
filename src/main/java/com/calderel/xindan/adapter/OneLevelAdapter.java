/*
 * Shows a list of named entries. An entry whose isSelect is true is drawn in the main colour with
 * its line view visible; any other entry is grey with the line hidden. A click highlights the
 * tapped row at once and then notifies the listener. The other rows keep their look until they are
 * bound again from their isSelect flags.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.bean.OneLevelBean;

import java.util.ArrayList;
import java.util.List;

public class OneLevelAdapter extends RecyclerView.Adapter<OneLevelAdapter.ViewHolder> {

    private Context context;
    private List<OneLevelBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OneLevelAdapter(Context context, List<OneLevelBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_level, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        OneLevelBean bean=list.get(position);

        holder.tv_one_level.setText(bean.name);


        // INVISIBLE, not GONE, keeps the line's space, so rows stay the same height whether or not
        // they are selected.
        if(bean.isSelect==true){

            holder.tv_one_level.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.view_line.setVisibility(View.VISIBLE);

        }else{

            holder.tv_one_level.setTextColor(context.getResources().getColor(R.color.color666));
            holder.view_line.setVisibility(View.INVISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changes only this row's views and not bean.isSelect. A later rebind restores
                // whatever look isSelect gives.
                holder.tv_one_level.setTextColor(context.getResources().getColor(R.color.colorMain));
                holder.view_line.setVisibility(View.VISIBLE);

                if (onItemClickListener != null) {
                    // Passes the position captured when the row was bound.
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

            return list.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_one_level;
        public View view_line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_one_level=itemView.findViewById(R.id.tv_one_level);
            view_line=itemView.findViewById(R.id.view_line);


        }
    }


}
