/*
 * Shows the user's team summary. One request in onCreate fills the previous and current level and
 * today's and total member counts, and a button opens InvestRewardActivity.
 */
package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.bean.UserTeamBean;
import com.calderel.xindan.conn.PostUserTeam;

public class MyTeamActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.tv_before_level)
    private TextView tv_before_level;
    @BoundView(value = R.id.tv_local_level)
    private TextView tv_local_level;
    @BoundView(value = R.id.tv_today_num)
    private TextView tv_today_num;
    @BoundView(value = R.id.tv_total_num)
    private TextView tv_total_num;
    @BoundView(value = R.id.tv_immediately_invest,isClick = true)
    private TextView tv_immediately_invest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        setTitleName("我的团队");
        setBack();
        postUserTeam.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_immediately_invest:
                startActivity(new Intent(context, InvestRewardActivity.class));
                break;
            default:
                break;
        }
    }

    private PostUserTeam postUserTeam = new PostUserTeam(new AsyCallBack<UserTeamBean>() {

        @Override
        public void onSuccess(String toast, int type, UserTeamBean userTeamBean) throws Exception {
            // The views change only when the reply code is 200. Any other code leaves the layout's
            // initial text in place.
            if (userTeamBean.code==200){
                // The previous level is derived as level minus one, so a level of 3 shows Vip2 and
                // Vip3 side by side.
                tv_before_level.setText("Vip"+(userTeamBean.data.level-1));
                tv_local_level.setText("Vip"+userTeamBean.data.level);

                // The numbers are concatenated onto an empty string so they become text; a plain
                // int would be taken by setText as a resource ID.
                tv_today_num.setText(""+userTeamBean.data.today_people);
                tv_total_num.setText(""+userTeamBean.data.people);
            }
        }
    });
}
