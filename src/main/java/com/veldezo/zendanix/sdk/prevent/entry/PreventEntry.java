package com.veldezo.zendanix.sdk.prevent.entry;

/**
 * Entry type of the anti-addiction part. Its dialogs implement it, so that its simple name is the
 * tag under which the SDK core dismisses them all on logout (LoginFacade.getPreventSimpleName).
 */
public interface PreventEntry {
}
