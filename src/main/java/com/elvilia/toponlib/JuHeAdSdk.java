/*
 * A single shared object that drives the TTAdSdk ad library for one host activity, covering
 * rewarded video, a banner, two full-screen interstitials, an image interstitial and a splash ad.
 * initOnApplication starts the library. initOnActivity stores the slot ids, creates the loader and
 * preloads the banner, rewarded video and three interstitial kinds; if it is called before the
 * library starts, it defers itself until initOnApplication. Each show method either displays the
 * preloaded ad and reloads after close, or starts a load when none is ready. Results return
 * through JuHeAdListener callbacks, and reward progress also goes to the static tdEventListener.
 */
package com.elvilia.toponlib;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

public class JuHeAdSdk {
    /**
     * Static hook that receives "onReward" when a rewarded video plays to the end and
     * "onRewardClose" when that video is then closed. While it is null, no events are sent.
     */
    public static TdEventListener tdEventListener;
    private String TAG = "JuHeAdSdk";
    private String bannerId = "";
    private String chapingId = "";
    private String imgChapingId = "";//图片插屏
    private String videoId = "";
    private String newChapingId = "";
    /**
     * Set when showVideo finds no loaded ad. The next successful reward load then shows at once
     * instead of waiting for another showVideo call, and a failed load reports showFailed to the
     * pending listener.
     */
    private boolean loadEndShowVideo = false;
    /**
     * Becomes true only after initOnActivity has requested all its loads. Until then showBanner
     * does nothing.
     */
    private boolean activityInitEnd = false;
    private boolean landscape = false;
    /**
     * Records that initOnActivity ran before the library was started, so initOnApplication can
     * replay it with the stored activity and ids.
     */
    private boolean canInitActivity = false;
    private static JuHeAdSdk instance;
    private TTRewardVideoAd mTTRewardVideoAd = null;
    /**
     * True while mTTRewardVideoAd holds a loaded ad ready for showVideo. The loadVideo runnable
     * clears it before each new request.
     */
    private boolean isLoadRewardVideoAd = false;
    /**
     * Listener of the current showVideo request. The load-error and video-error paths report to it
     * and then clear it, while close only reports to it.
     */
    private JuHeAdListener videoListener;

    private boolean isLoadEndBanner = false;
    private boolean loadEndShowChaping = false;
    private boolean isLoadEndChaping = false;
    private boolean isLoadEndNewChaping = false;
    private TTFullScreenVideoAd mttChapingAd = null;
    private TTFullScreenVideoAd mttNewChapingAd = null;
    private boolean canShowBanner = true;
    /**
     * Set to true in onVideoComplete and read on close to decide whether the viewer earns the
     * reward. showVideo resets it to false before each show.
     */
    private boolean canReward = false;
    private boolean testDevice;
    /**
     * Activity passed to initOnActivity. Loaders, toasts, the banner container and most shows run
     * against it, so it must be set before any load or show.
     */
    private Activity mActivity;
    /**
     * Loader created in initOnActivity for mActivity. The banner, reward and both full-screen
     * interstitial loads use it, so they depend on initOnActivity having passed the appInitEnd
     * check.
     */
    private TTAdNative mTTAdNative;

    /**
     * Container added over the activity content that hosts the rendered banner. It is rebuilt
     * whenever mActivity changes.
     */
    private FrameLayout view_root_banner;
    private TTNativeExpressAd mTTBannerAd;

