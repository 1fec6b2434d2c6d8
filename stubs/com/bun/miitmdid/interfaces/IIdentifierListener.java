/*
 * STAND-IN: the MSA OAID SDK's result callback (vendor AAR).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
