/*
 * Stand-in for the ad network's SDK, which no registry here serves: only the members that
 * JuHeAdSdk calls, doing the plainest work that lets its code run.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Loads ads: a request with an empty code id reports onError, any other delivers an ad; both on
 * the main thread.
 */
public class TTAdNative {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        deliver(slot, () -> listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID),
                () -> listener.onRewardVideoAdLoad(new TTRewardVideoAd()));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.rgb(255, 152, 0));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, Color.rgb(76, 175, 80));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        deliver(slot, () -> listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID),
                () -> listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.codeId)));
    }

    /**
     * timeoutMillis is ignored and onTimeout is never called in this stub, unlike the real SDK,
     * which reports onTimeout when the splash does not load in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        deliver(slot, () -> listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID),
                () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    private static final int ERROR_NO_CODE_ID = 40004;
    private static final String NO_CODE_ID = "code id is empty";

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, int color) {
        deliver(slot, () -> listener.onError(ERROR_NO_CODE_ID, NO_CODE_ID),
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot, color))));
    }

    /**
     * The result depends only on whether the code id is empty, and no network request is made,
     * unlike the real SDK.
     */
    private void deliver(AdSlot slot, Runnable onError, Runnable onLoad) {
        mainHandler.post(TextUtils.isEmpty(slot.codeId) ? onError : onLoad);
    }
}
