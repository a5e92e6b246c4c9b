/*
 * Checks that login and agreement acceptance survive a fresh BasePreferences, as on the next app
 * start, and that SignatureVerifier returns false here for an activity, the application and null.
 */
package com.calderel.xindan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import com.calderel.xindan.activity.MainActivity;
import com.calderel.xindan.activity.SplashActivity;
import com.calderel.xindan.base.BaseApplication;
import com.calderel.xindan.base.BasePreferences;
import com.calderel.xindan.fragment.MyFragment;
import com.fenrilio.helper.sign.SignatureVerifier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppStateRulesTest extends AppTest {

    @Test
    public void preferencesKeepLoginAndAgreementForTheNextStart() {
        assertEquals("", BaseApplication.basePreferences.readUserID());
        assertFalse(BaseApplication.basePreferences.readXieYi());
        login();
        start(SplashActivity.class);
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Agreeing on the splash dialog stores the acceptance that the next start reads.
        click(agreement.findViewById(R.id.tv_agree));

        // A new BasePreferences instance must read the saved user back, not rely on the old
        // object's memory.
        BaseApplication.basePreferences = new BasePreferences(RuntimeEnvironment.getApplication());
        assertEquals("1", BaseApplication.basePreferences.readUserID());
        SplashActivity splash = start(SplashActivity.class);
        // No new dialog appears: the latest one is still the first. The splash then goes straight
        // to MainActivity, whose my tab shows the saved phone.
        assertSame(agreement, ShadowDialog.getLatestDialog());
        MainActivity main = next(splash, MainActivity.class);
        click(main, R.id.navigation_my);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getName()));
        assertEquals(PHONE, text(main, R.id.tv_mobile));
    }

    @Test
    public void signatureVerifierRefusesHere() {
        assertFalse(SignatureVerifier.verify(start(MainActivity.class)));
        assertFalse(SignatureVerifier.verify(BaseApplication.INSTANCE));
        assertFalse(SignatureVerifier.verify(null));
    }
}
