/*
 * Base for the app's screens. onCreate adds each screen to BaseApplication's list and onDestroy
 * removes it, which is what lets finishActivity close screens by class. setContentView fills the
 * bound view fields right after the layout is set, and the title-bar helpers look up views that a
 * layout may lack and do nothing when they are absent.
 */
package com.calderel.xindan.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.calderel.xindan.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code that runs during it already sees both fields.
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
        // BaseApplication.onCreate runs before any activity is created, so INSTANCE is set by now.
        BaseApplication.INSTANCE.activityList.add(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.INSTANCE.activityList.remove(this);
        super.onDestroy();
    }

    /**
     * Sets the layout, then the @BoundView fields from it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the inflated layout, so it must come after super.setContentView.
        BoundViewHelper.boundView(this, getWindow().getDecorView());
    }

    /**
     * Title of the included title bar.
     */
    protected void setTitleName(String title) {
        TextView title_name = findViewById(R.id.title_name);
        if (title_name != null) {
            title_name.setText(title);
        }
    }

    /**
     * Shows the title bar's back button, which closes the screen.
     */
    protected void setBack() {
        View title_back = findViewById(R.id.title_back);
        if (title_back != null) {
            title_back.setVisibility(View.VISIBLE);
            title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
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
