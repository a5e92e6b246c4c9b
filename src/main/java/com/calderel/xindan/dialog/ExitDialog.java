/*
 * Confirmation dialog whose action depends on a flag. "1" logs out locally. "2" sends an
 * account-cancellation request and logs out once it succeeds. "3" clears the stored company ID.
 * Logging out clears the saved user ID, finishes MainActivity and opens LoginActivity from the
 * dialog's context. The flag set in the constructor picks both the prompt text and the submit
 * action.
 */
package com.calderel.xindan.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.activity.LoginActivity;
import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BaseDialog;
import com.calderel.xindan.bean.UserOffBean;
import com.calderel.xindan.conn.PostUserOff;
import com.calderel.xindan.utils.Utils;

public class ExitDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_tip;
    /**
     * Must not be null after construction, because the constructor and onClick both call equals on
     * it. Any value other than the three handled leaves the layout's tip text in place and makes
     * submit do nothing.
     */
    private String flag = "";

    /**
     * Built as a field, so it exists before the constructor body runs; only flag "2" executes it.
     */
    private PostUserOff postUserOff = new PostUserOff(new AsyCallBack<UserOffBean>() {
        @Override
        public void onSuccess(String toast, int type, UserOffBean o) throws Exception {
            // Same steps as the flag "1" path, run only once the server confirms the cancellation.
            ExitDialog.this.dismiss();
            BaseApplication.basePreferences.saveUserID("");
            BaseApplication.INSTANCE.finishActivity(MainActivity.class);
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Shows whatever toast text the request reports when it finishes.
            Utils.myToast(getContext(), toast);
        }
    });

    public ExitDialog(Context context, String flag) {
        super(context);
        setContentView(R.layout.dialog_exit);
        this.flag = flag;

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_tip = findViewById(R.id.tv_tip);

        if (flag.equals("1")) {
            tv_tip.setText("确定退出当前账号吗？");
        } else if (flag.equals("2")) {
            tv_tip.setText("确定注销当前账号吗？");
        } else if (flag.equals("3")) {
            tv_tip.setText("确定退出当前账号吗？");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                if (flag.equals("1")) {
                    dismiss();
                    BaseApplication.basePreferences.saveUserID("");
                    BaseApplication.INSTANCE.finishActivity(MainActivity.class);
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                } else if (flag.equals("2")) {
                    postUserOff.execute();
                } else if (flag.equals("3")) {
                    dismiss();
                    BaseApplication.basePreferences.saveCompanyID("");
                }
                break;
        }
    }
}
