/*
 * STAND-IN: Kuaishou Turbo's init settings (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls.
 */
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    public static class TurboConfigBuilder {
        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig();
        }
    }
}
