/*
 * Robolectric tests of the game screen. Each test resets the ad SDK, initialises it with the app's
 * real id, builds AppActivity and calls the JsBridge it publishes, as the game's JS would. Results
 * are read from the content view and from three logs: Cocos2dxJavascriptJavaBridge for the scripts
 * sent back to JS, TDUtil, and the stub full-screen video. Payment tests point the "order.url"
 * system property at a local HTTP server. tearDown clears that property so later tests get the
 * default again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.elvilia.toponlib.JuHeAdSdkTest.logs;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.elvilia.toponlib.JuHeAdSdk;
import com.elvilia.toponlib.JuHeAdSdkTest;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import orderserver.OrderServer;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** AppActivity as Android builds it, and its JsBridge called as the game's JS calls it. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private AppActivity activity;
    private JsBridge bridge;

    @Before
    public void setUp() throws Exception {
        JuHeAdSdkTest.resetSdk();
        // This must run before the activity is built, as FirstActivity does in the app, because
        // AppActivity itself only calls initOnActivity.
        JuHeAdSdk.getInstance().initOnApplication(RuntimeEnvironment.getApplication(), FirstActivity.APP_ID, false);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        bridge = AppActivity.jsBridge;
    }

    @After
    public void tearDown() {
        System.clearProperty("order.url");
    }

    /**
     * The content view must hold exactly one child, the FrameLayout that hosts the banner; any
     * other layout fails this assertion.
     */
    private FrameLayout bannerContainer() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        return (FrameLayout) content.getChildAt(0);
    }

    @Test
    public void gameScreenAddsTheBannerContainer() {
        assertEquals(0, bannerContainer().getChildCount());
    }

    @Test
    public void videoAdRewardsTheGame() {
        bridge.videoAD();
        assertEquals(List.of("window.HeJiAd.videoSuccess();"), logs(Cocos2dxJavascriptJavaBridge.TAG));
        assertEquals(List.of("event:onReward", "event:onRewardClose"), logs("TDUtil"));
    }

    @Test
    public void bannerShowsAtTheBottomAndCloses() {
        bridge.showBanner();
        FrameLayout container = bannerContainer();
        assertEquals(1, container.getChildCount());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        bridge.closeBanner();
        assertEquals(0, container.getChildCount());
        // Closing the banner must leave the navigation bar hidden, with the immersive flags still
        // set on the decor view.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // Runs the work posted to the main looper after the close, before the banner is asked for
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        bridge.showBanner();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerShowsOnARecreatedGameScreen() {
        // A second AppActivity replaces the static jsBridge, so the banner has to appear in the
        // new screen's container.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppActivity.jsBridge.showBanner();
        assertEquals(1, bannerContainer().getChildCount());
    }

    @Test
    public void interstitialIsShownAtMostOnceInThreeSeconds() {
        bridge.showAD();
        assertEquals(1, logs(TTFullScreenVideoAd.TAG).size());
        // Worked times: the show at 0 s is logged; a request at 2 s is dropped; at 3 s a second
        // show is allowed. So the gap between shows must reach three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bridge.showAD();
        assertEquals(1, logs(TTFullScreenVideoAd.TAG).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bridge.showAD();
        assertEquals(2, logs(TTFullScreenVideoAd.TAG).size());
    }

    @Test
    public void statisticsReachTDUtil() {
        bridge.tongji("shop_open");
        bridge.tongjiBeginLevel("3");
        bridge.tongjiCompletedLevel("3");
        bridge.tongjiFailedLevel("4", "timeout");
        // The one-argument overload logs an empty cause, giving "levelFailed:5 cause:".
        bridge.tongjiFailedLevel("5");
        assertEquals(List.of("event:shop_open", "levelBegin:3", "levelComplete:3", "levelFailed:4 cause:timeout",
                "levelFailed:5 cause:"), logs("TDUtil"));
    }

    @Test
    public void adButtonIsAlwaysShown() {
        assertTrue(bridge.showGGBtn(2));
    }

    @Test
    public void payGetsAnOrderFromTheServer() throws IOException {
        OrderServer server = new OrderServer(0);
        try {
            System.setProperty("order.url", server.createOrderUrl());
            bridge.pay(1);
        } finally {
            // The server is stopped in finally, so a pay that throws does not leave it running
            // into other tests.
            server.stop();
        }
        List<String> scripts = logs(Cocos2dxJavascriptJavaBridge.TAG);
        assertEquals(1, scripts.size());
        // The order id must be 32 lowercase hex characters, the length of an MD5 digest written in
        // hex.
        assertTrue(scripts.get(0), scripts.get(0).matches("GameD\\.androidSend\\.GetDingDan\\(\"[0-9a-f]{32}\"\\);"));
    }

    @Test
    public void payFailsForABadIdARefusalOrNoServer() throws IOException {
        // 0 and 13 count as bad ids, and each must produce buyFaild.
        bridge.pay(0);
        bridge.pay(13);

        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/createOrder", exchange -> {
            // A reply whose code is 0 is taken as a refusal.
            byte[] answer = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        refusing.start();
        System.setProperty("order.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/createOrder");
        bridge.pay(1);
        // With the server stopped, the last pay cannot connect; that is the fourth failure.
        refusing.stop(0);
        bridge.pay(1);

        // Four failures in all: two bad ids, one refusal and one unreachable server. No other
        // script may be sent.
        assertEquals(Collections.nCopies(4, "GameD.androidSend.buyFaild();"), logs(Cocos2dxJavascriptJavaBridge.TAG));
    }
}
