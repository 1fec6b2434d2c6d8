package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;

/**
 * The default skin's phone-login view: the phone login form without its own link listener. The
 * back icon returns to account login, as LoginActivity handles it.
 */
public class PhoneLoginDialog2 extends PhoneLoginDialog {

	public PhoneLoginDialog2(Activity activity) {
		super(activity, activity, null);
	}
}