    private JuHeAdSdk() {
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object. Its
     * fields therefore keep state across every activity that uses it.
     */
    public static JuHeAdSdk getInstance() {
        if (instance == null) {
            instance = new JuHeAdSdk();
        }

        return instance;
    }

    /**
     * Only logs the map it receives; nothing is stored.
     */
    public void initCustomMap(Map map) {
        _log("initCustomMap：" + map);

    }

    private void _log(String m) {
        Log.e(TAG, m);
    }

    /**
     * Saves the activity and all five slot ids before any other step, so a deferred call can be
     * replayed later by initOnApplication with the same values.
     */
    public void initOnActivity(Activity ac, final String _bannerId, final String _chapingId, final String _imgChapingID, final String _videoId, String _newChapingId) {
        this.mActivity = ac;
        this.bannerId = _bannerId;
        this.chapingId = _chapingId;
        this.imgChapingId = _imgChapingID;
        this.newChapingId = _newChapingId;
        this.videoId = _videoId;

        // If the library has not been started, the ids are kept and canInitActivity is flagged.
        // initOnApplication then calls this method again, and that second call passes this check.
        if (!appInitEnd) {
            //需要等待初始化完成
            canInitActivity = true;
            return;
        }

        TTAdSdk.getAdManager().requestPermissionIfNecessary(ac);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(ac);
        // Orientation is read once here. An orientation that is neither landscape nor portrait
        // leaves landscape at its previous value.
        Configuration mConfiguration = ac.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }

        if (TextUtils.isEmpty(_bannerId)) {
            _log("bannerId  is Empty");
        }
        if (TextUtils.isEmpty(chapingId)) {
            _log("chapingId  is Empty");
        }
        if (TextUtils.isEmpty(_videoId)) {
            _log("videoId  is Empty");
        }


        // Clears the pending-show flags and drops any held banner, so that initBannerView below
        // sends a fresh banner request for this activity.
        this.loadEndShowChaping = false;
        this.loadEndShowVideo = false;
        mTTBannerAd = null;

        //初始化banner
        initBannerView();
        //加载视频回调
        loadVideo();
        //初始化插屏
        initChaPing();
        //初始化图片插屏
        initChaPingImg();
        //初始化自渲染插屏
        initNewChaPing();

        // Set last, after every load has been requested, so showBanner proceeds only once the
        // banner container exists.
        this.activityInitEnd = true;
    }

    /**
     * Requests a rewarded video on the UI thread. The runnable first clears isLoadRewardVideoAd,
     * so showVideo treats the held ad as not ready until this request succeeds and replaces it.
     */
    private void loadVideo() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JuHeAdSdk.this.isLoadRewardVideoAd = false;

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(videoId)
                        .setAdCount(2)
                        .setExpressViewAcceptedSize(500, 500)
                        .setImageAcceptedSize(1080, 1920)
                        .build();

                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    //加载视频失败
                    @Override
                    public void onError(int i, String s) {
                        _log("rewardAdError:code:" + i + "......msg:" + s);
                        // A failed load reopens the show gate, so a later showVideo can try again.
                        canShowVideo = true;
                        // Only a show that is waiting on this load is told of the failure. A
                        // background reload that fails only logs.
                        if (loadEndShowVideo) {
                            //加载失败
                            loadEndShowVideo = false;

                            Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                            if (videoListener != null) {
                                videoListener.showFailed();
                                // Cleared so that later events cannot report to a request that has
                                // already failed.
                                videoListener = null;
                            }
                        }
                    }

                    //视频加载完成
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // Example: showVideo with no ad ready sets loadEndShowVideo and calls
                        // loadVideo. This callback then stores the ad and, seeing the flag, shows
                        // it immediately.
                        mTTRewardVideoAd = ttRewardVideoAd;
                        JuHeAdSdk.this.isLoadRewardVideoAd = true;


