/*
 * Shows saved receiving addresses with name, address, phone number and an icon that marks the
 * default address. Three clickable areas in each row report to one listener. The listener receives
 * the clicked child view, not the row, together with the row's position, so it can tell which area
 * was tapped.
 */
package com.calderel.xindan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.xindan.R;
import com.calderel.xindan.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class ReceiveAddressAdapter extends RecyclerView.Adapter<ReceiveAddressAdapter.ViewHolder> {

    private Context context;
    private List<AddressListBean.DataBean> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;


    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ReceiveAddressAdapter(Context context, List<AddressListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        AddressListBean.DataBean bean=list.get(position);
        holder.tv_name.setText(bean.name);
        // Joins address and notes with no separator between them.
        holder.tv_address.setText(bean.address+bean.notes);
        holder.tv_mobile.setText(bean.mobile);
        // Only status "0" shows the non-default icon. Every other value shows the default icon,
        // and a null status throws.
        if(bean.status.equals("0")){
            //不为默认地址
            holder.iv_moren.setImageResource(R.mipmap.huiyuan);
        }else{
            //为默认地址
            holder.iv_moren.setImageResource(R.mipmap.hongyuan);
        }

        // Passing tv_change rather than itemView lets the listener tell an edit tap apart from a
        // delete or a row tap, by comparing the view or its id.
        holder.tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.tv_change, position);
                }
            }
        });


        // A delete tap goes through the same listener as the other two areas. Only the tv_delete
        // view passed along marks it.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.tv_delete, position);
                }
            }
        });

        // Taps on the ll area report ll, the third view the listener must tell apart.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.ll, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

            return list.size();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_delete,tv_change;
        public LinearLayout ll;

        public TextView tv_address,tv_mobile,tv_name;
        public ImageView iv_moren;
        public LinearLayout ll_moren;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_delete=itemView.findViewById(R.id.tv_delete);
            tv_change=itemView.findViewById(R.id.tv_change);
            ll=itemView.findViewById(R.id.ll);

            tv_address=itemView.findViewById(R.id.tv_address);
            tv_mobile=itemView.findViewById(R.id.tv_mobile);
            tv_name=itemView.findViewById(R.id.tv_name);

            iv_moren=itemView.findViewById(R.id.iv_moren);
            ll_moren=itemView.findViewById(R.id.ll_moren);
        }
    }


}
