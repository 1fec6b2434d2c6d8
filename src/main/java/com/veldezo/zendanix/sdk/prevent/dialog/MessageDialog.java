/*
 * Builds a prompt dialog whose centred content is a PreventPromptLayout with a message, two
 * buttons with their own text and bold flags, and an optional tappable service line. The
 * constructors only store their arguments, and the layout is made when ContentDialog's initView
 * calls createContentView.
 */
package com.veldezo.zendanix.sdk.prevent.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.prevent.ui.PreventPromptLayout;

public class MessageDialog extends ContentDialog {

	private Context context;

	private String content;
	private String tips;

	private boolean firstBold;
	private String firstText;

	private boolean secondBold;
	private String secondText;

	private View.OnClickListener tipsListener;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public MessageDialog(Context context, String content, String tips,
			View.OnClickListener tipsListener, boolean firstBold, String firstText,
			boolean secondBold, String secondText,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		super(context);
		this.context = context;
		this.content = content;
		this.tips = tips;

		this.firstBold = firstBold;
		this.firstText = firstText;

		this.secondBold = secondBold;
		this.secondText = secondText;

		this.tipsListener = tipsListener;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	/**
	 * Leaves tips and tipsListener null, so dialogs made this way never show the service line.
	 */
	public MessageDialog(Context context, String content, boolean firstBold,
			String firstText, boolean secondBold, String secondText,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		super(context);
		this.context = context;
		this.content = content;

		this.firstBold = firstBold;
		this.firstText = firstText;

		this.secondBold = secondBold;
		this.secondText = secondText;

		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	@Override
	protected View createContentView() {
		PreventPromptLayout layout = new PreventPromptLayout(context);
		layout.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE,
				10));

		layout.setMessageAndButtons(content, firstBold, firstText, secondBold,
				secondText);

		// A null listener skips the setter, so that button keeps whatever listener
		// PreventPromptLayout already gives it.
		if (confirmListener != null) {
			layout.setPrimaryButtonListener(confirmListener);
		}
		if (cancelListener != null) {
			layout.setSecondaryButtonListener(cancelListener);
		}

		// The service line needs both a listener and non-empty text, and if either is missing it
		// is skipped.
		if (tipsListener != null && !TextUtils.isEmpty(tips)) {
			layout.setServiceText(tips, tipsListener);
		}

		return layout;
	}
}
