/*
 * Runnable posted by JsBridge.showAD that schedules message 1 on the bridge's mHandler 3000 ms
 * later; that handler then clears isShowingInter.
 */
package org.cocos2dx.javascript;

class DelayedMessageTask implements Runnable {
    final JsBridge bridge;
    
    DelayedMessageTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    
    public void run() {
        this.bridge.mHandler.sendEmptyMessageDelayed(1, 3000L);
    }
}
