/*
 * Builds the body of a titled prompt dialog: a centered message that takes the spare height, an
 * optional underlined contact link, and up to two full-width buttons stacked below it. The base
 * layout obtains the content from initContent and the bar from initTitleBar, and the public
 * setters fill those views afterwards. Each setter does nothing while its view field is still
 * null, so calls made before the content exists change nothing. The buttons and the contact link
 * start GONE and appear only when a caller asks for them.
 */
package com.veldezo.zendanix.sdk.prevent.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.prevent.PreventManager;

public class PreventPromptLayout extends DialogCommonLayout {
	private TextView serviceView;
	private TextView messageView;
	private Button primaryButton;
	private Button secondaryButton;
	
	public PreventPromptLayout(Context context) {
        super(context);
        
        setupDefaults();
    }
	
	/**
	 * Gives every prompt the same title at size 18 and hides the back icon, so callers only supply
	 * the message, buttons and listeners.
	 */
	private void setupDefaults() {
	    setTitle("提示");
        setTitleSize(18);
        setBackIconVisible(false);
    }
	
	/**
	 * The contact line is shown only when the customer-service switch allows it; otherwise it
	 * keeps the GONE state set in initContent and no listener is attached. The first four
	 * characters are underlined and greyed to mark the tappable label, so text must be at least
	 * four characters long or setSpan throws IndexOutOfBoundsException.
	 */
	public void setServiceText(String text, OnClickListener listener) {
		if (serviceView == null) {
            return;
        }
		// 仅在客服开关为 1 或 3 时显示客服入口
		if("1".equals(PreventManager.preventParams.customerService)||"3".equals(PreventManager.preventParams.customerService)){
				SpannableString ss = new SpannableString(text);
				ss.setSpan(new UnderlineSpan(), 0, 4,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				ss.setSpan(new ForegroundColorSpan(Color.argb(255, 143, 143, 143)),0, 4,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				serviceView.setText(ss);
				serviceView.setVisibility(View.VISIBLE);
				serviceView.setOnClickListener(listener);
		}
	}
	
	/**
	 * Visibility and text are set separately, so a hidden button still receives its text. A later
	 * call that shows the button displays whatever text that call passes.
	 */
	public void setMessageAndButtons(String message, 
									 boolean isPrimaryButtonShow, String primaryButtonText,
									 boolean isSecondaryButtonShow, String secondaryButtonText) {
		if (messageView != null) {
			messageView.setText(message);
		}
		
		if (primaryButton != null) {
			if (isPrimaryButtonShow) {
				primaryButton.setVisibility(View.VISIBLE);
			} else {
				primaryButton.setVisibility(View.GONE);
			}
			
			primaryButton.setText(primaryButtonText);
		}
		
		if (secondaryButton != null) {
			if (isSecondaryButtonShow) {
				secondaryButton.setVisibility(View.VISIBLE);
			} else {
				secondaryButton.setVisibility(View.GONE);
			}
			
			secondaryButton.setText(secondaryButtonText);
		}
	}
	
	/**
	 * A listener is attached only if the button exists; a button made GONE keeps its listener and
	 * responds again once shown.
	 */
	public void setPrimaryButtonListener(OnClickListener listener) {
		if (primaryButton != null) {
			primaryButton.setOnClickListener(listener);
		}
	}
	
	public void setSecondaryButtonListener(OnClickListener listener) {
		if (secondaryButton != null) {
			secondaryButton.setOnClickListener(listener);
		}
	}
	
	@Override
	protected View initContent() {
		LinearLayout rootLayoutLL = new LinearLayout(context);
		rootLayoutLL.setOrientation(LinearLayout.VERTICAL);
		rootLayoutLL.setGravity(Gravity.CENTER_HORIZONTAL);
		rootLayoutLL.setPadding(ResourceUtil2.getDip(context, 20), 0, 
				ResourceUtil2.getDip(context, 20), ResourceUtil2.getDip(context, 20));
		LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayoutLL.setLayoutParams(layoutParamsLL);
		messageView = new TextView(context);
		messageView.setTextColor(SdkThemeColors.getViewBgColor());
		messageView.setTextSize(14);
		messageView.setGravity(Gravity.CENTER);
		// Height 0 with weight 1 lets the message absorb all leftover height, which keeps the link
		// and buttons pressed to the bottom.
		LinearLayout.LayoutParams params2LL = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT,
    			0, 1.0f);
		messageView.setLayoutParams(params2LL);
		rootLayoutLL.addView(messageView);
		
		serviceView = new TextView(context);
		serviceView.setTextColor(SdkThemeColors.getViewBgColor());
		serviceView.setTextSize(14);
		// Stays hidden until setServiceText passes the switch check.
		serviceView.setVisibility(View.GONE);
		LinearLayout.LayoutParams params3LL = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.WRAP_CONTENT,
    			LinearLayout.LayoutParams.WRAP_CONTENT);
		params3LL.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 12));
		serviceView.setLayoutParams(params3LL);
		rootLayoutLL.addView(serviceView);
		
		primaryButton = new Button(context);
		primaryButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(getContext(), 
				SdkThemeColors.getViewBgColor(), 4));
		primaryButton.setPadding(0, 0, 0, 0);
		primaryButton.setTextSize(16);
		primaryButton.setTextColor(Color.WHITE);
		primaryButton.setGravity(Gravity.CENTER);
		// Primary button: filled with the theme color, white text, 40dp high; it starts GONE until
		// setMessageAndButtons asks for it.
		LinearLayout.LayoutParams params4LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
		primaryButton.setLayoutParams(params4LL);
		primaryButton.setVisibility(View.GONE);
		rootLayoutLL.addView(primaryButton);
		
		secondaryButton = new Button(context);
		secondaryButton.setPadding(0, 0, 0, 0);
		secondaryButton.setBackgroundDrawable(ResourceUtil2.createStrokedBackground(getContext(), Color.WHITE, 4, 
				SdkThemeColors.getViewBgColor(), 1));
		secondaryButton.setPadding(0, 0, 0, 0);
		secondaryButton.setTextSize(16);
		secondaryButton.setTextColor(Color.BLACK);
		secondaryButton.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params5LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 40));
		// The 10dp top margin belongs to the secondary button, so it remains even when the primary
		// button above is GONE.
		params5LL.setMargins(0, ResourceUtil2.getDip(context, 10), 0, 0);
		secondaryButton.setLayoutParams(params5LL);
		secondaryButton.setVisibility(View.GONE);
		rootLayoutLL.addView(secondaryButton);
		
		return rootLayoutLL;
	}
	
	@Override
	protected TitleBar initTitleBar() {
        return new DialogTitleBar(context);
    }
}
