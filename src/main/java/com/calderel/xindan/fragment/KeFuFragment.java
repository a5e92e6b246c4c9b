/*
 * In onActivityCreated the tab sets its title and starts the request; the success callback writes
 * the returned contact, prefixed with a label, into the bound text view.
 */
package com.calderel.xindan.fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseFragment;
import com.calderel.xindan.bean.IndexKeFuBean;
import com.calderel.xindan.conn.PostIndexKeFu;

/**
 * Customer-service tab: shows the contact from index/kefu.
 */
public class KeFuFragment extends BaseFragment {

    @BoundView(R.id.tv_kefu)
    private TextView tv_kefu;

    @Override
    protected int layoutId() {
        return R.layout.fragment_kefu;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleName("客服");
        // By this point onCreateView has bound tv_kefu, so the callback can write to it.
        postIndexKeFu.execute();
    }

    /**
     * Created as a field initialiser, so each fragment instance has its own request object.
     */
    private PostIndexKeFu postIndexKeFu = new PostIndexKeFu(new AsyCallBack<IndexKeFuBean>() {
        @Override
        public void onSuccess(String toast, int type, IndexKeFuBean indexKeFuBean) throws Exception {
            tv_kefu.setText("客服QQ：" + indexKeFuBean.data);
        }
    });
}
