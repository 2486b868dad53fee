/*
 * Stand-in for the ad network's SDK, which no registry here serves: only the members that
 * JuHeAdSdk calls, doing the plainest work that lets its code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "stand-in 1.0";
    }
}
