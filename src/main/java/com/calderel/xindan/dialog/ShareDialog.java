/*
 * Share sheet built with a url, title and image fixed at construction. Both share rows hand these
 * to Utils.shareUrl with an empty description and then dismiss, the friends row with last argument
 * 0 and the other row with 1. Cancel only dismisses.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseDialog;
import com.calderel.xindan.utils.Utils;

public class ShareDialog extends BaseDialog implements View.OnClickListener {
    public String url = "";
    public String title = "";
    public String pic = "";
    public TextView tv_cancel;
    public LinearLayout ll_friends;
    public LinearLayout ll_pyq;
    private Context context;

    /**
     * The three values are kept as given and reused for every share tap; none is checked for
     * emptiness here.
     */
    public ShareDialog(Context context, String url, String title, String pic) {
        super(context);
        setContentView(R.layout.dialog_share);
        this.context = context;
        this.url = url;
        this.title = title;
        this.pic = pic;
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        ll_friends = findViewById(R.id.ll_friends);
        ll_friends.setOnClickListener(this);
        ll_pyq = findViewById(R.id.ll_pyq);
        ll_pyq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_friends:
                Utils.shareUrl(context, url, title, pic, "", 0);
                dismiss();
                break;
            case R.id.ll_pyq:
                Utils.shareUrl(context, url, title, pic, "", 1);
                dismiss();
                break;
        }
    }

}
