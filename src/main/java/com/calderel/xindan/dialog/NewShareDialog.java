/*
 * Share sheet whose two share buttons pass the caller's url to Utils.shareUrl with fixed title and
 * description text. The calls differ only in their last argument, 0 or 1. Back press and outside
 * touch cannot cancel it; the close icon and both share buttons dismiss it.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseDialog;
import com.calderel.xindan.utils.Utils;

public class NewShareDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Starts empty and must be assigned after construction; while it is empty, share taps just
     * close the dialog.
     */
    public String url = "";
    public String title = "";
    public String pic = "";
    public String invite_code = "";
    public ImageView iv_close;
    public LinearLayout ll_mianduimian;
    public TextView tv_share_friends;
    public LinearLayout ll_pengyouquan;

    private Context context;

    public NewShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_new);
        this.context = context;
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        ll_mianduimian = findViewById(R.id.ll_mianduimian);
        ll_mianduimian.setOnClickListener(this);
        tv_share_friends = findViewById(R.id.tv_share_friends);
        tv_share_friends.setOnClickListener(this);
        ll_pengyouquan = findViewById(R.id.ll_pengyouquan);
        ll_pengyouquan.setOnClickListener(this);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_pengyouquan:
                // An empty url skips sharing, but the dialog still closes.
                if (!TextUtils.isEmpty(url)) {
                    // Passes an empty image argument, with 1 as the last argument where the
                    // friends button passes 0.
                    Utils.shareUrl(context, url, "出门打工，就用吊篮帮APP", "", "海量建筑工种、机械设备，每日更新，农民工人自己的APP。众多岗位，紧急招人中", 1);
                }
                dismiss();
                break;
            case R.id.tv_share_friends:
                if (!TextUtils.isEmpty(url)) {
                    Utils.shareUrl(context, url, "出门打工，就用吊篮帮APP", "", "海量建筑工种、机械设备，每日更新，农民工人自己的APP。众多岗位，紧急招人中", 0);
                }
                dismiss();
                break;
        }
    }
}
