/*
 * STAND-IN: the HIO SDK's OAID support query (vendor AAR that no registry serves).
 */
package com.hio.sdk.common.modle;

public interface OaidSupport {
    boolean isSupport();
}
