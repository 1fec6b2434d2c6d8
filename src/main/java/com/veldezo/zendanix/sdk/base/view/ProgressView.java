/*
 * Contract for a progress indicator that callers show and later close.
 */
package com.veldezo.zendanix.sdk.base.view;

public interface ProgressView {

	public abstract void show();

	public abstract void close();

}
