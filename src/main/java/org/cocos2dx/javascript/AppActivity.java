/*
 * Game screen that, on creation, builds the JS bridge, sends the ad SDK's events to TDUtil, and
 * gives the ad SDK this activity along with the banner, interstitial, image-interstitial, video
 * and new-interstitial ids.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import com.elvilia.toponlib.JuHeAdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. The game's JS reaches the Java side through {@link #jsBridge}.
 */
public class AppActivity extends Cocos2dxActivity {
    static final String BANNER_ID = "945112001";
    static final String CHAPING_ID = "945112002";
    static final String IMG_CHAPING_ID = "945112003";
    static final String VIDEO_ID = "945112004";
    static final String NEW_CHAPING_ID = "945112005";

    /**
     * Static and replaced in every onCreate, so after the screen is recreated it points to the
     * newest AppActivity.
     */
    public static JsBridge jsBridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jsBridge = new JsBridge(this);
        JuHeAdSdk.tdEventListener = TDUtil.getInstance();
        JuHeAdSdk.getInstance().initOnActivity(this, BANNER_ID, CHAPING_ID, IMG_CHAPING_ID, VIDEO_ID, NEW_CHAPING_ID);
    }
}
