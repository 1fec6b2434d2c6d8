/*
 * Builds a password entry row with a built-in recover-password button. It has an icon label on the
 * left, a masked EditText with id 81, and a 56x22dp button on the right whose clicks go to an
 * optional RecoverClickListener. The listener is read at click time, so it can be set any time
 * after construction, and while it is null the button does nothing. Without a background drawable,
 * a thin grey line is drawn under the field instead.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class FindPasswordInputView extends RelativeLayout {
	
	private EditText passwordInput;
	/**
	 * Read on each click. It may stay null.
	 */
	private RecoverClickListener recoveryListener;
	
	public FindPasswordInputView(Context context, Drawable bg) {
		super(context);
		init(context, bg);
	}

	public FindPasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public FindPasswordInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	public void setRecoveryListener(RecoverClickListener recoveryListener) {
		this.recoveryListener = recoveryListener;
	}

	/**
	 * Returns the raw text, possibly empty. No length check against the 6-20 hint is made here.
	 */
	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setPassword(String password) {
	    passwordInput.setText(password);
	}

	protected void init(Context context, Drawable bg) {
		LayoutParams params;

		TextView nameLabel = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		nameLabel.setPadding(ResourceUtil2.getDip(context, 10f), 0, 0, 0);
		Drawable nameDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
		nameDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18f),ResourceUtil2.getDip(getContext(), 18f));
		nameLabel.setCompoundDrawables(nameDrawable, null, null, null);
		addView(nameLabel, params);
		
		passwordInput = new EditText(context);
		// Id 81 anchors the divider's BELOW rule.
		passwordInput.setId(81);
		
        // The 40dp left padding keeps typed text clear of the icon label, which is layered over
        // the left end of the full-width field.
        passwordInput.setPadding(ResourceUtil2.getDip(context, 40f), 0, ResourceUtil2.getDip(context, 30f), 0);
        
        
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// The password variation masks the typed characters. This view has no control to reveal
		// them.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		
		passwordInput.setHintTextColor(0xffbfbfbf);
		
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		passwordInput.setContentDescription("edit-password");
		
		// Full width, so the field spans beneath both the label and the recovery button, which sit
		// over its two ends.
		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 
				ResourceUtil2.getDip(context, 30f));
		para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		para.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(passwordInput, para);
		
		//找回密码按钮
		Button recoveryButton = new Button(context);
		recoveryButton.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("find_pwd_bg.png"));
		recoveryButton.setPadding(ResourceUtil2.getDip(getContext(), 1f), 0, ResourceUtil2.getDip(getContext(), 1f), 0);
		recoveryButton.setText("找回密码");
		recoveryButton.setTextColor(Color.argb(255, 143, 143, 143));		
		recoveryButton.setTextSize(10f);
		recoveryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(recoveryListener != null){
					recoveryListener.onRecoverClick();
				}
			}
		});
		recoveryButton.setGravity(Gravity.CENTER);
        para = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 56f), 
                ResourceUtil2.getDip(context, 22f));
        // -1 is RelativeLayout.TRUE. The button is pinned to the right edge and centred
        // vertically.
        para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        para.addRule(RelativeLayout.CENTER_VERTICAL, -1);
        addView(recoveryButton, para);
		
		if (bg != null) {
			this.setBackgroundDrawable(bg);
		} else {
			// Added only when no background was given, so the row never gets both.
			TextView line = new TextView(context);
			line.setBackgroundColor(0xffc1c1c1);
			params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1f));
			params.addRule(RelativeLayout.BELOW, 81);
			addView(line, params);
		}
	}

	public interface RecoverClickListener{
		void onRecoverClick();
	}
}
