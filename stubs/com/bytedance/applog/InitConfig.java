/*
 * STAND-IN: Bytedance AppLog's init settings (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls.
 */
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int config) {
    }

    public void setLogger(ILogger logger) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
