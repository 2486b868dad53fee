/*
 * Writes the game's statistics to the log under the tag "TDUtil". It logs JuHeAdSdk's ad events,
 * received through TdEventListener, and level starts, completions and failures, each as a prefixed
 * message such as "levelFailed:4 cause:timeout".
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.elvilia.toponlib.TdEventListener;

/**
 * The game's statistics: each event, with its level and cause, is written to the log.
 */
public class TDUtil implements TdEventListener {
    private static final String TAG = "TDUtil";
    private static TDUtil instance;

    /**
     * Built on the first call, with no locking; every later call returns that same object.
     */
    public static TDUtil getInstance() {
        if (instance == null) {
            instance = new TDUtil();
        }
        return instance;
    }

    @Override
    public void event(String event) {
        Log.i(TAG, "event:" + event);
    }

    public void onLevelBegin(String level) {
        Log.i(TAG, "levelBegin:" + level);
    }

    public void onLevelComplete(String level) {
        Log.i(TAG, "levelComplete:" + level);
    }

    public void onLevelFailed(String level, String cause) {
        Log.i(TAG, "levelFailed:" + level + " cause:" + cause);
    }
}
