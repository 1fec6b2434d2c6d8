/*
 * Builds a password-recovery dialog where the user enters a phone number, an SMS code and a new
 * password, then hands them to a SubmitListener. initContent lays out a bottom submit bar and a
 * form of four rows, and text watchers on the inputs set three validity flags from which
 * updateSubmitState restyles the submit button. The send button in the code row goes through
 * onClick to requestSmsCode, whose callback either starts the countdown or reveals the image-code
 * row when the response asks for one. Submit clicks are checked locally and logged through TjUtils
 * before the listener is called, and each button has its own 3-second repeat-click guard.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constants.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.base.view.DialogTitleBar;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeBaseView;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeEntryView;
import com.veldezo.zendanix.sdk.base.view.TitleBar;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

/**
 * Acts as its own click listener for both the submit button and the SMS send button, and onClick
 * tells them apart by reference.
 */
public class FindPasswordDialog extends DialogCommonLayout implements View.OnClickListener {

  /**
   * Receives the checked form values. It may be null, in which case a submit that passes every
   * check does nothing further.
   */
  private SubmitListener listener;

  private EditText phoneInput;
  private EditText codeInput;
  private EditText passwordInput;
  private Button submitButton;
  private SmsCountdownButton smsButton;
  private ImageVerifyCodeBaseView imageVerifyCodeLayout;

  /**
   * These three hold a snapshot of the inputs taken at the moment submit is clicked. They are not
   * kept in sync while the user types.
   */
  private String phoneNumber = "";
  private String verifyCode = "";
  private String newPassword = "";

  /**
   * These flags are set by the text watchers and read together by updateSubmitState. The button
   * only gets the active background when all three are true.
   */
  private boolean phoneValid = false;
  private boolean codeValid = false;
  private boolean passwordValid = false;

  /**
   * These hold the time in milliseconds of the last accepted click on each button, for the
   * 3-second guards in onClick. Both start at 0, so the first click of each is always accepted.
   */
  private long lastSmsTime = 0;
  private long lastSubmitTime = 0;

  /**
   * Passed to ChannelUtils.sendSmsCode and compared with the service field of a failed SMS
   * response to decide whether an image code is being demanded.
   */
  private int service = 3;

  public FindPasswordDialog(Context context) {
    super(context);

    // The title and the customer-service subtitle are set up right after the base constructor
    // returns.
    initTitle();

  }

  public interface SubmitListener {

    /**
     * The argument order is phone, password, code, with the password before the code. The id is
     * the millisecond time of the accepted submit click.
     */
    void submit(String phoneNumber, String password, String verifyCode, long id);

  }

  /**
   * Adds a 30dp row to the form: a phone icon on the left, a digits-only input capped at 20
   * characters, and a 1dp separator line.
   */
  private void addPhoneRow(final Context context, LinearLayout parent) {

    RelativeLayout box = new RelativeLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    params.weight = 1;
    box.setGravity(RelativeLayout.CENTER_VERTICAL);
    parent.addView(box, params);

    TextView tv = new TextView(context);
    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    tv.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
    tv.setGravity(Gravity.CENTER_VERTICAL);

    Drawable d = ResourceUtil2.loadClasspathDrawable("zendanix_phone.png");
    d.setBounds(0, 0,
        ResourceUtil2.getDip(getContext(), 18),
        ResourceUtil2.getDip(getContext(), 18));
    tv.setCompoundDrawables(d, null, null, null);

    box.addView(tv, tvParams);

    phoneInput = new EditText(context);
    // The separator further down anchors itself BELOW this id, so the two must be changed
    // together.
    phoneInput.setId(21);
    RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    inputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    inputParams.addRule(RelativeLayout.CENTER_VERTICAL);

    // The 40dp left padding keeps typed text clear of the 18dp icon drawn by the TextView beneath
    // it in the same RelativeLayout.
    phoneInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
    phoneInput.setBackgroundColor(Color.TRANSPARENT);
    phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    phoneInput.setHint("输入手机号");
    phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
    phoneInput.setHintTextColor(0xFFBFBFBF);
    phoneInput.setTextColor(0xFF646464);
    phoneInput.setTextSize(12);
    phoneInput.setSingleLine();

    phoneInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {
        String phoneStr = arg0.toString();
        // Submit enablement uses CommonUtils.isPhoneNumber, while the SMS button in onClick checks
        // only for exactly 11 characters, so the two checks can disagree.
        phoneValid = CommonUtils.isPhoneNumber(phoneStr);
        updateSubmitState(context);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });

