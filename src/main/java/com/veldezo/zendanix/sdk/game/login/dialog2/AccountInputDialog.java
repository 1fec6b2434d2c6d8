/*
 * Builds a single-field account entry dialog on top of DialogCommonLayout and reports the user's
 * action to a caller-supplied Listener. The constructor sets the title text, size and back icon.
 * initTitleBar supplies a DialogTitleBar and initContent builds the whole view tree in code,
 * keeping the input field, submit button and register link as fields. onClick then tells those
 * views apart by identity. The input field is only created in initContent, so setInputText works
 * only after the content has been built.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.text.Constants;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

public class AccountInputDialog extends DialogCommonLayout implements
		OnClickListener {

	/**
	 * Callback contract for the dialog's two actions. onSubmit receives SUBMIT_CODE and the raw
	 * field text, which is never empty. onLinkClick fires when the underlined register text is
	 * tapped.
	 */
	public interface Listener {
		void onSubmit(int requestCode, String inputString);

		void onLinkClick();
	}

	/**
	 * Request code passed to Listener.onSubmit, so a listener shared with other dialogs can tell
	 * where the submission came from.
	 */
	public static final int SUBMIT_CODE = 5;

	private EditText inputField;
	private Button submitButton;
	/**
	 * Optional receiver for both actions. While it is null, taps on the button or link do nothing
	 * beyond the empty-input toast.
	 */
	private Listener listener;
	private TextView registerLink;

	public AccountInputDialog(Context context) {
		super(context);

		setupTitle();
	}

	private void setupTitle() {
		setTitle(Constants.dialogTitle);
		setTitleSize(20);
		setBackIconVisible(true);
	}

	/**
	 * Dereferences inputField, which is assigned only inside initContent. Calling this before the
	 * content is built throws a NullPointerException.
	 */
	public void setInputText(String text) {
		inputField.setText(text);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected TitleBar initTitleBar() {
		return new DialogTitleBar(context);
	}

	@Override
	protected View initContent() {

		// Full-size outer container that centres the 280dip-wide column. The column holds the form
		// block and the bottom tips row.
		RelativeLayout root = new RelativeLayout(context);
		RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(rootLayoutParams);

		RelativeLayout layout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280),
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ABOVE, 0x10);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		root.addView(layout, layoutParams);

		LinearLayout ll_main = new LinearLayout(context);
		LinearLayout.LayoutParams ll_mainLayoutParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(
						context, 225));
		ll_main.setLayoutParams(ll_mainLayoutParams);
		ll_main.setOrientation(LinearLayout.VERTICAL);
		ll_main.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(ll_main);

		// Base spacing unit of 5dip. Blocks below use multiples of it; for example, the edit box
		// gets 20dip above and 10dip below.
		int margin = ResourceUtil2.getDip(context, 5);

		LinearLayout ll_part1 = new LinearLayout(context);
		RelativeLayout.LayoutParams ll_part1_LayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_part1.setOrientation(LinearLayout.HORIZONTAL);
		ll_part1.setLayoutParams(ll_part1_LayoutParams);
		ll_part1.setGravity(Gravity.CENTER_VERTICAL);
		ll_main.addView(ll_part1);

		TextView accountLabel = new TextView(context);
		RelativeLayout.LayoutParams accountLabelLayoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		accountLabelLayoutParams.setMargins(margin * 2, 0, margin * 2, 0);
		accountLabel.setLayoutParams(accountLabelLayoutParams);
		accountLabel.setText(Constants.accountLabel);
		accountLabel.setTextColor(Color.BLACK);
		accountLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		ll_part1.addView(accountLabel);

		// FrameLayout stacks the user icon and the EditText in the same 280x50dip box drawn with
		// the nine-patch edit background.
		FrameLayout part2Layout = new FrameLayout(context);
		part2Layout.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(
				context, "edit_text.9.png"));
		LinearLayout.LayoutParams part2LayoutParams = new LinearLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280),
				ResourceUtil2.getDip(context, 50));

		part2LayoutParams.setMargins(0, 4 * margin, 0, 2 * margin);
		part2Layout.setLayoutParams(part2LayoutParams);
		ll_main.addView(part2Layout);

		TextView et_userNameIcon = new TextView(context);
		et_userNameIcon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		et_userNameIcon.setPadding(ResourceUtil2.getDip(context, 5), 0, 0, 0);
		et_userNameIcon.setGravity(Gravity.CENTER_VERTICAL);
		Drawable userIconDrawable = ResourceUtil2
				.loadClasspathDrawable("zendanix_user_account.png");
		// setCompoundDrawables uses only explicit bounds, so the icon is sized here to an 18dip
		// square. Without bounds it would not be drawn.
		userIconDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),
				ResourceUtil2.getDip(getContext(), 18));
		et_userNameIcon.setCompoundDrawables(userIconDrawable, null, null, null);
		part2Layout.addView(et_userNameIcon);

		inputField = new EditText(context);
		inputField.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The 35dip left padding keeps typed text clear of the icon, which occupies 5dip of
		// padding plus the 18dip drawable (23dip). That leaves about a 12dip gap.
		inputField.setPadding(ResourceUtil2.getDip(context, 35), 0, 0, 0);
		inputField.setBackgroundColor(Color.TRANSPARENT);
		inputField.setHint(Constants.accountHint);
		inputField.setInputType(InputType.TYPE_CLASS_TEXT);
		// IME_ACTION_DONE only changes the keyboard's action key. Nothing here listens for it, so
		// submitting still requires tapping the button.
		inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		part2Layout.addView(inputField);

		LinearLayout ll_part3 = new LinearLayout(context);
		RelativeLayout.LayoutParams ll_part3_LayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280),
				ResourceUtil2.getDip(context, 50));
		ll_part3_LayoutParams.setMargins(0, 2 * margin, 0, 4 * margin);
		ll_part3.setLayoutParams(ll_part3_LayoutParams);
		ll_part3.setOrientation(LinearLayout.HORIZONTAL);
		ll_part3.setGravity(Gravity.CENTER);
		ll_main.addView(ll_part3);

		submitButton = new Button(context);
		submitButton.setBackgroundDrawable(ResourceUtil2.createSolidBackground(
				getContext(), SdkThemeColors.getViewBgColor(), 4));
		LinearLayout.LayoutParams submitButtonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 40));
		submitButtonLayoutParams.setMargins(0, 0, 0, 0);
		// With weight 1, the button takes all free width of its horizontal row. It stays 40dip
		// tall inside the 50dip row, which centres it.
		submitButtonLayoutParams.weight = 1;
		submitButton.setLayoutParams(submitButtonLayoutParams);
		submitButton.setOnClickListener(this);
		submitButton.setPadding(0, 0, 0, 0);
		submitButton.setText(Constants.submitText);
		submitButton.setTextSize(16);
		submitButton.setTextColor(Color.WHITE);
		submitButton.setGravity(Gravity.CENTER);
		ll_part3.addView(submitButton);

		LinearLayout tipsLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams tipsLayoutParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 280),
				ResourceUtil2.getDip(context, 30));
		// Pins the register link row to the bottom of the 280dip column, independent of the form
		// block above it.
		tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		tipsLayout.setLayoutParams(tipsLayoutParams);
		tipsLayout.setOrientation(LinearLayout.HORIZONTAL);
		tipsLayout.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(tipsLayout);

		registerLink = new TextView(context);
		LinearLayout.LayoutParams registerLinkLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		registerLink.setLayoutParams(registerLinkLayoutParams);
		registerLink.setText(Constants.registerText);
		registerLink.getPaint().setFakeBoldText(false);
		registerLink.setTextColor(Color.BLACK);
		registerLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		// The underline makes the plain TextView read as a link. Its click is routed through the
		// same onClick as the submit button.
		registerLink.getPaint().setUnderlineText(true);
		registerLink.setOnClickListener(this);
		tipsLayout.addView(registerLink);

		return root;

	}

	@Override
	public void onClick(View view) {
		// Views are matched by reference against the stored fields, so only the submit button and
		// register link trigger actions.
		if (view == submitButton) {
			// Only an exactly empty string is rejected with a toast. Whitespace such as "  " is
			// passed to the listener unchanged.
			if (inputField.getText().toString().equals("")) {
				ToastUtil.showToast(context, Constants.emptyInputTip);
			} else {
				if (listener != null) {
					listener.onSubmit(SUBMIT_CODE, inputField.getText()
							.toString());
				}
			}

		} else if (view == registerLink) {
			if (listener != null) {
				listener.onLinkClick();
			}
		}
	}
}
