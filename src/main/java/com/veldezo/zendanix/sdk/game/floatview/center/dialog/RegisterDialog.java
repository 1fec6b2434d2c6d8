/*
 * Shows a registration form dialog with account and password rows, validates the input when the
 * register button is pressed and sends a RegisterRequest. initView builds the card, then
 * addAccountRow and addPasswordRow fill the accountInput, passwordInput, accountClearButton and
 * passwordToggle fields that onClick and the text watchers read later. A successful reply updates
 * and saves the shared UserInfo, stores the credentials through AccountStorage, reports the
 * account to registerCallback and dismisses the dialog. A failed reply only shows a toast and
 * leaves the form open.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelationAccountView;
import com.veldezo.zendanix.sdk.game.login.cmd.RegisterRequest;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Used as the context for every view, for UserInfoManager and for the request and storage
	 * calls made on success.
	 */
	private Context context;
    private ImageView closeView;
	private Button okButton;
	private EditText accountInput;
	private EditText passwordInput;
	private ImageView accountClearButton; // 清除帐号输入框按钮
	private ImageView passwordToggle; // 切换密码可见性的按钮
	/**
	 * Read once when the toggle is built, to choose the initial icon and masking, then flipped by
	 * each toggle click.
	 */
	private boolean passwordHidden = true; // 默认隐藏密码
	/**
	 * Called without a null check, so setRegisterListener must have been called before any
	 * registration can succeed.
	 */
	private CorrelationAccountView.RegisterCallback registerCallback;
	/**
	 * Holds the toggle's current drawable; it is reloaded on each toggle click.
	 */
	private Drawable passwordIcon;
	private RelativeLayout relativeLayoutMain;

	public RegisterDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 修改密码显示或隐藏图标
	 * 
	 */
	public void updatePasswordIcon(Drawable passwordIcon) {
		// Only works once initView has created passwordToggle; before that the field is null.
		passwordToggle.setImageDrawable(passwordIcon);
	}
	
	public void setRegisterListener(CorrelationAccountView.RegisterCallback registerCallback) {
		this.registerCallback = registerCallback;
	}
	
	@Override
	protected void initView() {
		LinearLayout root = new LinearLayout(getContext());
		root.setBackgroundColor(Color.TRANSPARENT);
		
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(
				context, 300), ResourceUtil2.getDip(context, 250));
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER);
		root.setLayoutParams(rootParams);
		setContentView(root);
		
		// A white card of 300 x 250 dp with radius 10, the same size as the root that holds it.
		relativeLayoutMain = new RelativeLayout(context);
		Drawable bg = ResourceUtil2.createSolidBackground(context, Color.WHITE, 10);
		relativeLayoutMain.setBackground(bg);
		ViewGroup.LayoutParams mainParams = new ViewGroup.LayoutParams(ResourceUtil2.getDip(
				context, 300), ResourceUtil2.getDip(context, 250));
		relativeLayoutMain.setGravity(Gravity.CENTER);
		relativeLayoutMain.setLayoutParams(mainParams);
		root.addView(relativeLayoutMain);
		
		//标题 
		TextView title = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The title's 18 dp top padding sits inside the 38 dp top margin of the form container
		// below, which keeps the form clear of the title and the close icon.
		title.setPadding(0, ResourceUtil2.getDip(context, 18), 0, 0);
		title.setGravity(Gravity.CENTER);
		title.setText(((Constants2.ResourceStrings) null).registerTitle);
		title.setTextSize(18);
		title.setTextColor(0xff333333);
		relativeLayoutMain.addView(title, titleParams);
		
		//关闭
        closeView = new ImageView(context);
        // The close icon is a 30 dp square with 8 dp padding. The image fills the middle 14 dp
        // while the whole 30 dp area accepts clicks. It is pinned top right with 10 dp margins.
        closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_3.png"));
	    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
	    		ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
	    closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    closeParams.setMargins(0, ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), 0);
		closeView.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
		closeView.setOnClickListener(this);
		relativeLayoutMain.addView(closeView, closeParams);

		// Holds the tips, both input rows and the register button. The 26 dp top and bottom
		// padding keeps the bottom-aligned button off the card edge.
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		relativeLayout.setPadding(0, ResourceUtil2.getDip(context, 26), 0, ResourceUtil2.getDip(context, 26));
        relativeLayoutMain.addView(relativeLayout, layoutParams);
        
        TextView titleText = new TextView(context);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(context, 240), RelativeLayout.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleText.setGravity(Gravity.CENTER);
		titleText.setText(((Constants2.ResourceStrings) null).registerTips);
		// Themes 1, 2 and 5 tint the tips with the theme view color; every other theme value uses
		// a fixed color.
		if (SdkThemeColors.typeThemeColors == 1
				|| SdkThemeColors.typeThemeColors == 2 || SdkThemeColors.typeThemeColors == 5) {
        	titleText.setTextColor(SdkThemeColors.getViewBgColor());
		} else {
			titleText.setTextColor(0xFFED741E);
		}
		titleText.setTextSize(12);
		relativeLayout.addView(titleText, textParams);
        
		// The register button is 240 x 26 dp, centered at the bottom of the container, and its
		// clicks go to onClick.
		okButton = new Button(context);
        okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 8));
        okButton.setTextColor(0xffffffff);
        RelativeLayout.LayoutParams okParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240),
                ResourceUtil2.getDip(context, 26));
        okButton.setPadding(0, 0, 0, 0);
        okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        okParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        okParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        okButton.setText(((Constants2.ResourceStrings) null).registerButtonText);
        okButton.setTextSize(12);
        okButton.setTextColor(0xffffffff);
        okButton.setOnClickListener(this);
        relativeLayout.addView(okButton, okParams);
		
        // Rows are placed by id. The account row takes 102 and the password row 103, and the
        // password row and both dividers refer to those ids in BELOW rules. Changing an id means
        // changing every rule that names it.
        addAccountRow(relativeLayout, context); // 帐号
        
        addPasswordRow(relativeLayout, context); // 密码
	}
	
	/**
	 * 添加帐号行
	 */
	private void addAccountRow(RelativeLayout rootLayout, Context context) {
	    FrameLayout accountLayout = new FrameLayout(context);
	    accountLayout.setId(102);
	    RelativeLayout.LayoutParams accountLayoutParams = new RelativeLayout.LayoutParams(
	    		ResourceUtil2.getDip(context, 240),ResourceUtil2.getDip(context, 30));
	    // 水平居中
	    accountLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    // The 40 dp top margin places the row under the tips text at the container's top.
	    accountLayoutParams.setMargins(0, ResourceUtil2.getDip(context, 40), 0, 0);
	    rootLayout.addView(accountLayout, accountLayoutParams);

	    // 账号图标
	    TextView userAccountLabel = new TextView(context);
	    LinearLayout.LayoutParams userAccountLabelParams = new LinearLayout.LayoutParams(
	            LinearLayout.LayoutParams.WRAP_CONTENT,        LinearLayout.LayoutParams.MATCH_PARENT);
	    userAccountLabel.setLayoutParams(userAccountLabelParams);
	    userAccountLabel.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
	    userAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
	    Drawable accountDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_user_account.png");
	    // setCompoundDrawables draws with the drawable's own bounds, so the 18 dp bounds must be
	    // set first; otherwise the icon is drawn with empty bounds.
	    accountDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18),ResourceUtil2.getDip(getContext(), 18));
	    userAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
	    accountLayout.addView(userAccountLabel);

	    accountInput = new EditText(context);
	    accountInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	            LinearLayout.LayoutParams.MATCH_PARENT));
	    // The 40 dp left padding keeps typed text clear of the label drawn underneath in the same
	    // FrameLayout: 10 dp padding plus an 18 dp icon is 28 dp.
	    accountInput.setPadding(ResourceUtil2.getDip(context, 40),0, 0, 0);
	    accountInput.setBackgroundColor(0x00000000);
	    accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
	    accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	    accountInput.setHint("6-20位字母、数字,首位为字母");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
	    accountInput.setTextSize(12);
	    accountLayout.addView(accountInput);

	    // 添加一个帐号输入框的清除按钮
	    accountClearButton = new ImageView(context);
	    FrameLayout.LayoutParams accountClearButtonParams = new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 30),
	    		ResourceUtil2.getDip(context, 30));
	    // A 30 dp clear button overlaps the right end of the input. Its clicks go to onClick,
	    // which empties both fields.
	    accountClearButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	    accountClearButton.setLayoutParams(accountClearButtonParams);
		accountClearButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
	    accountClearButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("shoumeg_close_dele.png"));
	    accountClearButton.setOnClickListener(this);
	    // Starts hidden and shows only if the field already holds text. After that, the watcher
	    // below keeps it in step with the input.
	    accountClearButton.setVisibility(View.GONE);
	    if (!accountInput.getText().toString().equals("")) {
	    	accountClearButton.setVisibility(View.VISIBLE);
	    }
	    accountLayout.addView(accountClearButton);
	    
	    accountInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 // 根据输入内容显示或隐藏清除按钮
			    if (TextUtils.isEmpty(s.toString())) {
			    	accountClearButton.setVisibility(View.GONE);
			    } else {
			    	accountClearButton.setVisibility(View.VISIBLE);
			    }
			}
		});

	    // 添加一个视图作为两个输入框之间的分割线
	    TextView splitLine = new TextView(context);
	    RelativeLayout.LayoutParams splitLineParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240),
	    		ResourceUtil2.getDip(context, 1));
	    splitLineParams.addRule(RelativeLayout.BELOW, 102); // 设置为在帐号输入框的下方
	    splitLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
	    // The -1 dp top margin pulls the 1 dp divider up onto the row's bottom edge, so it
	    // overlaps the row instead of adding a gap.
	    splitLineParams.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
	    splitLine.setBackgroundColor(0xffC1C1C1);
	    rootLayout.addView(splitLine, splitLineParams);
	}
	
	/**
	 * 添加密码行
	 */
	private void addPasswordRow(RelativeLayout rootLayout, Context context) {
        FrameLayout passwordLayout = new FrameLayout(context);
        passwordLayout.setId(103);
        RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams
                (ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
        passwordLayoutParams.addRule(RelativeLayout.BELOW, 102); // 设置为在帐号输入框的下方
        passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中
        // The row sits 22 dp below the 30 dp account row, so the two rows start 52 dp apart.
        passwordLayoutParams.setMargins(0, ResourceUtil2.getDip(context, 22), 0, 0);
        rootLayout.addView(passwordLayout, passwordLayoutParams);

        // 添加一个带密码图标的TextView
        TextView passwordLabel = new TextView(context);
        LinearLayout.LayoutParams passwordLabelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        passwordLabel.setLayoutParams(passwordLabelParams);
        passwordLabel.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable passwordDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
        passwordDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
        passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null); // 设置左侧图标
        passwordLayout.addView(passwordLabel);

        passwordInput = new EditText(context);
        passwordInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // The 30 dp right padding matches the toggle's width, so the text does not run under the
        // visibility icon.
        passwordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(context, 30), 0); // 增加右侧的填充
        passwordInput.setBackgroundColor(0x00000000);
        // The masking actually shown is set by the transformation method below, which the toggle
        // swaps.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
        passwordLayout.addView(passwordInput);

        passwordToggle = new ImageView(context);
        FrameLayout.LayoutParams passwordToggleParams = new FrameLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        passwordToggleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        passwordToggle.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
        passwordToggle.setLayoutParams(passwordToggleParams);
		passwordToggle.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
				ResourceUtil2.getDip(context, 8));
        // 初始化密码图标
        if (passwordHidden) {
	    	// On first build passwordHidden is still true, so the field starts masked and shows
	    	// the hidden-password icon.
	    	passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png"); 
	    	passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
        } else {
        	passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
        	passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 显示密码
        }
        
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and applies the matching transformation and icon
                // together, which keeps flag, masking and icon consistent.
                if (passwordHidden) {
                    // 显示密码
                    passwordHidden = false;
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
                    updatePasswordIcon(passwordIcon);
                } else {
                    // 隐藏密码
                    passwordHidden = true;
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
                    updatePasswordIcon(passwordIcon);
                }
            }
        });
        // The toggle stays hidden until the password has text. The icon chosen above is applied
        // here because updatePasswordIcon needs passwordToggle to exist.
        passwordToggle.setVisibility(View.GONE);
        updatePasswordIcon(passwordIcon);
        passwordLayout.addView(passwordToggle);
        
        passwordInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 // 根据输入内容显示或隐藏密码可见性按钮
			    if (TextUtils.isEmpty(s.toString())) {
			        passwordToggle.setVisibility(View.GONE);
			    } else {
			        passwordToggle.setVisibility(View.VISIBLE);
			    }
			}
		});
        
        //密码输入框下方的分割线
        TextView splitLine2 = new TextView(context);
        RelativeLayout.LayoutParams splitLine2Params = new RelativeLayout.LayoutParams(
        		ResourceUtil2.getDip(context, 240),
        		ResourceUtil2.getDip(context, 1));
        splitLine2Params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The second divider follows the same overlap rule as the first, but is anchored to the
        // password row's id 103.
        splitLine2Params.addRule(RelativeLayout.BELOW, 103); // 设置为在密码输入框的下方
        splitLine2Params.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
        splitLine2.setBackgroundColor(0xffC1C1C1);
        rootLayout.addView(splitLine2, splitLine2Params);
	}
	
	@Override
	public void onBackPressed() {
		// Back dismisses the dialog without sending anything.
		this.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatch is by view identity: closeView, okButton and accountClearButton all register
		// this dialog as their listener.
		if (v == closeView) {
			this.dismiss();
		} else if (v == okButton) {
			final String account = accountInput.getText().toString();
			final String password = passwordInput.getText().toString();
			// Checks run in a fixed order and stop at the first failure with a single toast: empty
			// account, empty password, account length, first character, password characters,
			// account characters. For example, "9abcdef" passes the length check (7) but fails the
			// first-letter check, and "ab12" fails on length (4).
			if (TextUtils.isEmpty(account)) {
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).accountEmpty);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).passwordEmpty);
				return;
			}
			if (account.length() < 6 || account.length() > 20) {
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).accountLengthInvalid);
				return;
			}
			if (!CommonUtils.startsWithLetter(account)) {
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).accountFirstCharInvalid);
				return;
			}
			// The password may contain only letters, digits and the listed ASCII punctuation. Any
			// other character, such as a space or a non-Latin letter, fails this check.
			if (!password.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) { 
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).passwordCharsInvalid);
				return;
			}
			// The account must be letters and digits only. Together with the earlier checks, that
			// means 6 to 20 such characters starting with a letter.
			if (!account.matches("[A-Za-z0-9]+")) {
				ToastUtil.showToast(getContext(), ((Constants2.ResourceStrings) null).accountCharsInvalid);
				return;
			}
			// Any exception while building or starting the request is printed and swallowed, which
			// leaves the dialog open with no toast.
			try {
				RegisterRequest registerRequest = new RegisterRequest();
				registerRequest.setShowLoading(true);		
				registerRequest.setLoadingContent("注册中...");
				
				// The session id and core user come from the currently stored UserInfo and are
				// sent along with the new account's credentials.
				String token = UserInfoManager.getUserInfo(context).getSessionId();
				String coreuser = UserInfoManager.getUserInfo(context).getCoreUser();
				// Arguments are passed to buildParams by position, including a fixed
				// comma-separated field list, so their order must match that method's parameters.
				String params = registerRequest.buildParams(context,
						"5",
						null,
						token,
						coreuser,
						account, 
						"qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile",
						password,null);
				registerRequest.execute(context, params, new LoadCallback() {
					public void onRegisterResult(UserInfoResult result, String message) {
						// Success requires code "0" and non-null data. Any other result shows the
						// server message and keeps the dialog open.
						if ("0".equals(result.code) && result.data != null) {
							// Updates the shared UserInfo with the new login account and
							// needContact and saves it. It then stores the validated credentials,
							// hands doubtableId to DeviceUtils.saveIfEmpty and only then notifies
							// the listener and dismisses.
							UserInfo userInfo = UserInfoManager.getUserInfo(context);
							userInfo.setLoginAccount(account);
							userInfo.setNeedContact(result.data.needContact);
							UserInfoManager.setUserInfo(context, userInfo);
							AccountStorage.saveAccount(context, account, password);
							DeviceUtils.saveIfEmpty(context, result.data.doubtableId);
							registerCallback.onRegisterSuccess(account);
							dismiss();
						} else {
							ToastUtil.showToast(context, result.message);
						}
					}
					@Override
					public void onSuccess(Object result, String message) {
						// Casts the generic result to UserInfoResult before the code and data
						// checks.
						onRegisterResult((UserInfoResult) result, message);
					}

					@Override
					public void onFailure(int status, String message, String response) {
						// A failure only shows its message as a toast, so the filled form stays
						// open for a retry.
						ToastUtil.showToast(context, message);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == accountClearButton) { // 清除改变显示的内容
			// Clearing the account also clears the password. Because setText fires
			// afterTextChanged, the password watcher then hides the visibility toggle as well.
			accountInput.setText("");
			passwordInput.setText("");
			accountClearButton.setVisibility(View.GONE);
		}
	}

}
