/*
 * Result contract for the async tasks: either a success value or an error code, each with the
 * caller's tag.
 */
package com.veldezo.zendanix.sdk.base.http;

public interface LoadCallback<T> {
    void onSuccess(T result, String tag);

    void onFailure(int errorCode, String errorMessage, String tag);
}
