/*
 * Single-method contract for turning a response string into a typed value.
 */
package com.veldezo.zendanix.sdk.base.http;

public interface Converter<T> {
    T convert(String value);
}
