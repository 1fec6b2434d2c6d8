package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.app.Activity;
import android.content.Intent;

import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

/**
 * The default skin's phone-login view: the phone login form, whose links go where the skin's do. The
 * register link opens the register page; the account-login link does what the back icon does, as
 * LoginActivity sets it.
 */
public class PhoneLoginDialog2 extends PhoneLoginDialog {

	private final OnClickListener[] backListener;

	public PhoneLoginDialog2(Activity activity) {
		this(activity, new OnClickListener[1]);
	}

	private PhoneLoginDialog2(final Activity activity, final OnClickListener[] backListener) {
		super(activity, activity, new PhoneLoginListener() {
			@Override
			public void onRegisterClick() {
				activity.startActivity(new Intent(activity, RegisterActivity.class));
				activity.finish();
			}

			@Override
			public void onAccountLoginClick() {
				if (backListener[0] != null) {
					backListener[0].onClick(null);
				}
			}
		});
		this.backListener = backListener;
	}

	@Override
	public void setOnBackClickListener(OnClickListener listener) {
		super.setOnBackClickListener(listener);
		backListener[0] = listener;
	}
}
