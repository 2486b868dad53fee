/*
 * Runnable that JsBridge.videoAD posts to the UI thread; it asks the JuHeAdSdk singleton to show a
 * video and maps showSuccess and showFailed to bridge.videoSuccess and bridge.videoFailed, while
 * close does nothing.
 */
package org.cocos2dx.javascript;

import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

class VideoShowTask implements Runnable {
    final JsBridge bridge;
    VideoShowTask(JsBridge bridge) {
        this.bridge = bridge;
    }
    
    public void run() {
        JuHeAdSdk.getInstance().showVideo(new JuHeAdListener() {
                public void close() {}
                
                public void showFailed() {
                    bridge.videoFailed();
                }
                
                public void showSuccess() {
                    bridge.videoSuccess();
                }
            });
    }
}