                        //load end and show
                        if (loadEndShowVideo) {

                            // Both flags are cleared before showing, so this ad is used once and
                            // is not left marked as ready.
                            loadEndShowVideo = false;
                            JuHeAdSdk.this.isLoadRewardVideoAd = false;


                            // Same interaction handling as in showVideo: the reward is decided on
                            // close from canReward, and the close handler starts the next load.
                            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                @Override
                                public void onAdShow() {
                                    canShowVideo = true;
                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                @Override
                                public void onAdClose() {
                                    canShowVideo = true;
                                    _log("onRewardedVideoAdClosed");
                                    loadEndShowVideo = false;

                                    // Example: a video watched to the end fires onVideoComplete,
                                    // which sets canReward, so close sends "onRewardClose" and
                                    // showSuccess. If the viewer skips, canReward stays false and
                                    // close reports showFailed.
                                    if (canReward) {
                                        // 可以奖励
                                        _log("onRewardedVideoAdClosed canReward");
                                        if (tdEventListener != null) {
                                            tdEventListener.event("onRewardClose");
                                        }

                                        if (videoListener != null) {
                                            videoListener.showSuccess();
                                        }

                                        canReward = false;
                                    } else {
                                        _log("onRewardedVideoAdClosed can not Reward");
                                        // 未完成视频
                                        if (videoListener != null) {
                                            videoListener.showFailed();
                                        }
                                    }

                                    // Reloads after every close, rewarded or not, so a later
                                    // showVideo normally finds an ad ready.
                                    loadVideo();
                                }

                                @Override
                                public void onVideoComplete() {
                                    // 视频播放完成，关闭时可以奖励
                                    if (tdEventListener != null) {
                                        tdEventListener.event("onReward");
                                    }

                                    canReward = true;
                                }

                                @Override
                                public void onVideoError() {
                                    canShowVideo = true;
                                    Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                                    if (videoListener != null) {
                                        videoListener.showFailed();
                                        videoListener = null;
                                    }
                                }

                                @Override
                                public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                                }

                                @Override
                                public void onSkippedVideo() {
                                    canShowVideo = true;
                                }
                            });

                            mTTRewardVideoAd.showRewardVideoAd(mActivity);
                        }
                    }

                    //视频缓存完成
                    @Override
                    public void onRewardVideoCached() {
                    }
                });
            }
        });

    }


    /*
     * 初始化banner
     * */
    private void initBannerView() {
        // The container is created once per activity and added to its content view; later calls
        // only reload the ad into it.
        if (view_root_banner == null || view_root_banner.getContext() != mActivity) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A new container is created for the current activity; a container left in an earlier
            // activity is not reused.
            view_root_banner = new FrameLayout(mActivity);
            view_root_banner.bringToFront();
            params.topMargin = 0;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // Attached with addContentView, so it sits over the activity's own layout. It is
            // centred horizontally at the top until showBanner moves it.
            mActivity.addContentView(view_root_banner, params);
        }


        // Cleared before each request, so showBanner treats the banner as not ready until
        // onNativeExpressAdLoad succeeds.
        isLoadEndBanner = false;
        Point point = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(point);
        //垂直方向dpi
        float density = mActivity.getResources().getDisplayMetrics().density;

        // Sizes are in dp, and point.x / 2 uses integer division. Example: a screen 1080 px wide
        // at density 3 gives width 540 / 3 + 10 = 190, and height round(84.375) = 84, then (84 +
        // 20) / 3 + 0.5 ≈ 35.17.
        float width = point.x / 2 / density + 10;
        float height = (Math.round(point.x / 6.4f / 2) + 20) / density + 0.5f;
        // A held banner is kept, so a request goes out only when none is held. closeBanner and the
        // dislike handler set it to null first to force a reload.
        if (mTTBannerAd == null) {


            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(bannerId)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width, height)
                    .setImageAcceptedSize(640, 320)
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    _log("load banner error : " + i + ", " + s);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    _log("load banneronNativeExpressAdLoad : ");

                    // An empty result leaves isLoadEndBanner false, so the next showBanner
                    // requests again.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }

                    isLoadEndBanner = true;
                    // Only the first returned ad is kept. It gets UPDATE_TIME as its slide
                    // interval and the dislike handling.
                    mTTBannerAd = ads.get(0);
                    mTTBannerAd.setSlideIntervalTime(UPDATE_TIME);
                    bindAdListener(mTTBannerAd);
                }
            });
        }
    }

    /**
     * Value passed to setSlideIntervalTime for each loaded banner.
     */
    private static int UPDATE_TIME = 30000;

    /**
     * Only attaches the dislike handling to the loaded banner.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        bindDislike(ad, false);
    }

    /**
     * Registers the dislike dialog for the banner, tied to mActivity.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                view_root_banner.removeAllViews();
                // Removing the view, dropping the ad and reloading leaves a new banner loaded but
                // not shown; showBanner has to be called again to render it.
                mTTBannerAd = null;
                initBannerView();
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * Loads the first full-screen interstitial into mttChapingAd and does nothing when chapingId
     * is empty. Load errors go to whichever listener last came through showChaPing or
     * showNewChaping, because both store it in chaPingListener.
     */
    private void initChaPing() {


        if (TextUtils.isEmpty(chapingId)) {
            return;
        }

        if (mttChapingAd != null) {
            mttChapingAd = null;
        }

        // The ad and its flag are cleared before the request, so showChaPing takes the loading
        // path until this request completes.
        isLoadEndChaping = false;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(chapingId)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                _log("FullScreenVideo chaping error:code:" + i + "...msg" + s);
                // chaPingListener stays set after this report.
                if (chaPingListener != null) {
                    chaPingListener.showFailed();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                isLoadEndChaping = true;
                mttChapingAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    //初始化自渲染插屏
    private void initNewChaPing() {


        // Same flow as initChaPing but for the newChapingId slot, except that an empty id also
        // reports showFailed to chaPingListener.
        if (TextUtils.isEmpty(newChapingId)) {
            if (this.chaPingListener != null) {
                this.chaPingListener.showFailed();
            }
            return;
        }

        if (mttNewChapingAd != null) {
            mttNewChapingAd = null;
        }

        isLoadEndNewChaping = false;


        // Unlike the first interstitial, no image size is set here, and deep links are allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(newChapingId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                _log("initNewChaPing  chaping error:code:" + i + "...msg" + s);
                if (chaPingListener != null) {
                    chaPingListener.showFailed();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                isLoadEndNewChaping = true;
                mttNewChapingAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * Listener shared by showChaPing and showNewChaping. The latest caller owns it and receives
     * load errors from both interstitial loaders.
     */
    JuHeAdListener chaPingListener;

    /**
     * Shows the preloaded first interstitial if it is ready. Otherwise it only starts a reload,
     * and a successful load does not display it, so the caller must call again; a failed reload
     * reports showFailed to this listener.
     */
    public void showChaPing(JuHeAdListener listener) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

        if (TextUtils.isEmpty(chapingId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }

        // Stored before the readiness check, so a load started in the else branch reports its
        // failure to this caller.
        this.chaPingListener = listener;


        // Ready only when both the ad and its flag are set. initChaPing clears both before each
        // request.
        if (mttChapingAd != null && isLoadEndChaping) {
            mttChapingAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdVideoBarClick() {
                    _log("onInterstitialAdClicked");
                }

                @Override
                public void onAdClose() {
                    if (chaPingListener != null) {
                        chaPingListener.showSuccess();
                    }
                    // This request is over; the reload below does not report to its listener.
                    chaPingListener = null;

                    // The shown ad is replaced by a fresh request, so the next showChaPing can
                    // find one ready.
                    initChaPing();

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });
            // Shown in mActivity, not in an activity chosen by the caller.
            mttChapingAd.showFullScreenVideoAd(mActivity);
        } else {

            // 没有在加载就在加载
            loadEndShowChaping = true;
            initChaPing();
        }

    }

    /**
     * Shows the loaded banner at the top for position 0 and at the bottom for any other value. An
     * empty bannerId reports showFailed, and before initOnActivity completes the call does
     * nothing; with no banner loaded, it only starts a reload without any callback.
     */
    public void showBanner(int position, final JuHeAdListener listener) {

        if (TextUtils.isEmpty(bannerId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }

        if (activityInitEnd) {
            canShowBanner = true;

            _log("showbanner");
            Log.e("app","showbanner");
            bannerListener = listener;

            if (isLoadEndBanner && mTTBannerAd != null) {
                _log("banner不为空  ");

                mTTBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        _log("banner render fail:" + code + "...." + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        _log("banner onRenderSuccess:");

                        // 0 显示在顶部，其他值显示在底部
                        if (position == 0) {
                            // The container's own layout params are changed in place, so the
                            // chosen position stays for later banners until another showBanner
                            // moves it.
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_root_banner.getLayoutParams();
                            layoutParams.topMargin = 0;
                            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                            view_root_banner.setLayoutParams(layoutParams);
                        } else {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view_root_banner.getLayoutParams();
                            layoutParams.bottomMargin = 0;
                            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            view_root_banner.setLayoutParams(layoutParams);
                        }

                        // Any earlier banner view is swapped out, so the container holds exactly
                        // one child.
                        view_root_banner.removeAllViews();
                        view_root_banner.addView(view);
                    }
                });
                // Rendering leads to onRenderSuccess or onRenderFail, and the view is attached
                // only on success.
                mTTBannerAd.render();

            } else {
                _log("banner为空 重新拉取" + isLoadEndBanner);
                // Drops the held ad so initBannerView sends a new request.
                mTTBannerAd = null;
                initBannerView();
            }
        }
    }

    /**
     * Hides the banner by emptying its container and at once requests a replacement, which stays
     * hidden until showBanner. Before initOnActivity the container is null, and nothing happens.
     */
    public void closeBanner() {
        if (view_root_banner != null) {
            view_root_banner.removeAllViews();
            mTTBannerAd = null;
            initBannerView();
        }
    }


    JuHeAdListener bannerListener;

    /**
     * Gate against overlapping showVideo calls. It stays false from the start of a show until the
     * ad appears, closes, is skipped or errors, or until a load fails.
     */
    private boolean canShowVideo = true;

    /**
     * Plays the loaded rewarded video, or flags a pending show and loads one. A call made while
     * canShowVideo is false is ignored, and no callback is sent.
     */
    public void showVideo(JuHeAdListener listener) {

        if (TextUtils.isEmpty(videoId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }

        if (canShowVideo) {
            canShowVideo = false;

            // The listener and reward flag are reset before either branch, so the result of this
            // show goes to this caller.
            videoListener = listener;
            canReward = false;

            if (mTTRewardVideoAd != null && isLoadRewardVideoAd) {
                mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The gate reopens as soon as the ad is on screen; the reward result still
                        // arrives in onAdClose.
                        canShowVideo = true;
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        canShowVideo = true;
                        _log("onRewardedVideoAdClosed");
                        loadEndShowVideo = false;

                        if (canReward) {
                            // 可以奖励
                            _log("onRewardedVideoAdClosed canReward");
                            if (tdEventListener != null) {
                                tdEventListener.event("onRewardClose");
                            }

                            if (videoListener != null) {
                                videoListener.showSuccess();
                            }

                            canReward = false;
                        } else {

                            _log("onRewardedVideoAdClosed can not Reward");
                            // 未完成视频
                            if (videoListener != null) {
                                videoListener.showFailed();
                            }
                        }

                        // The next ad is requested after close whatever the outcome, as in the
                        // load-and-show path.
                        loadVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        // 视频播放完成，关闭时可以奖励
                        if (tdEventListener != null) {
                            tdEventListener.event("onReward");
                        }

                        canReward = true;
                    }

                    @Override
                    public void onVideoError() {
                        canShowVideo = true;
                        Toast.makeText(mActivity, "广告还没准备好", Toast.LENGTH_SHORT).show();
                        if (videoListener != null) {
                            videoListener.showFailed();
                            videoListener = null;
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onSkippedVideo() {
                        canShowVideo = true;
                    }
                });

                mTTRewardVideoAd.showRewardVideoAd(mActivity);
            } else {
                //还没加载，去加载
                loadEndShowVideo = true;
                // loadVideo clears isLoadRewardVideoAd and then loads; the pending flag makes its
                // success callback show the ad.
                loadVideo();
            }
        }
    }

    /**
     * Set when initOnApplication starts, before TTAdSdk.init, so a second call returns early. It
     * is separate from activityInitEnd, which is set only after initOnActivity finishes and gates
     * showBanner.
     */
    private boolean appInitEnd = false;

    /**
     * Starts the library once per process, and later calls only log. The appInitEnd check here is
     * what initOnActivity and showSplashAd rely on.
     */
    public void initOnApplication(Application act, String appId, boolean testDevice) {

        Log.e("JuHeSdk", "开始初始化");

        if (appInitEnd) {
            Log.e("JuHeSdk", "重复初始化");
            return;
        }
        appInitEnd = true;
        this.testDevice = testDevice;

        TTAdSdk.init(act,
                new TTAdConfig.Builder()
                        .appId(appId)
                        .useTextureView(true) //使用TextureView控件播放视频
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(testDevice) //测试阶段打开，可以通过日志排查问题
                        .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());

        // True only when initOnActivity ran first. The replay passes the appInitEnd check this
        // time and performs the loads against the stored activity.
        if (canInitActivity) {
            initOnActivity(mActivity, bannerId, chapingId, imgChapingId, videoId, newChapingId);
        }

        _log("is test device:" + this.testDevice);
    }

    /**
     * Logs the library version and returns nothing.
     */
    public void getSDKVersion() {
        _log("SDK version:" + TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset, as 32 lowercase hex
     * characters. A null string throws, and a missing MD5 provider yields "".
     */
    public static final String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255 before converting to hex.
                // For example, byte -1 gives "ff", and byte 10 gives "a", which the loop below
                // pads to "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {

            return "";
        }
    }


    //===================

    private void initChaPingImg() {
        // Loads an image interstitial with a loader made here for mActivity rather than the shared
        // field. The ready flag is cleared first, so showChaPingImg reloads instead of reusing an
        // ad that was already shown.
        loadImgChapingSuccess = false;

        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(imgChapingId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(400, 250)
                .build();


        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Failure is only logged, and no listener is told.
                Log.e("JuHeAdSdk", "加载插屏失败：" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads != null && ads.size() > 0) {
                    //加载成功
                    loadImgChapingSuccess = true;
                    // Only the first returned ad is kept.
                    chapingImg = ads.get(0);
                }
            }
        });
    }

    private boolean loadImgChapingSuccess = false;
    private TTNativeExpressAd chapingImg;

    //显示图片插屏
    public void showChaPingImg(Activity activity, JuHeAdListener adListener) {
        // Shows the loaded image interstitial in the given activity if one is ready. Otherwise it
        // only starts a load with no callback, so a later call can show it.
        Log.e("JuHeAdSdk", "显示图片插屏");
        //如果加载成功直接显示
        if (loadImgChapingSuccess && chapingImg != null) {
            Log.e("JuHeAdSdk", "加载成功直接显示");
            // Cleared at once, so a repeated call before render finishes takes the reload path
            // instead of rendering the same ad twice.
            loadImgChapingSuccess = false;
            chapingImg.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int i) {

                }

                @Override
                public void onAdShow(View view, int i) {
                    //广告显示时关闭banner
                    closeBanner();
                }

                @Override
                public void onRenderFail(View view, String s, int i) {

                    //失败的时候重新加载
                    initChaPingImg();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // showSuccess is reported when rendering succeeds, just before the ad is
                    // displayed and whatever happens after that.
                    if (adListener != null) {
                        adListener.showSuccess();
                    }
                    chapingImg.showInteractionExpressAd(activity);
                }

                @Override
                public void onAdDismiss() {
                    // Dismissal starts the load for the next image interstitial.
                    initChaPingImg();
                }
            });

            chapingImg.render();

        } else {
            //加载，下一次显示
            initChaPingImg();
        }
    }


    /**
     * @param mSplashContainer 开屏显示的page 对象
     * @param codeId           开屏的ID
     * @param juHeAdListener   回调信息
     * @param activity         请使用activity 防止生命周期异常
     */
    public void showSplashAd(Activity activity, final ViewGroup mSplashContainer, String codeId, final JuHeAdListener juHeAdListener) {
        // The splash path needs only initOnApplication, not initOnActivity. It uses a loader made
        // for the given activity and leaves the shared fields untouched.
        if (!appInitEnd) {
            Log.e("JuHeSdk", "没初始化");
            if (juHeAdListener != null) {
                juHeAdListener.showFailed();
            }
            return;
        }


        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(1920, 1080)
                .build();


        // Every failure route reports showFailed: error, timeout, null ad, missing view or
        // container, or a finishing activity. A shown splash ends with close on skip or time-over,
        // and no showSuccess is sent.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (juHeAdListener != null) {
                    juHeAdListener.showFailed();
                }
            }

            @Override
            public void onTimeout() {
                if (juHeAdListener != null) {
                    juHeAdListener.showFailed();
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                if (ad == null) {
                    if (juHeAdListener != null) {
                        juHeAdListener.showFailed();
                    }
                    return;
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onAdSkip() {

                        if (juHeAdListener != null) {
                            juHeAdListener.close();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        if (juHeAdListener != null) {
                            juHeAdListener.close();
                        }
                    }
                });

                View view = ad.getSplashView();
                // The view is added only while the activity is still alive, and it replaces any
                // existing children of the container.
                if (view != null && mSplashContainer != null && !activity.isFinishing()) {

                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                } else {
                    if (juHeAdListener != null) {
                        juHeAdListener.showFailed();
                    }
                }
            }
        }, 3500);

    }


    /*
     * 插屏
     * */

    public void showNewChaping(Activity activity, JuHeAdListener listener) {

        if (TextUtils.isEmpty(newChapingId)) {
            if (listener != null) {
                listener.showFailed();
            }
            return;
        }

        // Same shared field as showChaPing, so the most recent interstitial caller receives
        // results from either format.
        this.chaPingListener = listener;


        if (mttNewChapingAd != null && isLoadEndNewChaping) {
            mttNewChapingAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // Hides the banner and reloads it while the interstitial covers the screen.
                    // The banner stays hidden until showBanner is called again.
                    closeBanner();
                }

                @Override
                public void onAdVideoBarClick() {
                    _log("onInterstitialAdClicked");
                }

                @Override
                public void onAdClose() {
                    if (chaPingListener != null) {
                        chaPingListener.showSuccess();
                    }
                    // This request is over; the reload below does not report to its listener.
                    chaPingListener = null;

                    // The shown ad is replaced by a fresh request for the next call.
                    initNewChaPing();

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onSkippedVideo() {

                }
            });


            // Shown in the caller's activity with the GAME_GIFT_BONUS scene constant, unlike
            // showChaPing, which uses mActivity.
            mttNewChapingAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {

            // 没有在加载就在加载
            loadEndShowChaping = true;
            // Only reloads; a successful load does not display the ad, so another showNewChaping
            // call is needed.
            initNewChaPing();
        }

    }

}
