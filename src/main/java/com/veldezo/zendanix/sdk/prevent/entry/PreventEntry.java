package com.veldezo.zendanix.sdk.prevent.entry;

/**
 * Entry class of the anti-addiction part. Its simple name is the tag under which the SDK core
 * dismisses this part's dialogs on logout (LoginFacade.getPreventSimpleName).
 */
public class PreventEntry {
}
