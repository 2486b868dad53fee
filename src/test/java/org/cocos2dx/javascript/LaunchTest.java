/*
 * Robolectric tests of the launch flow. The manifest's launcher intent opens FirstActivity, which,
 * without consent, sends the user to PrivacyPolicyActivity. Agreeing stores the flag and starts
 * FirstActivity again. FirstActivity then shows the splash and, after its three seconds, opens
 * AppActivity. Consent is read from the same preferences and key that FirstActivity checks. Each
 * test resets the ad SDK first because it is a process-wide singleton.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elvilia.toponlib.JuHeAdSdkTest;
import com.szspld.hcrdtwzjp.nearme.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The app's start, from the manifest's launcher through consent and the splash to the game. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The policy page that both privacy screens load into their WebView from the app's assets.
     */
    private static final String PAGE = "file:///android_asset/web/yinsi.htm";
    private Application app;

    @Before
    public void setUp() throws Exception {
        JuHeAdSdkTest.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    private boolean agreed() {
        return app.getSharedPreferences("agree", Context.MODE_PRIVATE).getBoolean("isagree", false);
    }

    /**
     * Fails unless the next started intent targets the expected class. If nothing was started,
     * next is null and the test fails with a NullPointerException.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void launcherRunsThroughConsentAndSplashToTheGame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());

        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
        Intent next = nextStarted(first, PrivacyPolicyActivity.class);
        assertTrue(first.isFinishing());

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        assertEquals(PAGE, shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
        privacy.findViewById(R.id.btn_agree).performClick();
        assertTrue(agreed());
        next = nextStarted(privacy, FirstActivity.class);

        first = Robolectric.buildActivity(FirstActivity.class, next).setup().get();
        ViewGroup content = first.findViewById(android.R.id.content);
        // The splash view sits inside the FrameLayout that FirstActivity set as its content, and
        // no activity may start before the splash ends.
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Three seconds lets the stub splash's timer fire, which ends the splash and starts the
        // game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next = nextStarted(first, AppActivity.class);
        assertTrue(first.isFinishing());

        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // mActivity must be this newest game screen, since the static jsBridge is rebuilt in each
        // onCreate.
        assertEquals(game, AppActivity.jsBridge.mActivity);
    }

    @Test
    public void exitDialogQuitsOrAgrees() {
        PrivacyPolicyActivity quitting = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        quitting.findViewById(R.id.btn_exit).performClick();
        // The neutral button quits: the screen finishes, no consent is stored and no activity
        // starts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quitting.isFinishing());
        assertFalse(agreed());
        assertNull(shadowOf(quitting).getNextStartedActivity());

        PrivacyPolicyActivity agreeing = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        agreeing.findViewById(R.id.btn_exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button agrees, as the agree button does: the flag is stored and
        // FirstActivity starts again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed());
        nextStarted(agreeing, FirstActivity.class);
    }

    @Test
    public void policyOnlyScreenShowsThePageAndCloses() {
        PrivacyPolicyOnlyActivity policy = Robolectric.buildActivity(PrivacyPolicyOnlyActivity.class).setup().get();
        assertEquals(PAGE, shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        policy.findViewById(R.id.btn_exit).performClick();
        assertTrue(policy.isFinishing());
    }
}
