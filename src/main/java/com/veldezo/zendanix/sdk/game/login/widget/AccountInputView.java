/*
 * Builds a single-line account name row as a RelativeLayout: a left label that carries only an
 * 18dp icon, a transparent EditText limited to 20 characters, an optional caller-supplied
 * ImageView, and a clear button that is visible only while the field has text. Clicks on the field
 * and on the extra view go to an AccountActionListener. The clear button empties the field and
 * then notifies a ClearListener. Both listeners are optional and are read at click time. Without a
 * background drawable, a thin grey divider is drawn below the field instead.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class AccountInputView extends RelativeLayout {

	private EditText accountInput;
	private ImageView clearButton;
	/**
	 * Optional. When it is null, the clear button still empties the field.
	 */
	private ClearListener clearListener;
	/**
	 * Optional. It receives clicks from the text field and from the extra view passed to the
	 * three-argument constructor.
	 */
	private AccountActionListener actionListener;
	/**
	 * Applied through an InputFilter.LengthFilter, so a longer paste is cut down to its first 20
	 * characters.
	 */
	private static final int ACCOUNT_MAX_LENGTH = 20;

	public interface ClearListener {
		void onClearPressed();
	}

	public interface AccountActionListener {
		void onAccountFieldClick();
		void onExtraViewClick();
	}

	public AccountInputView(Context context, Drawable bg) {
		super(context);
		buildLayout(context, bg, null);
	}

	/**
	 * If iv is given, it is wired to onExtraViewClick and the clear button is placed to its left.
	 */
	public AccountInputView(Context context, Drawable bg, ImageView iv) {
		super(context);
		buildLayout(context, bg, iv);
	}

	/**
	 * The inflation path has no background and no extra view, so the divider line is drawn.
	 */
	public AccountInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		buildLayout(context, null, null);
	}

	public AccountInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		buildLayout(context, null, null);
	}

	/**
	 * Children are added in this order: label, field, optional extra view, clear button, divider.
	 * The ids 80 (field) and 145 (extra view) are what the divider's BELOW rule and the clear
	 * button's LEFT_OF rule refer to, so changing either id means changing those rules as well.
	 */
	protected void buildLayout(Context context, Drawable bg, ImageView iv) {
		LayoutParams params;

		TextView nameLabel = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		nameLabel.setPadding(ResourceUtil2.getDip(context, 10f), 0, 0, 0);
		Drawable nameDrawable = ResourceUtil2
				.loadClasspathDrawable("zendanix_user_account.png");
		nameDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18f),
				ResourceUtil2.getDip(getContext(), 18f));
		nameLabel.setCompoundDrawables(nameDrawable, null, null, null);
		addView(nameLabel, params);

		accountInput = new EditText(context);
		accountInput.setId(80);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(context, 30f));
		params.addRule(ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 40dp left padding keeps text clear of the icon label, which is layered over the
		// full-width field. The 30dp right padding keeps text out from under the 30dp clear
		// button.
		accountInput.setPadding(ResourceUtil2.getDip(context, 40f), 0,
				ResourceUtil2.getDip(context, 30f), 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("6-20位字母、数字,首位为字母");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
		accountInput.setTextSize(12);
		accountInput.setSingleLine();
		// Only the 20-character maximum is enforced here. The minimum length and the first-letter
		// rule in the hint are not checked by this view.
		InputFilter[] filters=new InputFilter[]{
				new InputFilter.LengthFilter(ACCOUNT_MAX_LENGTH)
		};
		accountInput.setFilters(filters);
		accountInput.setContentDescription("edit-account");
		accountInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AccountInputView.this.actionListener != null) {
					AccountInputView.this.actionListener.onAccountFieldClick();
				}
			}
		});
		accountInput.addTextChangedListener(new TextWatcher() {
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
				// This also fires for setAccountText and for the clear button, so setting "" hides
				// the button and any non-empty text shows it.
				if (TextUtils.isEmpty(s.toString())) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});

		addView(accountInput, params);

		if (iv != null) {

			// The view is added without layout params of its own, so its placement comes from
			// whatever params the caller already set on it.
			iv.setId(145);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AccountInputView.this.actionListener != null) {
						AccountInputView.this.actionListener
								.onExtraViewClick();
					}
				}
			});
			addView(iv);

		}

		clearButton = new ImageView(context);
		params = new LayoutParams(ResourceUtil2.getDip(context, 30f),
				ResourceUtil2.getDip(context, 30f));
		if (iv != null) {
			params.addRule(RelativeLayout.LEFT_OF, 145);
		} else {
			// -1 is RelativeLayout.TRUE. With no extra view, the clear button sits at the right
			// edge, inside the field's right padding.
			params.addRule(ALIGN_PARENT_RIGHT, -1);
		}
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		clearButton.setLayoutParams(params);
		clearButton.setPadding(ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f),
				ResourceUtil2.getDip(context, 8f));
		clearButton.setImageDrawable(ResourceUtil2
				.loadClasspathDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// setText("") also triggers afterTextChanged, and the listener is told only after
				// the field is already empty.
				accountInput.setText("");
				clearButton.setVisibility(View.GONE);
				if (clearListener != null) {
					clearListener.onClearPressed();
				}
			}
		});
		clearButton.setVisibility(View.GONE);
		// At construction the field is still empty, so the button stays GONE here.
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(View.VISIBLE);
		}

		addView(clearButton);

		if (bg != null) {
			// Exactly one of the background drawable or the divider line is used.
			this.setBackgroundDrawable(bg);
		} else {
			View line = new View(context);
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					ResourceUtil2.getDip(context, 1f));
			params.addRule(RelativeLayout.BELOW, 80);
			line.setBackgroundColor(0xffc1c1c1);
			addView(line, params);
		}
	}

	/**
	 * 设置“按钮响应”。
	 */
	public void setActionListener(AccountActionListener listener) {
		this.actionListener = listener;
	}

	/**
	 * 设置“清空按钮”响应事件。
	 */
	public void setClearListener(ClearListener listener) {
		this.clearListener = listener;
	}

	/**
	 * Replaces only the image. The size and padding stay as set in buildLayout.
	 */
	public void setClearIcon(Drawable icon) {
		clearButton.setImageDrawable(icon);
	}

	public String getAccount() {
		return accountInput.getText().toString();
	}

	/**
	 * 设置“用户名输入框”内容。
	 */
	public void setAccountText(String name) {
		accountInput.setText(name);
	}

	/**
	 * 设置“用户名输入框”提示语。
	 */
	public void setAccountHint(String hint) {
		accountInput.setHint(hint);
	}

	/**
	 * 设置“清空按钮”大小。
	 */
	public void setClearIconSize(int size) {
		// Edits the existing params in place, so the LEFT_OF or ALIGN_PARENT_RIGHT rule and
		// CENTER_VERTICAL survive. The size is in pixels, so 60 gives a 60px square.
		LayoutParams params = (LayoutParams) clearButton.getLayoutParams();
		params.width = size;
		params.height = size;
		clearButton.setLayoutParams(params);
	}

}
