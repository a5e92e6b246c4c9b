/*
 * Base for tab fragments. A subclass supplies only a layout id; onCreateView inflates it, fills
 * the bound fields and keeps the root view, which setTitleName later searches.
 */
package com.calderel.xindan.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.calderel.xindan.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    protected abstract int layoutId();

    /**
     * Inflates layoutId() and sets the @BoundView fields from it, so they are ready in
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId(), container, false);
        BoundViewHelper.boundView(this, rootView);
        return rootView;
    }

    /**
     * Title of the included title bar.
     */
    protected void setTitleName(String title) {
        // rootView is null until onCreateView has run, so this must only be called after it.
        TextView title_name = rootView.findViewById(R.id.title_name);
        if (title_name != null) {
            title_name.setText(title);
        }
    }

    /**
     * Builds i blank placeholder beans; zero or a negative i gives an empty list.
     */
    public List<BaseBean> getList(int i) {
        List<BaseBean> list = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            list.add(new BaseBean());
        }
        return list;
    }
}
