/*
 * Builds a floating panel where the current user enters a new account name and password and sends
 * them as a registration request. The constructor runs init, which sizes a centered content box by
 * orientation and then calls buildContent (title bar with back and close buttons), the empty
 * attachListeners, and bindViews (introduction text, account row, password row and confirm
 * button). Each EditText shows a trailing icon, a clear button or a visibility toggle, only while
 * it holds text. onClick checks the input in a fixed order and toasts the first rule that fails,
 * then sends a RegisterRequest built from the stored session. On a success code it updates and
 * saves the user info, stores the credentials and notifies RegisterCallback.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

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
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.login.cmd.RegisterRequest;
import com.veldezo.zendanix.sdk.game.login.cmd.UserInfoResult;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

// 用于关联账号的界面
public class CorrelationAccountView extends FloatPanel implements
        View.OnClickListener{

    private ImageView backButton;
    private ImageView closeView;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button okButton;
    private Context context;
    private RelativeLayout contentLayout;
    private ImageView clearAccountButton;
    /**
     * Invoked on both back and close clicks. It must be set before the panel can be tapped, since
     * onClick calls it directly.
     */
    private FinishCallback finishCallback;
    /**
     * Invoked only after a successful registration response, with the account name that passed
     * validation. It must be set before the confirm button is used.
     */
    private RegisterCallback registerCallback;

    private ImageView togglePasswordButton;
    /**
     * Starts true, so addPasswordRow masks the password at first. The toggle click flips this flag
     * together with the field's transformation.
     */
    private boolean passwordMasked = true;
    /**
     * Holds the icon that matches passwordMasked: the ycmm image while masked, the xsmm image
     * while shown.
     */
    private Drawable passwordIcon;

    /**
     * Works only once addPasswordRow has created togglePasswordButton, that is, after the
     * constructor has returned. The toggle click uses it to swap the icon.
     */
    public void setPasswordIcon(Drawable iconDrawable) {
        togglePasswordButton.setImageDrawable(iconDrawable);
    }

    public void setFinishCallback(FinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    public void setRegisterCallback(RegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    /**
     * All views are built here through init, so the view fields are set once construction
     * finishes.
     */
    public CorrelationAccountView( Context context) {

        super(context);
        init(context);
    }

    @Override
    protected void init( Context context) {
        // Kept for the request and its callbacks, which run later and need a Context for toasts
        // and user-info storage.
        this.context = context;

        // This transparent full-size layer is added first, so it sits beneath the content box.
        LinearLayout entireBg = new LinearLayout(context);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        entireBg.setBackgroundColor(Color.TRANSPARENT);
        addView(entireBg, lp2);

        // 内容边框
        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rp;

        // The box is 490x270 dp in landscape and 320x470 dp in portrait, centered in the panel.
        if (FloatBoxManager.getParams(context).isLandscapeMode)// 横板
            rp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490),
                    ResourceUtil2.getDip(context, 270));
        else
            rp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
                    ResourceUtil2.getDip(context, 470));
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);

        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(contentLayout, rp);

        // A white rounded card that starts 20 dp below the top of the box. The 38 dp title bar,
        // added later, is drawn over its top part.
        LinearLayout view = new LinearLayout(context);
        RelativeLayout.LayoutParams viewLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewLayout.setMargins(0, ResourceUtil2.getDip(context,20), 0, 0);
        view.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        contentLayout.addView(view, viewLayout);

        // Title bar first, then listeners, then body. bindViews places its body 38 dp down so that
        // it sits just under the title bar built here.
        buildContent(context);
        attachListeners(context);
        bindViews(context);
    }

    /**
     * Only updates the flag; the field and icon keep their current state. The next toggle click
     * reads this flag to decide which way to switch.
     */
    public void setPasswordMasked(boolean masked) {
        passwordMasked = masked;
    }


    @Override
    protected void buildContent( Context context) {
        // 大标题栏
        RelativeLayout titleLayout = new RelativeLayout(context);
        // 38 dp tall, the same as the top margin bindViews gives the body.
        RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38));
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Radii 10, 10, 0, 0 round only the top corners, matching the 10 dp corners of the card
        // beneath.
        titleLayout.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentLayout.addView(titleLayout, titlelp);

        // ==标题框==//
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.HORIZONTAL);
        textLayout.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams titlelineLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titlelineLayout.setMargins(ResourceUtil2.getDip(context, 24), ResourceUtil2.getDip(context, 2), 0, 0);
        titleLayout.addView(textLayout, titlelineLayout);

        TextView text1 = new TextView(context);
        LinearLayout.LayoutParams text1Layout = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        text1Layout.setMargins(0, 0,ResourceUtil2.getDip(context, 34), 0);
        text1.setGravity(1 | Gravity.CENTER);
        text1.setText(Constants2.CORRELATION_TITLE);
        text1.setTextSize(18f);
        text1.setTextColor(Color.WHITE);
        textLayout.addView(text1, text1Layout);


        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.setMargins(0,0,ResourceUtil2.getDip(context, 10),0);
        // 8 dp padding on every side of a 30 dp view leaves a 14 dp icon inside a larger tap area.
        closeView.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
        // onClick tells the buttons apart by comparing the clicked view with the stored fields.
        closeView.setOnClickListener(this);
        titleLayout.addView(closeView, layout);
        // 返回键
        backButton = new ImageView(context);
        backButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
        RelativeLayout.LayoutParams gobackParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        gobackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        gobackParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
        backButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
        backButton.setOnClickListener(this);
        titleLayout.addView(backButton, gobackParams);
    }

    @Override
    protected void bindViews( Context context) {
        RelativeLayout mainlayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams mainlayoutParams;
        // In landscape the body fills the box; in portrait it is 232 dp tall.
        if (FloatBoxManager.getParams(context).isLandscapeMode)
            mainlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        else
            mainlayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(context, 232));
        // The 38 dp top margin equals the title bar height. The 26 dp top and 30 dp bottom padding
        // bound where the rows and the bottom-aligned button can sit.
        mainlayoutParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        mainlayout.setPadding(0, ResourceUtil2.getDip(context, 26), 0,
                ResourceUtil2.getDip(context, 30));
        contentLayout.addView(mainlayout, mainlayoutParams);
        TextView introductionText = new TextView(context);
        RelativeLayout.LayoutParams introductionLayout = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        introductionText.setGravity(1 | Gravity.CENTER);
        introductionText
                .setText(Constants2.CORRELATION_INTRODUCTION);
        introductionText.setTextColor(SdkThemeColors.getTextColor());
        introductionText.setTextSize(12f);
        mainlayout.addView(introductionText, introductionLayout);

        okButton = new Button(context);
        RelativeLayout.LayoutParams okButtonLayout = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 26));
        okButton.setPadding(0, 0, 0, 0);
        okButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        // Aligned to the bottom of mainlayout, so it rests on the 30 dp bottom padding whatever
        // the body height is.
        okButtonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        okButtonLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        okButton.setText(Constants2.CORRELATION_CONFIRM);
        okButton.setTextSize(12);
        okButton.setTextColor(Color.WHITE);
        okButton.setOnClickListener(this);
        mainlayout.addView(okButton, okButtonLayout);

        // The account row gets id 102, and the password row is positioned BELOW that id.
        addAccountRow(mainlayout, context);
        addPasswordRow(mainlayout, context);
    }

    private void addPasswordRow( RelativeLayout mainlayout,  Context context) {

        FrameLayout fl = new FrameLayout(context);
        // Id 103 anchors this row's divider line. Id 102 is the account row's frame.
        fl.setId(103);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
        // Placed 22 dp below the account row.
        rp.addRule(RelativeLayout.BELOW, 102);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rp.setMargins(0, ResourceUtil2.getDip(context, 22), 0, 0);
        mainlayout.addView(fl, rp);

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);

        Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
        drawable.setBounds(0, 0,
                ResourceUtil2.getDip(this.getContext(), 18),
                ResourceUtil2.getDip(this.getContext(), 18));
        // setCompoundDrawables uses the drawable's own bounds, which setBounds gave as 18x18 dp.
        tv.setCompoundDrawables(drawable, null, null, null);
        fl.addView(tv);

        passwordEdit = new EditText(context);
        passwordEdit.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Left padding of 40 dp clears the icon (10 dp padding plus the 18 dp image). Right
        // padding of 30 dp leaves room for the 30 dp toggle at the right edge.
        passwordEdit.setPadding(ResourceUtil2.getDip(context, 40), 0,
                ResourceUtil2.getDip(context, 30), 0);
        passwordEdit.setBackgroundColor(Color.TRANSPARENT);
        // The input type marks the field as a password. What is actually shown is then set by the
        // transformation method chosen below.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdit.setHint("6-20位的密码");
        passwordEdit.setHintTextColor(0xFFBFBFBF);
        passwordEdit.setTextColor(0xFF646464);
        passwordEdit.setTextSize(12f);
        fl.addView(passwordEdit);

        togglePasswordButton = new ImageView(context);
        FrameLayout.LayoutParams rpimage = new FrameLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        rpimage.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        togglePasswordButton.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 10));
        togglePasswordButton.setLayoutParams(rpimage);
        togglePasswordButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));

        // 设置初始的图标
        if (passwordMasked) {
            // 密文显示
            passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
            // Applies the starting state from passwordMasked. With the default of true the text is
            // masked and the ycmm icon is chosen.
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            // 明文显示
            passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // 设置点击事件监听器，切换图标和密码可见性
        togglePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips the flag and applies the matching transformation and icon, so
                // the flag, the field and the icon stay in step.
                if (passwordMasked) {
                    // 切换为明文显示
                    passwordMasked = false;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_xsmm.png");
                    setPasswordIcon(passwordIcon);
                } else {
                    // 切换为密文显示
                    passwordMasked = true;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordIcon = ResourceUtil2.loadClasspathDrawable("zendanix_ycmm.png");
                    setPasswordIcon(passwordIcon);
                }
            }
        });
        // 输入框为空时默认隐藏
        togglePasswordButton.setVisibility(View.GONE);
        // The toggle starts GONE because the field is empty. The icon is set now so it is already
        // correct when the watcher makes the button visible.
        setPasswordIcon(passwordIcon);
        fl.addView(togglePasswordButton);
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当文本不为空时显示图标，为空时隐藏图标
                if (TextUtils.isEmpty(s.toString())) {
                    // Hides the toggle whenever the field becomes empty, including when the clear
                    // button empties it.
                    togglePasswordButton.setVisibility(View.GONE);
                } else {
                    togglePasswordButton.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView tvc = new TextView(context);
        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
        lpc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpc.addRule(RelativeLayout.BELOW, 103);

        // A -1 dp top margin pulls the 1 dp divider up so it overlaps the bottom edge of the row
        // above it.
        lpc.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
        tvc.setBackgroundColor(0xFFC1C1C1);
        mainlayout.addView(tvc, lpc);

    }

    private void addAccountRow(RelativeLayout mainlayout, Context context) {

        FrameLayout fl = new FrameLayout(context);
        // Id 102 is what the password row and this row's divider are placed below.
        fl.setId(102);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Starts 40 dp below the top of mainlayout's padded area, leaving room for the
        // introduction text.
        rp.setMargins(0, ResourceUtil2.getDip(context, 40), 0, 0);
        mainlayout.addView(fl, rp);

        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_user_account.png");
        drawable.setBounds(0, 0,
                ResourceUtil2.getDip(this.getContext(), 18),
                ResourceUtil2.getDip(this.getContext(), 18));
        tv.setCompoundDrawables(drawable, null, null, null);
        fl.addView(tv);

        accountEdit = new EditText(context);
        accountEdit.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The 40 dp left padding clears the 18 dp account icon and its 10 dp padding.
        accountEdit.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
        accountEdit.setBackgroundColor(Color.TRANSPARENT);

        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // NEXT moves the keyboard action on from the account field; the password field ends input
        // with DONE.
        accountEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountEdit.setHint("6-20位字母、数字,首位为字母");
        accountEdit.setHintTextColor(0xFFBFBFBF);
        accountEdit.setTextColor(0xFF646464);
        accountEdit.setTextSize(12f);
        fl.addView(accountEdit);

        clearAccountButton = new ImageView(context);
        FrameLayout.LayoutParams rpc = new FrameLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        rpc.gravity = Gravity.CENTER | Gravity.RIGHT;
        clearAccountButton.setLayoutParams(rpc);
        clearAccountButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));

        clearAccountButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("shoumeg_close_dele.png"));
        clearAccountButton.setOnClickListener(this);
        // Shown only while the account field has text, by the check below and by the watcher.
        clearAccountButton.setVisibility(View.GONE);

        if (!accountEdit.getText().toString().equals("")) {
            clearAccountButton.setVisibility(View.VISIBLE);
        }
        fl.addView(clearAccountButton);

        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so typing the first character shows the clear button and
                // deleting the last one hides it.
                if (TextUtils.isEmpty(s.toString()))
                    clearAccountButton.setVisibility(View.GONE);
                else
                    clearAccountButton.setVisibility(View.VISIBLE);
            }
        });
        TextView tvc = new TextView(context);
        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
        lpc.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lpc.addRule(RelativeLayout.BELOW, 102);

        lpc.setMargins(0, ResourceUtil2.getDip(context, -1), 0, 0);
        tvc.setBackgroundColor(0xFFC1C1C1);
        mainlayout.addView(tvc, lpc);

    }

    /**
     * Empty; each click listener is attached while its view is created.
     */
    @Override
    protected void attachListeners( Context context) {

    }

    public static final  int REQUEST_CODE = 1211;
    /**
     * Back and close both just call finishCallback.onFinish.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishCallback.onFinish();

        } else if (v == closeView) {
            finishCallback.onFinish();
        } else if (v == okButton) {// 完成输入，发起请求
            final String accountText = accountEdit.getText().toString();
            final String passwordText = passwordEdit.getText().toString();

            // The checks run in this order and stop at the first failure with its own toast. For
            // example, account "abc" fails the length rule, and "1abcdef" fails the first-letter
            // rule.
            if (TextUtils.isEmpty(accountText)) {
                ToastUtil.showToast(getContext(), Constants2.ACCOUNT_EMPTY_TIP);
                return;
            }
            if (TextUtils.isEmpty(passwordText)) {
                ToastUtil.showToast(getContext(), Constants2.PASSWORD_EMPTY_TIP);
                return;
            }
            // Length is counted in chars, and 6 and 20 themselves pass.
            if (accountText.length() < 6 || accountText.length() > 20) {
                ToastUtil.showToast(getContext(), Constants2.ACCOUNT_LENGTH_TIP);
                return;
            }
            if (!CommonUtils.startsWithLetter(accountText)) {
                ToastUtil.showToast(getContext(), Constants2.ACCOUNT_FIRST_LETTER_TIP);
                return;
            }
            // matches needs the whole string to use only letters, digits and the listed symbols,
            // so a password with a space or a Chinese character fails here.
            if (!passwordText.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
                ToastUtil.showToast(getContext(), Constants2.PASSWORD_CHARACTER_TIP);
                return;
            }
            // This runs after the password check, so an account such as "ab_cdef" is reported only
            // once the password passes.
            if (!accountText.matches("[A-Za-z0-9]+")) {
                ToastUtil.showToast(getContext(), Constants2.ACCOUNT_CHARACTER_TIP);
                return;
            }
            // 请求网络注册账号
            try {
                // The request shows a progress message while it is pending.
                RegisterRequest request = new RegisterRequest();
                request.setShowProgress(true);
                request.setProgressMessage("注册中...");
                // Session id and core user come from the stored user info. buildParams gets them
                // along with the fixed "5", the comma-separated field list and the entered
                // credentials.
                String sessionId = UserInfoManager.getUserInfo(context)
                        .getSessionId();
                String coreUser = UserInfoManager.getUserInfo(context)
                        .getCoreUser();
                String params = request.buildParams(
                        context,
                        "5",// 固定值为“5”
                        null,
                        sessionId,
                        coreUser,
                        accountText,
                        "qq,email,birth,phone,coin,id_num,user_real_name,is_verified,coin_pwd,mobile",
                        passwordText,
                        null);

                // The request runs asynchronously. accountText and passwordText are final so the
                // callbacks see the values that were checked.
                request.request(context, params, new LoadCallback() {

                    @Override
                    public void onSuccess(Object object, String filePath) {
                        // Casts the response object to UserInfoResult; handleResult decides
                        // success from its code.
                        this.handleResult((UserInfoResult) object, filePath);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage, String extra) {
                        // A failure only shows the message, and the panel stays open so the user
                        // can try again.
                        ToastUtil.showToast(context, errorMessage);
                    }

                    private void handleResult(UserInfoResult result,
                                              String filePath) {
                        // Success needs both code "0" and non-null data; any other result shows
                        // result.message.
                        if ("0".equals(result.code) && result.data != null) {
                            // 注册成功
                            String account = accountText;
                            // Reads, updates and writes back the stored user info, so the new
                            // account name and the needContact flag are kept.
                            UserInfo userInfo = UserInfoManager.getUserInfo(context);
                            userInfo.setLoginAccount(account);
                            userInfo.setNeedContact(result.data.needContact);
                            UserInfoManager.setUserInfo(context, userInfo);

                            // Stores the new credentials, then tells the host through
                            // registerCallback, passing the account that passed validation.
                            AccountStorage.saveAccount(context, accountText, passwordText);
                            registerCallback.onRegisterSuccess(accountText);

                            // After the callback, hands the response's doubtableId to
                            // DeviceUtils.saveIfEmpty.
                            DeviceUtils.saveIfEmpty(context,
                                    result.data.doubtableId);
                        } else {
                            ToastUtil.showToast(context, result.message);
                        }
                    }

                });
            } catch (Exception e) {
                // Exceptions from building or sending the request are only printed, and the user
                // sees no toast for them.
                e.printStackTrace();
            }
        }else if(v==clearAccountButton){
            // Clearing both fields fires both text watchers, which hide the clear and toggle
            // buttons. The explicit GONE below repeats this for the clear button.
            accountEdit.setText("");
            passwordEdit.setText("");
            clearAccountButton.setVisibility(View.GONE);
        }

    }

    /**
     * Implemented by the host to react once the server accepts the new account.
     */
    public interface RegisterCallback {
        void onRegisterSuccess(String account);
    }

}
