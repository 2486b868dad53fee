/*
 * Stand-in for the ad network's SDK, which no registry here serves: only the members that
 * JuHeAdSdk calls, doing the plainest work that lets its code run.
 */
package com.bytedance.sdk.openadsdk;

/** The SDK's settings; the stand-in keeps none of them. */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
