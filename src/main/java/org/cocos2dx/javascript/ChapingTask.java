/*
 * Runnable that JsBridge.showAD posts to the UI thread; it calls showNewChaping on the JuHeAdSdk
 * singleton with the bridge's activity and tries a second SDK call if that one fails.
 */
package org.cocos2dx.javascript;

import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

class ChapingTask implements Runnable {
    final JsBridge bridge;
    
    ChapingTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    
    public void run() {
        JuHeAdSdk.getInstance().showNewChaping(this.bridge.mActivity, new JuHeAdListener() {
                public void close() {}
                
                // When showNewChaping reports failure, showChaPingImg is tried once with the same
                // activity; its own outcome is ignored, so JS gets no callback either way.
                public void showFailed() {
                    JuHeAdSdk.getInstance().showChaPingImg(bridge.mActivity, new JuHeAdListener() {
                            public void close() {}
                            
                            public void showFailed() {}
                            
                            public void showSuccess() {}
                        });
                }
                
                public void showSuccess() {}
            });
    }
}
