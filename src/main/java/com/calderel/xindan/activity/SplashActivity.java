package com.calderel.xindan.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calderel.xindan.R;
import com.calderel.xindan.base.BaseActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.dialog.XieYiTipDialog;

/**
 * Launcher: asks for the agreement until it was accepted once, then opens MainActivity.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Once the agreement has been accepted, this screen goes straight on and finishes, so Back
        // from MainActivity does not come back to the splash.
        if (!BaseApplication.basePreferences.readXieYi()) {
            // The dialog opens MainActivity and closes this screen itself.
            new XieYiTipDialog(this).show();
        } else {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
    }
}
