/*
 * Launcher screen with two paths, chosen by the "isagree" flag in the "agree" preferences, which
 * defaults to false. Without consent it opens the privacy policy screen and finishes. With consent
 * it initialises the ad SDK and shows the splash ad in a full-screen FrameLayout. It opens the
 * game when the splash closes or fails to show.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

/**
 * The launcher: asks for consent to the privacy policy once, then shows the splash ad and opens
 * the game.
 */
public class FirstActivity extends Activity {
    static final String APP_ID = "5186231";
    static final String SPLASH_ID = "887512001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sh = getSharedPreferences("agree", Context.MODE_PRIVATE);
        if (!sh.getBoolean("isagree", false)) {
            startActivity(new Intent(FirstActivity.this, PrivacyPolicyActivity.class));
            finish();
            // The early return stops the SDK from being initialised and a splash from being shown
            // on a screen that is already finishing.
            return;
        }

        JuHeAdSdk.getInstance().initOnApplication(getApplication(), APP_ID, false);

        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        JuHeAdSdk.getInstance().showSplashAd(this, splashContainer, SPLASH_ID, new JuHeAdListener() {
            public void close() {
                startGame();
            }

            public void showFailed() {
                startGame();
            }

            public void showSuccess() {}
        });
    }

    /**
     * Finishing here takes the launcher off the back stack, so Back from the game does not return
     * to it.
     */
    private void startGame() {
        startActivity(new Intent(FirstActivity.this, AppActivity.class));
        finish();
    }
}