    // prefill the last stored phone number
    if (!TextUtils.isEmpty(AccountStore.loadPhoneInfo(context).get("phone"))) {
      // Calling setText fires the watcher above, which calls updateSubmitState. That is why
      // initContent must create submitButton before it builds this row.
      phoneInput.setText(AccountStore.loadPhoneInfo(context).get("phone"));
    }

    box.addView(phoneInput, inputParams);

    TextView separator = new TextView(context);
    RelativeLayout.LayoutParams sepParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 1));
    sepParams.addRule(RelativeLayout.BELOW, 21);
    separator.setBackgroundColor(0xFFC1C1C1);
    box.addView(separator, sepParams);

  }

  /**
   * Asks the SMS service for a code for the given phone, passing the image code, which is empty
   * when the image-code row is hidden. It also passes this.service and a tracking string built
   * from tjId. Every outcome is reported through TjUtils with event 12 and shown as a toast.
   */
  private void requestSmsCode(final String phone, String imageVerifyCode,
      final long tjId) {

    ChannelUtils.sendSmsCode(this.context,
        0, this.service, phone, "", "", "",
        imageVerifyCode, new LoadCallback() {
          public void handleSmsResult(CmdSmsResult.Results data, String tjInfo) {
            String[] tjArr;
            if (!TextUtils.isEmpty(tjInfo)) {
              // The tracking info is a comma-separated pair. For "abc,5", tjArr[0] is "abc" and
              // Integer.parseInt(tjArr[1]) is 5, and those two values go to every
              // clickEventAndResult call below.
              tjArr = tjInfo.split(",");
            } else {
              tjArr = null;
            }
            // A code of "0" means the SMS was sent. smsButton.start() begins the countdown, which
            // also blocks further sends through SmsCountdownButton.counting.
            if ("0".equals(data.code)) {
              smsButton.start();
              ToastUtil.showToast(getContext(), data.message);
              TjUtils.clickEventAndResult(context,
                  "retrieve_password_page",
                  12, tjArr[0],
                  Integer.parseInt(tjArr[1]), true, data.message);
            } else {
              // When a failed response echoes this dialog's service, the image-code row is
              // revealed and refreshed for this phone. The user must then fill it in before the
              // next send, because onClick checks it whenever the row is visible.
              if (data.data != null && String.valueOf(service).equals(data.data.service)) {
                TjUtils.clickEventAndResult(context,
                    "retrieve_password_page",
                    12, tjArr[0],
                    Integer.parseInt(tjArr[1]), false, ResourceStrings.hint_input_image_code);
                if (imageVerifyCodeLayout.getVisibility() != View.VISIBLE) {
                  imageVerifyCodeLayout.setVisibility(View.VISIBLE);
                }
                imageVerifyCodeLayout.resetImageVerifyCode(phone, data.data.service);
                ToastUtil.showToast(getContext(), data.message);
              } else {
                TjUtils.clickEventAndResult(context,
                    "retrieve_password_page",
                    12, tjArr[0],
                    Integer.parseInt(tjArr[1]), false, data.message);
                ToastUtil.showToast(context, data.message);
              }
            }
          }

          @Override
          public void onSuccess(Object result, String tjInfo) {
            // The result is cast without a check, so the load layer must deliver a
            // CmdSmsResult.Results here.
            handleSmsResult((CmdSmsResult.Results) result, tjInfo);
          }

          @Override
          public void onFailure(int errorCode, String msg, String tjInfo) {

            String[] tjArr;
            if (!TextUtils.isEmpty(tjInfo)) {
              tjArr = tjInfo.split(",");
            } else {
              tjArr = null;
            }

            TjUtils.clickEventAndResult(context,
                "retrieve_password_page",
                12, tjArr[0],
                Integer.parseInt(tjArr[1]), false, msg);
            ToastUtil.showToast(context, msg);
          }

        }, TjUtils.combinationString(context, tjId));

  }

  /**
   * Sets the title text and size, shows the back icon, and installs the customer-service subtitle
   * and its click handler.
   */
  private void initTitle() {

    setTitle("找回密码");

    this.setTitleSize(18);

    // Builds HTML in which only the clickable middle part is coloured with the current theme
    // colour. Html.fromHtml turns it into styled text below.
    String message = ResourceStrings.hint_contact_service_prefix +
        "<font color=\"#" + SdkThemeColors.getColor() + "\">"
        + ResourceStrings.hint_contact_service_click + "</font>"
        + ResourceStrings.hint_contact_service_postfix;

    // The subtitle is shown only when the login parameters' customerService is "1" or "3".
    if ("1".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)
        || "3".equals(LoginManager.getInstance(context).getLoginParam(context).customerService)) {
      setSubTitle(Html.fromHtml(message));
    }

    setBackIconVisible(true);

    // The click listener is attached whenever the title bar is a DialogTitleBar, whether or not
    // the subtitle text was set above.
    if (this.titleBar instanceof DialogTitleBar) {

      DialogTitleBar tBar = (DialogTitleBar) this.titleBar;
      tBar.setOnSubTitleClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          TjUtils.clickEvent(context, "retrieve_password_page", 11);

          String url = "";
          // The feedback URL is chosen by theme type, and both variants get "?hadTab=false"
          // appended before being passed to the online service center callback.
          if (SdkThemeColors.typeThemeColors == 5) {
            url = UrlConfig.FEEDBACK_URL_BAIDU + "?hadTab=false";
          } else {
            url = UrlConfig.FEEDBACK_URL + "?hadTab=false";
          }
          LoginManager.getInstance(context).getLoginParam(context).onShowOnlineServiceCenter.show(ResourceStrings.SERVICE_CENTER, url);
        }
      });
    }

  }

  /**
   * Adds the image-code row, which starts as GONE. requestSmsCode makes it visible only after a
   * matching failed SMS response, and it is never hidden again here.
   */
  private void addImageCodeRow(Context context,
      LinearLayout parent) {
    imageVerifyCodeLayout = new ImageVerifyCodeEntryView(context, (Drawable) null);
    imageVerifyCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
    imageVerifyCodeLayout.setVisibility(View.GONE);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    params.weight = 1;
    parent.addView(imageVerifyCodeLayout, params);
  }

  /**
   * Adds the SMS code row: an icon, a 4-digit input, and the send button pinned to the right edge
   * over the input.
   */
  private void addCodeRow(final Context context,
      LinearLayout parent)
  {

    RelativeLayout box = new RelativeLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    params.weight = 1;
    box.setGravity(RelativeLayout.CENTER_VERTICAL);
    parent.addView(box, params);

    TextView tv = new TextView(context);
    tv.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.MATCH_PARENT));
    tv.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
    tv.setGravity(Gravity.CENTER_VERTICAL);
    Drawable d = ResourceUtil2.loadClasspathDrawable("yzm.png");
    d.setBounds(0, 0,
        ResourceUtil2.getDip(getContext(), 18),
        ResourceUtil2.getDip(getContext(), 18));
    tv.setCompoundDrawables(d, null, null, null);
    box.addView(tv);

    codeInput = new EditText(context);
    // The separator anchors itself BELOW this id.
    codeInput.setId(22);

    RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    inputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    inputParams.addRule(RelativeLayout.CENTER_VERTICAL);

    // right padding leaves room for the send button
    codeInput.setPadding(ResourceUtil2.getDip(context, 40), 0, ResourceUtil2.getDip(
        context, 50), 0);
    codeInput.setBackgroundColor(Color.TRANSPARENT);
    codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    codeInput.setHint(ResourceStrings.hint_input_code);
    // The length filter and the digits-only key listener together limit input to at most four
    // digits. The watcher below treats exactly four characters as valid, so "123" leaves submit
    // disabled and "1234" counts.
    codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
    codeInput.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    codeInput.setTextSize(12);
    codeInput.setSingleLine();
    codeInput.setHintTextColor(0xFFBFBFBF);
    codeInput.setTextColor(0xFF646464);

    codeInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {

        String codeStr = arg0.toString();
        codeValid = codeStr.length() == 4;
        updateSubmitState(context);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });

    box.addView(codeInput, inputParams);

    // Sends go through onClick, which checks the static SmsCountdownButton.counting flag, so
    // clicks during a countdown are ignored.
    smsButton = new SmsCountdownButton(getContext(), "发送", 60);
    RelativeLayout.LayoutParams smsParams = new RelativeLayout.LayoutParams(
        ResourceUtil2.getDip(context, 50),
        ResourceUtil2.getDip(context, 20));
    smsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    smsParams.addRule(RelativeLayout.CENTER_VERTICAL);
    smsButton.setGravity(Gravity.CENTER);
    smsButton.setTextColor(Color.WHITE);
    smsButton.setTextSize(10);
    smsButton.setOnClickListener(this);

    box.addView(smsButton, smsParams);

    TextView separator = new TextView(context);
    RelativeLayout.LayoutParams sepParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 1));
    sepParams.addRule(RelativeLayout.BELOW, 22);
    separator.setBackgroundColor(0xFFC1C1C1);
    box.addView(separator, sepParams);

  }

  /**
   * Adds the new-password row: an icon, an input capped at 20 characters, and a separator. Length
   * and character rules are enforced only in onClick.
   */
  private void addPasswordRow(final Context context,
      LinearLayout parent)
  {

    RelativeLayout box = new RelativeLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    params.weight = 1;
    box.setGravity(RelativeLayout.CENTER_VERTICAL);
    parent.addView(box, params);

    TextView tv = new TextView(context);
    RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    tvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    tv.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
    tv.setGravity(Gravity.CENTER_VERTICAL);

    Drawable d = ResourceUtil2.loadClasspathDrawable("zendanix_password.png");
    d.setBounds(
        0,
        0,
        ResourceUtil2.getDip(getContext(), 18),
        ResourceUtil2.getDip(getContext(), 18));
    tv.setCompoundDrawables(d, null, null, null);

    box.addView(tv, tvParams);

    passwordInput = new EditText(context);
    // The separator anchors itself BELOW this id.
    passwordInput.setId(32);
    RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context,
            30));
    inputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    inputParams.addRule(RelativeLayout.CENTER_VERTICAL);

    passwordInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
    passwordInput.setBackgroundColor(Color.TRANSPARENT);
    passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    passwordInput.setHint(ResourceStrings.hint_input_password);
    passwordInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
    passwordInput.setHintTextColor(0xFFBFBFBF);
    passwordInput.setTextColor(0xFF646464);
    passwordInput.setTextSize(12);
    passwordInput.setSingleLine();
    passwordInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable arg0) {

        String passwordStr = arg0.toString();
        // Recomputes phoneValid from the phone input as well, so the submit state reflects the
        // current phone text even if the phone watcher has not just fired.
        phoneValid = CommonUtils.isPhoneNumber(phoneInput.getText()
            .toString());
        // Any non-empty text counts as valid here. The 6-to-20 length and the allowed-character
        // checks happen only when submit is clicked.
        passwordValid = !TextUtils.isEmpty(passwordStr);
        updateSubmitState(context);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before,
          int count) {
      }
    });

    box.addView(passwordInput, inputParams);

    TextView separator = new TextView(context);
    RelativeLayout.LayoutParams sepParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 1));
    sepParams.addRule(RelativeLayout.BELOW, 32);
    separator.setBackgroundColor(0xFFC1C1C1);
    box.addView(separator, sepParams);

  }

  /**
   * Adds a 40dp bar with id 18 pinned to the bottom with 30dp side margins, and puts the submit
   * button in it. The button starts with the translucent background that updateSubmitState also
   * uses for the invalid state.
   */
  private void addSubmitButton(Context context, RelativeLayout layout) {
    RelativeLayout bottomLayout = new RelativeLayout(context);
    bottomLayout.setId(18);
    RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 40));
    bottomLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    bottomParams.setMargins(
        ResourceUtil2.getDip(context, 30),
        0,
        ResourceUtil2.getDip(context, 30),
        0);
    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
        RelativeLayout.TRUE);

    layout.addView(bottomLayout, bottomParams);

    submitButton = new Button(context);
    submitButton.setId(20);
    RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        ResourceUtil2.getDip(context, 30));
    submitParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
        RelativeLayout.TRUE);
    submitButton.setText(ResourceStrings.SUBMIT);
    submitButton.setTextSize(12);
    submitButton.setTextColor(Color.WHITE);
    submitButton.setOnClickListener(this);
    submitButton.setPadding(0, 0, 0, 0);
    submitButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewTranslucentBgColor(), 4));
    bottomLayout.addView(submitButton, submitParams);
  }

  /**
   * Fills the space between the view with id 17 and the bottom bar with id 18 with a vertical
   * list. The rows are phone, image code, SMS code and password, in that order, and each is 30dp
   * high with weight 1.
   */
  private void addFormArea(final Context context, RelativeLayout layout) {

    RelativeLayout formContainer = new RelativeLayout(context);
    RelativeLayout.LayoutParams formParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    formParams.addRule(RelativeLayout.BELOW, 17);
    formParams.addRule(RelativeLayout.ABOVE, 18);

    formParams.setMargins(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 8),
                          ResourceUtil2.getDip(context, 30), 0);
    formContainer.setGravity(Gravity.CENTER);
    layout.addView(formContainer, formParams);

    LinearLayout container = new LinearLayout(context);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    containerParams.addRule(RelativeLayout.ABOVE, 20);
    container.setOrientation(LinearLayout.VERTICAL);
    container.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));

    formContainer.addView(container, containerParams);
    addPhoneRow(context, container);
    addImageCodeRow(context, container);
    addCodeRow(context, container);
    addPasswordRow(context, container);
  }

  /**
   * Makes submit clickable with the solid theme background when phone, code and password are all
   * valid. Otherwise it makes it unclickable with the translucent background. It must not run
   * before submitButton exists.
   */
  private void updateSubmitState(Context context) {

    if (this.codeValid && this.phoneValid && this.passwordValid) {
      this.submitButton.setClickable(true);
      this.submitButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
    } else {
      this.submitButton.setClickable(false);
      this.submitButton.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewTranslucentBgColor(), 4));
    }

  }

  public void setListener(SubmitListener listener) {
    this.listener = listener;
  }

  /**
   * The submit bar is added before the form. This means submitButton exists by the time the phone
   * row's prefill triggers updateSubmitState, and the form's ABOVE rule can refer to id 18.
   */
  @Override
  protected View initContent() {
    RelativeLayout panel = new RelativeLayout(context);
    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    panel.setGravity(Gravity.CENTER);
    panel.setLayoutParams(panelParams);

    RelativeLayout layout = new RelativeLayout(context);
    RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT);
    panel.addView(layout, pageParams);

    this.addSubmitButton(context, layout);

    this.addFormArea(context, layout);

    return panel;

  }

  @Override
  protected TitleBar initTitleBar() {
    return new DialogTitleBar(context);
  }

  @Override
  public void onClick(View v) {

    // Submit path: a 3-second guard, then a snapshot of the inputs and a record of the current
    // page tag. Checks follow in order: code present, password present, password length 6 to 20,
    // then the allowed characters. Each failure is logged with event 13, with the phone and code
    // appended, and shown as a toast.
    if (v == this.submitButton) {
      long currentTimeMillis = System.currentTimeMillis();
      // ignore repeated clicks within 3 seconds
      if (currentTimeMillis - lastSubmitTime < 3000L) {
        ToastUtil.showToast(context, ResourceStrings.hint_click_offen);
      } else {
        lastSubmitTime = currentTimeMillis;
        phoneNumber = this.phoneInput.getText().toString();
        verifyCode = this.codeInput.getText().toString();
        newPassword = this.passwordInput.getText().toString();
        LocalStorageMain.getInstance(context).putString(PrefKeys.KEY_CUR_PAGE_TAG, "retrieve_password_page");

        if (TextUtils.isEmpty(verifyCode)) {
          TjUtils.clickEventAndResult(context,
              "retrieve_password_page", 13,
              String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false,
              ResourceStrings.error_code_empty + "(" + phoneNumber + "," + verifyCode + ")");
          ToastUtil.showToast(context, ResourceStrings.error_code_empty);
        } else if (TextUtils.isEmpty(newPassword)) {
          TjUtils.clickEventAndResult(context,
              "retrieve_password_page", 13,
              String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false,
              ResourceStrings.error_pwd_empty + "(" + phoneNumber + "," + verifyCode + ")");
          ToastUtil.showToast(context, ResourceStrings.error_pwd_empty);
        } else if (!(newPassword.length() >= 6 && newPassword.length() <= 20)) {
          TjUtils.clickEventAndResult(context,
              "retrieve_password_page", 13,
              String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false,
              ResourceStrings.error_pwd_illegal + "(" + phoneNumber + "," + verifyCode + ")");
          ToastUtil.showToast(context, ResourceStrings.error_pwd_illegal);
        }  else if (!newPassword.matches("[A-Za-z0-9`~!@#$%^&*()_\\-+={}|\\[\\]\\\\:]+")) {
          TjUtils.clickEventAndResult(context,
              "retrieve_password_page", 13,
              String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false,
              ResourceStrings.error_pwd_chars + "(" + phoneNumber + "," + verifyCode + ")");
          ToastUtil.showToast(context, ResourceStrings.error_pwd_chars);
        }
        else if (this.listener != null) {
          this.listener.submit(phoneNumber, newPassword, verifyCode,
              currentTimeMillis);
        }

      }
    } else if (v == this.smsButton) {
      // The SMS path runs only while no countdown is active. lastSmsTime is updated before the
      // phone and image-code checks, so a refused attempt still starts a new 3-second window.
      if (!SmsCountdownButton.counting) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastSmsTime < 3000L) {
          ToastUtil.showToast(context, ResourceStrings.hint_click_offen);
        } else {
          lastSmsTime = currentTimeMillis;
          String phone = this.phoneInput.getText().toString();
          String imageVerifyCode = imageVerifyCodeLayout.getCode();

          // The phone must be exactly 11 characters. For example, "1380013800" with 10 digits is
          // rejected here and logged with event 12.
          if (phone.length() != 11) {
            ToastUtil.showToast(context, ResourceStrings.error_wrong_phone_number);
            TjUtils.clickEventAndResult(this.context,
                "retrieve_password_page",
                12,
                String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false, ResourceStrings.error_phone_length);
          } else if (imageVerifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(imageVerifyCode)) {
            ToastUtil.showToast(context, ResourceStrings.hint_input_image_code);
            TjUtils.clickEventAndResult(this.context,
                "retrieve_password_page",
                12,
                String.valueOf(currentTimeMillis), TjUtils.getTjCount(context), false, ResourceStrings.error_image_code_empty);
          } else {
            requestSmsCode(phone, imageVerifyCode, currentTimeMillis);
          }

        }
      }
    }

  }
}
