/*
 * Runnable that JsBridge.showBanner posts to the UI thread; it calls showBanner on the JuHeAdSdk
 * singleton with the argument 1 and a listener whose callbacks all do nothing.
 */
package org.cocos2dx.javascript;

import com.elvilia.toponlib.JuHeAdListener;
import com.elvilia.toponlib.JuHeAdSdk;

class BannerTask implements Runnable {
    final JsBridge bridge;
    
    BannerTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    
    public void run() {
        JuHeAdSdk.getInstance().showBanner(1, new JuHeAdListener() {
                public void close() {}
                
                public void showFailed() {}
                
                public void showSuccess() {}
            });
    }
}
