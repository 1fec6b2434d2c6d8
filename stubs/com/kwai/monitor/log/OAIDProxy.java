/*
 * STAND-IN: Kuaishou Turbo's OAID source (vendor AAR that no registry serves).
 */
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
