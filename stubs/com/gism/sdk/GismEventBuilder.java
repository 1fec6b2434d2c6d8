/*
 * STAND-IN: UC Gism's events (vendor AAR that no registry serves). Only the members that
 * mobi.zendanix.tj calls; one type serves as builder and built event.
 */
package com.gism.sdk;

public class GismEventBuilder {
    public static GismEventBuilder onRegisterEvent() {
        return new GismEventBuilder();
    }

    public static GismEventBuilder onPayEvent() {
        return new GismEventBuilder();
    }

    public GismEventBuilder isRegisterSuccess(boolean success) {
        return this;
    }

    public GismEventBuilder registerType(String type) {
        return this;
    }

    public GismEventBuilder isPaySuccess(boolean success) {
        return this;
    }

    public GismEventBuilder payAmount(float amount) {
        return this;
    }

    public GismEventBuilder build() {
        return this;
    }
}
