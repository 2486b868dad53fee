/*
 * Stand-in for the Cocos2d-x game engine's activity, which is not part of this project: there is
 * no GL thread and no game view, so runOnGLThread runs the task at once on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
