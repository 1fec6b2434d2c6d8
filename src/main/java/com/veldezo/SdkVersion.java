/*
 * Holds the SDK's version string as one public constant.
 */
package com.veldezo;

public class SdkVersion {

    public static final String VERSION="1.1.2";


}
