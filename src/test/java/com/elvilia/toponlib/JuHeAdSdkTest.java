/*
 * Robolectric tests of JuHeAdSdk run against the stub ad SDK. Each test resets the singleton by
 * reflection, builds a plain activity, and initialises the SDK with chosen code ids. It then
 * drains the main looper so the loads the stub posts have finished. Assertions check the callbacks
 * that Calls records and the messages logged under the SDK's tag.
 */
package com.elvilia.toponlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JuHeAdSdkTest {
    private JuHeAdSdk sdk;
    private Activity activity;

    /** JuHeAdSdk is a process-wide singleton: each test starts from a new one. */
    public static void resetSdk() throws Exception {
        // Clearing the private static field makes the next getInstance build a new object.
        // tdEventListener is static too, so it is cleared so that a listener from an earlier test
        // cannot receive events.
        Field instance = JuHeAdSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        JuHeAdSdk.tdEventListener = null;
    }

    /**
     * Records each callback's name in order, so a test can compare the whole sequence, for example
     * ["showSuccess"] or ["showFailed"].
     */
    static class Calls implements JuHeAdListener {
        final List<String> calls = new ArrayList<>();

        public void close() {
            calls.add("close");
        }

        public void showFailed() {
            calls.add("showFailed");
        }

        public void showSuccess() {
            calls.add("showSuccess");
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSdk();
        sdk = JuHeAdSdk.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * An empty id makes the stub TTAdNative report onError for that kind of ad. idle() runs the
     * loads that init posted to the main looper, so a non-empty id has a loaded ad before any
     * show.
     */
    private void initWith(String videoId, String chapingId, String newChapingId) {
        sdk.initOnApplication(activity.getApplication(), "app", true);
        sdk.initOnActivity(activity, "banner", chapingId, "img", videoId, newChapingId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void showVideoRewardsAFullPlayAndFailsWithoutVideoId() {
        List<String> events = new ArrayList<>();
        JuHeAdSdk.tdEventListener = events::add;
        initWith("video", "", "");
        Calls loaded = new Calls();
        sdk.showVideo(loaded);
        assertEquals(List.of("showSuccess"), loaded.calls);
        assertEquals(List.of("onReward", "onRewardClose"), events);

        // Asked again before the next video has loaded: it plays once the load ends.
        Calls waiting = new Calls();
        sdk.showVideo(waiting);
        assertEquals(List.of(), waiting.calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("showSuccess"), waiting.calls);

        // After initialising again with an empty video id, the show fails at once rather than
        // waiting for a load.
        initWith("", "", "");
        Calls noId = new Calls();
        sdk.showVideo(noId);
        assertEquals(List.of("showFailed"), noId.calls);
    }

    @Test
    public void showChaPingSucceedsOnCloseAndFailsWithoutChapingId() {
        initWith("", "chaping", "");
        Calls shown = new Calls();
        sdk.showChaPing(shown);
        assertEquals(List.of("showSuccess"), shown.calls);

        initWith("", "", "");
        Calls noId = new Calls();
        sdk.showChaPing(noId);
        assertEquals(List.of("showFailed"), noId.calls);
    }

    @Test
    public void showNewChapingFailsWithoutId() {
        initWith("", "", "");
        Calls noId = new Calls();
        sdk.showNewChaping(activity, noId);
        assertEquals(List.of("showFailed"), noId.calls);
    }

    @Test
    public void showSplashAdBeforeInitOnApplicationFails() {
        Calls splash = new Calls();
        // No initOnApplication has run since the reset, so the splash request must fail.
        sdk.showSplashAd(activity, new FrameLayout(activity), "splash", splash);
        assertEquals(List.of("showFailed"), splash.calls);
    }

    @Test
    public void md5CustomMapAndSdkVersion() {
        // The standard MD5 test vector for "abc", as 32 lowercase hex digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", JuHeAdSdk.md5("abc"));
        initWith("", "", "");
        sdk.initCustomMap(Map.of("channel", "nearme"));
        sdk.getSDKVersion();
        // This message reflects the true that initWith passes to initOnApplication.
        assertTrue(logs("JuHeAdSdk").contains("is test device:true"));
        // The logged message uses a full-width colon, so this string must match it character for
        // character.
        assertTrue(logs("JuHeAdSdk").contains("initCustomMap：{channel=nearme}"));
        assertTrue(logs("JuHeAdSdk").stream().anyMatch(m -> m.startsWith("SDK version:")));
    }
}
