/*
 * STAND-IN: UC Gism's init settings (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls.
 */
package com.gism.sdk;

import android.app.Application;

public class GismConfig {
    public static Builder newBuilder(Application application) {
        return new Builder();
    }

    public static class Builder {
        public Builder appID(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appChannel(String channel) {
            return this;
        }

        public GismConfig build() {
            return new GismConfig();
        }
    }
}
