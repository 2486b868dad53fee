/*
 * Stand-in for the Cocos2d-x engine's bridge into the game's JavaScript, which is not part of this
 * project: there is no script engine, so evalString writes the script it was given to the log,
 * where what the Java side tells the game can be read.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
