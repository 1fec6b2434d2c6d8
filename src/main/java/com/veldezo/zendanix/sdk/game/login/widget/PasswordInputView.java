/*
 * Builds a password entry row with a show/hide toggle. It has an icon label on the left, an
 * EditText with id 81, and a 30dp toggle icon on the right that appears only while the field has
 * text. passwordMasked decides the transformation method and icon through refreshToggle, and each
 * tap on the toggle flips the flag and refreshes. hidePasswordToggle sets toggleLocked, after
 * which text changes no longer bring the icon back and the text stays masked. Without a background
 * drawable, a thin grey line is drawn under the field.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class PasswordInputView extends RelativeLayout {

	private EditText passwordInput;
	private ImageView toggleIcon;
	/**
	 * Starts false, so after init the text is shown in plain form with the zendanix_xsmm icon, and
	 * the first tap masks it.
	 */
	private boolean passwordMasked;
	/**
	 * Nothing in this class resets it, so once hidePasswordToggle runs, the toggle stays hidden
	 * for the life of the view.
	 */
	private boolean toggleLocked;

	public PasswordInputView(Context context, Drawable bg) {
		super(context);
		init(context, bg);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, null);
	}

	public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, null);
	}

	/**
	 * Picks the icon and transformation from passwordMasked. The transformation set here
	 * overrides the masking the password input type would otherwise give.
	 */
	private void refreshToggle() {

		Drawable icon;
		if (passwordMasked) {
			icon = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}else {
			icon = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
			passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}
		toggleIcon.setImageDrawable(icon);
	}

	protected void init(Context context, Drawable bg) {
		LayoutParams params;

		TextView nameLabel = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		nameLabel.setPadding(ResourceUtil2.getDip(context, 10f), 0, 0, 0);
		Drawable nameDrawable = ResourceUtil2
				.loadClasspathDrawable("zendanix_password.png");
		nameDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18f),
				ResourceUtil2.getDip(getContext(), 18f));
		nameLabel.setCompoundDrawables(nameDrawable, null, null, null);
		addView(nameLabel, params);

		passwordInput = new EditText(context);
		// Id 81 anchors both the divider's BELOW rule and the toggle's ALIGN_BOTTOM rule.
		passwordInput.setId(81);
		passwordInput.setPadding(ResourceUtil2.getDip(context, 40f), 0,
				ResourceUtil2.getDip(context, 30f), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// This input type alone would mask the text, but refreshToggle replaces the
		// transformation, so what is visible follows passwordMasked.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

		passwordInput.setHint("6-20位的密码");

		passwordInput.setHintTextColor(0xffbfbfbf);

		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		passwordInput.setContentDescription("edit-password");

		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// While locked, visibility stays as hidePasswordToggle left it. Otherwise the
				// toggle shows only for non-empty text, so deleting the last character hides it
				// again.
				if (!toggleLocked) {
					if (TextUtils.isEmpty(s.toString())) {
						toggleIcon.setVisibility(View.GONE);
					} else {
						toggleIcon.setVisibility(View.VISIBLE);
					}
				}
			}
		});

		RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30f));
		para.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		para.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(passwordInput, para);

		toggleIcon = new ImageView(context);
		params = new LayoutParams(ResourceUtil2.getDip(context, 30f),
				ResourceUtil2.getDip(context, 30f));
		params.addRule(ALIGN_PARENT_RIGHT, -1);
		// Same 30dp height as the field and bottom-aligned to it, so the icon lines up with the
		// text row.
		params.addRule(RelativeLayout.ALIGN_BOTTOM, 81);
		toggleIcon.setPadding(ResourceUtil2.getDip(context, 10f),
				ResourceUtil2.getDip(context, 10f),
				ResourceUtil2.getDip(context, 10f),
				ResourceUtil2.getDip(context, 10f));
		toggleIcon.setLayoutParams(params);
		toggleIcon.setPadding(ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f));
		toggleIcon.setVisibility(View.GONE);
		// Must run after both passwordInput and toggleIcon exist, because it writes to each.
		refreshToggle();
		toggleIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the flag and then refreshing keeps the icon and the transformation in
				// step.
				passwordMasked = !passwordMasked;
				refreshToggle();
			}
		});
		addView(toggleIcon);

		if (bg != null) {
			this.setBackgroundDrawable(bg);
		} else {
			TextView line = new TextView(context);
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					ResourceUtil2.getDip(context, 1f));
			params.addRule(RelativeLayout.BELOW, 81);
			line.setBackgroundColor(0xffc1c1c1);
			addView(line, params);
		}
	}

	/**
	 * 获取输入框里的内容。
	 */
	public String getPassword() {
		return passwordInput.getText().toString();
	}

	/**
	 * 设置输入框内容。
	 */
	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	/**
	 * 隐藏密码切换按钮。
	 */
	public void hidePasswordToggle() {
		// The lock is set first so that no later text change can make the icon visible again.
		toggleLocked = true;
		passwordInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		toggleIcon.setVisibility(View.GONE);
	}
}
