/*
 * Stand-in for the ad network's SDK, which no registry here serves: only the members that
 * JuHeAdSdk calls, doing the plainest work that lets its code run.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
