/*
 * An empty subclass that inherits all of its behaviour from the support library FileProvider.
 */
package com.veldezo.zendanix.sdk.strongupdate;

import android.support.v4.content.FileProvider;

public class ZendanixFileProvider extends FileProvider {
}
