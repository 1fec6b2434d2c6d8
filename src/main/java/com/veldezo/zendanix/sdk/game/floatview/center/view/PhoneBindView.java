/*
 * Builds a floating-panel screen where the logged-in user enters a phone number and requests an
 * SMS code to bind it. init lays out a transparent full-size layer and a centered card sized by
 * orientation. buildContent then adds a title bar with back and close buttons, and bindViews adds
 * the account line, the phone input and the send button. The send button validates the number,
 * ignores repeat taps within three seconds, and calls sendSmsCode with the session data from
 * UserInfoManager. A success reply hides the keyboard and passes the number and server countdown
 * to the CountdownListener, while a captcha-required reply opens an image verification dialog that
 * re-sends with the entered code.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ImageVerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

/**
 * Callers should set both the finish callback and the countdown listener before the panel is
 * shown, because the close, back and send-success handlers call them directly.
 */
public class PhoneBindView extends FloatPanel {

   /**
    * Kept from init so the asynchronous SMS callbacks can show toasts, reach the input method
    * service and open the verify dialog.
    */
   private Context context;
   /**
    * The centered card that buildContent and bindViews add into, so it must be assigned in init
    * before either of them runs.
    */
   private RelativeLayout container;
   private FinishCallback finishCallback;
   private CountdownListener countdownListener;
   /**
    * Time in milliseconds of the last accepted send; starting at 0 lets the first valid tap pass,
    * since the current time minus 0 is far above 3000.
    */
   private long lastTime = 0l;
   /**
    * Created in bindViews and read only when the send button is tapped.
    */
   private EditText phoneInput;
   /**
    * Phone number captured at tap time; the captcha retry and the countdown both read this field
    * rather than the input box.
    */
   private String phoneNumber;

   public PhoneBindView(Context context) {
      super(context);
      init(context);
   }

   public void setFinishCallback(FinishCallback finishCallback) {
      this.finishCallback = finishCallback;
   }

   public void setCountdownListener(CountdownListener countdownListener) {
      this.countdownListener = countdownListener;
   }

