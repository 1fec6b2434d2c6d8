/*
 * Shows the real-name verification dialog and swaps its content between the verification view and
 * the minor-notice view. Both views report back through onResult with a view name, and this
 * dialog, acting as their StringCallback, uses that name to pick the next view and create it on
 * first use. A successful verification notifies the ResultListener, shows the tips and starts
 * PreventManager. Closing dismisses the dialog and calls the CloseCallback.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import com.veldezo.zendanix.sdk.base.callback.CloseCallback;
import com.veldezo.zendanix.sdk.base.callback.StringCallback;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.ui.MinorNoticeView;
import com.veldezo.zendanix.sdk.prevent.ui.RealNameDialogView;
import com.veldezo.zendanix.sdk.prevent.entry.PreventEntry;

public class PreventDialog extends BaseDialog implements StringCallback, PreventEntry {
	private Context context;
	private CloseCallback listener;
	private ResultListener pendingDialog;

	private RealNameDialogView verifyView;
	private MinorNoticeView detailView;
	private LayoutParams viewParams = null;

	private RealNameDialogView.ResultListener verifyListener = new RealNameDialogView.ResultListener() {

		@Override
		public void onClose() {
			closeDialog();
		}

		@Override
		public void onSuccess() {
			// pendingDialog may be null, but tipsShower in PreventManager.preventParams must be
			// set and context must be an Activity, or the cast throws.
			if (pendingDialog != null) {
				pendingDialog.onSuccess();
			}
			PreventManager.preventParams.tipsShower.show();
			PreventManager.start((Activity) context);
		}

		@Override
		public void onFailed() {
		}
	};

	public PreventDialog(Context context) {
		super(context);
		this.context = context;
	}

	private void closeDialog() {
		dismiss();
		// setListener must have been called before a close, since listener is used without a null
		// check.
		listener.onClose();
	}

	public void setListener(CloseCallback listener) {
		this.listener = listener;
	}

	public void setResultListener(ResultListener pendingDialog) {
		this.pendingDialog = pendingDialog;
	}

	public interface ResultListener {

		void onClose();

		void onSuccess();
	}

	@Override
	public void onResult(String s) {
		// The size is fixed on first use, at 490 by 270 dip in landscape and 320 by 470 in
		// portrait, and kept after that.
		if (null == viewParams) {
			if (PreventManager.preventParams.isLandscape) {
				viewParams = new LayoutParams(ResourceUtil2.getDip(context, 490.0F),
						ResourceUtil2.getDip(context, 270.0F));
			} else {
				viewParams = new LayoutParams(ResourceUtil2.getDip(context, 320.0F),
						ResourceUtil2.getDip(context, 470.0F));
			}
		}

		// s must be non-null, and a name that matches neither constant leaves the current content
		// in place.
		if (s.equals("CERTIFICATION_DETAIL_VIEW")) {
			if (null == detailView) {
				detailView = new MinorNoticeView(
						context, PreventManager.preventParams.isLandscape);
				detailView.setListener(this);
			}

			setContentView(detailView, viewParams);
		}

		if (s.equals("CERTIFICATION_VERIFY_VIEW")) {
			// Reuses the view made in initView, so a return from the detail view shows the same
			// view object again.
			if (null == verifyView) {
				verifyView = new RealNameDialogView(
						context, false, PreventManager.preventParams.isLandscape, verifyListener);
				verifyView.setListener(this);
			}

			setContentView(verifyView, viewParams);
		}
	}

	@Override
	protected void initView() {
		verifyView = new RealNameDialogView(
				context, false, PreventManager.preventParams.isLandscape, verifyListener);
		verifyView.setListener(this);
		verifyView.setGuestListener(new RealNameDialogView.GuestListener() {

			@Override
			public void onGuestSelected() {
				PreventManager.preventParams.bannerShower.show();
			}
		});

		if (null == viewParams) {
			if (PreventManager.preventParams.isLandscape) {
				viewParams = new LayoutParams(ResourceUtil2.getDip(context, 490.0F),
						ResourceUtil2.getDip(context, 270.0F));
			} else {
				viewParams = new LayoutParams(ResourceUtil2.getDip(context, 320.0F),
						ResourceUtil2.getDip(context, 470.0F));
			}
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		setContentView(verifyView, viewParams);
	}

	/**
	 * An empty body keeps back presses from dismissing the verification dialog.
	 */
	@Override
	public void onBackPressed() {
	}
}
