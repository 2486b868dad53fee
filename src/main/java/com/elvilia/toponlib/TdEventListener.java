package com.elvilia.toponlib;

/**
 * Receives JuHeAdSdk's ad events ("onReward", "onRewardClose") for the app's statistics.
 */
public interface TdEventListener {
    void event(String event);
}
