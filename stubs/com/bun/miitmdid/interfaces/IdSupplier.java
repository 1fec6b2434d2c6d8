/*
 * STAND-IN: the MSA OAID SDK's identifier supplier (vendor AAR).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