   @Override
   protected void init(Context context) {
      this.context = context;
      LinearLayout v = new LinearLayout(context);
      RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      v.setBackgroundColor(Color.TRANSPARENT);
      addView(v, p);

      // 内容
      container = new RelativeLayout(context);
      // The card is 490x270 dp in landscape and 320x470 dp in portrait.
      if (FloatBoxManager.getParams(context).isLandscapeMode){
         p = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2.getDip(context,270));
      }else {
         p = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 470));
      }

      p.addRule(RelativeLayout.CENTER_IN_PARENT);
      container.setGravity(Gravity.CENTER_HORIZONTAL);
      addView(container, p);

      // 内容
      LinearLayout v2 = new LinearLayout(context);
      p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      // The white body starts 20dp down, so the 38dp title bar added later in buildContent is
      // drawn over its top edge.
      p.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
      v2.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
      container.addView(v2, p);

      // All three steps add views into container, so they run only after it has been created and
      // attached.
      buildContent(context);
      attachListeners(context);
      bindViews(context);
   }

   @Override
   protected void buildContent(final Context context) {
      RelativeLayout titleArea = new RelativeLayout(context);

      RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      // 38dp matches the 38dp top margin in bindViews, so the form starts directly below the bar.
      p.height = ResourceUtil2.getDip(context, 38);
      titleArea.setGravity(Gravity.CENTER_VERTICAL);
      titleArea.setBackground(ResourceUtil2.createCornerRadiiBackground(context,
              SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));

      container.addView(titleArea, p);

      LinearLayout line = new LinearLayout(context);
      line.setOrientation(LinearLayout.HORIZONTAL);
      line.setGravity(Gravity.BOTTOM);
      p = new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      p.setMargins(
              ResourceUtil2.getDip(context, 24),
              ResourceUtil2.getDip(context, 2),
              0, 0);
      titleArea.addView(line, p);

      TextView title = new TextView(context);
      LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      titleParams.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
      title.setGravity(Gravity.CENTER);
      title.setText(Constants2.Strings.BIND_PHONE_TITLE);
      title.setTextSize(18);
      title.setTextColor(Color.WHITE);
      line.addView(title, titleParams);

      ImageView close = new ImageView(context);
      close.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
      p = new RelativeLayout.LayoutParams(
              ResourceUtil2.getDip(context, 30),
              ResourceUtil2.getDip(context, 30));
      p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      p.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
      close.setPadding(ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8));
      // Close and back both just call onFinish, so the panel has no back step that differs from
      // closing.
      close.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            finishCallback.onFinish();
         }
      });
      titleArea.addView(close, p);

      ImageView goBack = new ImageView(context);
      goBack.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
      p = new RelativeLayout.LayoutParams(
              ResourceUtil2.getDip(context, 30),
              ResourceUtil2.getDip(context, 30));
      p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      p.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
      goBack.setPadding(ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8),
              ResourceUtil2.getDip(context, 8));
      goBack.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            finishCallback.onFinish();
         }
      });
      titleArea.addView(goBack, p);

   }

   @Override
   protected void attachListeners(final Context context) {

   }

   @Override
   protected void bindViews(final Context context) {
      RelativeLayout relativeLayout = new RelativeLayout(context);
      RelativeLayout.LayoutParams p;
      // In landscape the form fills the card's height; in portrait it is fixed at 232dp.
      if (FloatBoxManager.getParams(context).isLandscapeMode){
         p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }else {
         p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 232));
      }

      p.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
      // This 50dp bottom padding is the base the bottom-aligned send button sits on, and the rows
      // above are stacked from it.
      relativeLayout.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 50));
      container.addView(relativeLayout, p);

      TextView phoneNumberTip = new TextView(context);
      p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // The 82dp bottom margin keeps the account line clear of the input row, which sits 50dp
      // above the button area and is 30dp tall, occupying 50 to 80dp.
      p.setMargins(0, ResourceUtil2.getDip(context, 10), 0, ResourceUtil2.getDip(context, 82));
      phoneNumberTip.setGravity(Gravity.CENTER);
      // The theme color is placed after a literal '#', so SdkThemeColors.getColor() has to return
      // bare hex digits for the account to be colored.
      phoneNumberTip.setText(Html.fromHtml("<font color=\"#343434\">"+ Constants2.Strings.ACCOUNT_LABEL
              +" : </font><font color=\"#"+ SdkThemeColors.getColor()+"\">"+UserInfoManager.getUserInfo(context).getLoginAccount()+"</font>"));
      phoneNumberTip.setTextSize(12);
      relativeLayout.addView(phoneNumberTip, p);

      Button sendSmsCode = new Button(context);
      sendSmsCode.setPadding(0, 0, 0, 0);
      sendSmsCode.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
      p = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 26));
      p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      sendSmsCode.setText(Constants2.Strings.SEND_SMS);
      sendSmsCode.setTextSize(12);
      sendSmsCode.setTextColor(Color.WHITE);
      sendSmsCode.setOnClickListener(new OnClickListener() {
         @Override
         public void onClick(View v) {
            // Checks run in order: empty gives one toast, a failed CommonUtils.isPhoneNumber gives
            // another, and only a valid number reaches the throttle.
            phoneNumber = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phoneNumber)) {
               ToastUtil.showToast(context, Constants2.Strings.PHONE_EMPTY_TIP);
            } else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
               ToastUtil.showToast(context, Constants2.Strings.PHONE_INVALID_TIP);
            } else {
               // 3 秒内不重复发送
               long currentTime = System.currentTimeMillis();
               // Example: a send at t=10000 sets lastTime; a tap at 12500 differs by 2500 and is
               // silently dropped; a tap at 13000 passes. Invalid numbers never update lastTime.
               if (currentTime - lastTime >= 3000L) {
                  lastTime = currentTime;
                  // The first request carries no captcha text; only the image-verify retry fills
                  // it in.
                  sendSmsCode("");
               }
            }
         }
      });
      relativeLayout.addView(sendSmsCode, p);

      // This local is declared after the send listener, so that listener's phoneNumber still means
      // the String field; code placed below this line would see this layout instead.
      RelativeLayout phoneNumber = new RelativeLayout(context);
      p = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 30));
      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      // The 50dp bottom margin places the row directly above the send button's area.
      p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 50));
      phoneNumber.setGravity(Gravity.CENTER_VERTICAL);
      relativeLayout.addView(phoneNumber, p);

      TextView mCurrentPhone = new TextView(context);
      p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
      p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
      mCurrentPhone.setPadding(ResourceUtil2.getDip(context, 10), 0, 0, 0);
      mCurrentPhone.setGravity(Gravity.CENTER_VERTICAL);
      Drawable drawable = ResourceUtil2.loadClasspathDrawable("zendanix_phone.png");
      drawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
      mCurrentPhone.setCompoundDrawables(drawable, null, null, null);
      phoneNumber.addView(mCurrentPhone, p);

      phoneInput = new EditText(context);
      p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30));
      p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      p.addRule(RelativeLayout.CENTER_VERTICAL);
      // The 40dp left padding starts the text past the 18dp phone icon, because the input fills
      // the row and overlaps the icon view.
      phoneInput.setPadding(ResourceUtil2.getDip(context, 40), 0, 0, 0);
      phoneInput.setBackgroundColor(Color.TRANSPARENT);
      // The keyboard is digits-only and input is capped at 20 characters;
      // CommonUtils.isPhoneNumber does the real format check.
      phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
      phoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
      phoneInput.setHint("\u8f93\u5165\u624b\u673a\u53f7");
      phoneInput.setFilters(new InputFilter[]{
              new InputFilter.LengthFilter(20)
      });
      phoneInput.setHintTextColor(Color.rgb(191, 191, 191));
      phoneInput.setTextColor(Color.rgb(100, 100, 100));
      phoneInput.setTextSize(12);
      phoneInput.setSingleLine();
      phoneNumber.addView(phoneInput, p);

      TextView divider = new TextView(context);
      p = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 240), ResourceUtil2.getDip(context, 1));
      p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      p.addRule(RelativeLayout.CENTER_HORIZONTAL);
      // It uses the same bottom margin as the input row, so it lines up with the row's bottom edge
      // as an underline.
      p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 50));
      divider.setBackgroundColor(0xFFC1C1C1);
      relativeLayout.addView(divider, p);
   }

   /**
    * imgTime carries the captcha text typed in the image dialog. Account, core user and session id
    * are read from UserInfoManager on each call.
    */
   private void sendSmsCode(String imgTime) {
      ChannelUtils.sendSmsCode(context, 0, 0,
              UserInfoManager.getUserInfo(context).getLoginAccount(),
              UserInfoManager.getUserInfo(context).getCoreUser(),
              UserInfoManager.getUserInfo(context).getSessionId(),
              phoneNumber, imgTime, new LoadCallback() {
                 @Override
                 public void onSuccess(Object data, String message) {
                    // Success data is cast to CmdSmsResult.Results, so the channel call must
                    // deliver that type here.
                    handleSmsResult((CmdSmsResult.Results)data, message);
                 }

                 @Override
                 public void onFailure(int errorCode, String error, String data) {
                    // A failure shows only the error text; lastTime was already set at tap time,
                    // so a retry still waits out the three seconds.
                    ToastUtil.showToast(context, error);
                 }

                 private void handleSmsResult(CmdSmsResult.Results results, String msg) {
                    // A code of "0" counts as sent: the server message is shown, the keyboard is
                    // hidden via this view's window token, and a countdown starts if data came
                    // back.
                    if ("0".equals(results.code)) {
                       ToastUtil.showToast(getContext(), results.message);
                       ((InputMethodManager) PhoneBindView.this.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                               .hideSoftInputFromWindow(PhoneBindView.this.getWindowToken(), 0);
                       if (results.data != null) {
                          countdownListener.startCountdown(phoneNumber, results.data.times);
                       }
                    } else {
                       if (results.data != null) {
                          // A data.service of "0" means an image captcha is required. The dialog
                          // opens and the method returns without a toast; verify then re-sends
                          // with the captcha, bypassing the three-second throttle.
                          if ("0".equals(results.data.service)) {
                             // 需要图像验证码
                             final ImageVerifyCodeDialog verifyDialog = new ImageVerifyCodeDialog(context, phoneNumber, "0");
                             verifyDialog.setVerifyImageCodeListener(new ImageVerifyCodeDialog.VerifyImageCodeListener() {
                                @Override
                                public void verify(String captcha) {
                                   verifyDialog.dismiss();
                                   // The retry goes through this same handler, so a wrong captcha
                                   // can open the dialog again.
                                   sendSmsCode(captcha);
                                }
                             });
                             verifyDialog.show();
                             return;
                          }
                          // Any other non-zero result just shows the server message.
                          ToastUtil.showToast(PhoneBindView.this.context, results.message);
                       } else {
                          ToastUtil.showToast(PhoneBindView.this.context, results.message);
                       }
                    }
                 }
              }, "");
   }

   /**
    * The host receives the phone number that was sent and the server's times value, and can use
    * them to run its resend countdown.
    */
   public interface CountdownListener {
      void startCountdown(String phone, int countdown);
   }
}
