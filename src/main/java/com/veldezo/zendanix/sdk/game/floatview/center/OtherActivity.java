/*
 * Hosts one account-center screen per launch, chosen in onCreate by the string extra under TYPE,
 * and swaps the content view as the user moves between steps of a flow. The flows covered include
 * phone binding, phone unbinding, real-name verification, password changes and web pages. Created
 * views are kept in fields so that later callbacks reach the same instances. onActivityResult
 * forwards results to each live web chrome client and updates the account name or certification
 * badge. onPause and onResume stop and restart the detail view's marquee. Finish requests from
 * child views and close listeners go through onBackPressed, which steps back in the service-center
 * page when one exists and otherwise finishes.
 */
package com.veldezo.zendanix.sdk.game.floatview.center;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.activity.BaseActivity;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.callback.StringCallback;
import com.veldezo.zendanix.sdk.base.constants.Constants;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxFacade;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.center.view.AccountInfoView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelationAccountView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.InsideWebView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PasswordResetView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneBindView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneBindingView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.PhoneVerifyView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.ResetPasswordByPhoneView;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UnbindPhoneView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView2;
import com.veldezo.zendanix.sdk.game.floatview.center.view.UserCenterView3;
import com.veldezo.zendanix.sdk.game.floatview.center.view.WebPageView;
import com.veldezo.zendanix.sdk.prevent.ui.MinorNoticeView;
import com.veldezo.zendanix.sdk.prevent.ui.RealNameDialogView;

public class OtherActivity extends BaseActivity implements StringCallback, FinishCallback {
    /**
     * Key of the intent extra that selects the screen; the other string constants are its values,
     * each matched by one branch of onCreate. A missing or unknown value matches no branch, so no
     * content view is set.
     */
    public static final String TYPE = "type";
    public static final String REAL_NAME = "real_name";
    public static final String UNBUNDING_PHONE = "unbunding_phone";
    public static final String CUSTOMER_SERVICE_CENTER = "customer_service_center";
    public static final String FLOATBOX_DETAIL = "floatbox_detail";
    public static final String CERTIFICATION_PHONE = "certification_phone";
    public static final String CERTIFICATION_PHONE_CHANGE_LOGIN_PASSWORD = "certification_phone_change_login_password";
    public static final String CHANGE_PASSWORD = "change_password";
    public static final String CORRELATION_ACCOUNT = "correlation_account";
    public static final String REAL_NAME_INFO = "real_name_info";
    public static final String INSIDE_WEBVIEW = "inside_webview";

    /**
     * Each of these fields stays null until its screen is built, and every later use checks for
     * null first.
     */
    private PhoneBindView phoneCertView;
    private PhoneVerifyView unbindPhoneView;
    private RealNameDialogView realNameVerifyView;
    private MinorNoticeView certDetailView;
    private UserCenterView2 landscapeDetailView;
    private UserCenterView3 portraitDetailView;
    private WebPageView serviceCenterView;
    private InsideWebView webView;
    private ResetPasswordByPhoneView loginPasswordView;
    private UnbindPhoneView2 unbindConfirmView;

    /**
     * Lets child views switch this activity to the certification detail or verification screen by
     * name. Any other message is ignored.
     */
    @Override
    public void onResult(String msg) {
        if (msg.equals("CERTIFICATION_DETAIL_VIEW")) {
            // Built on first request and reused afterwards, so switching back to this screen shows
            // the same instance.
            if (certDetailView == null) {
                certDetailView = new MinorNoticeView(this,
                        FloatBoxManager.getParams(this).isLandscapeMode);
                certDetailView.setListener(this);
            }
            setContentView(certDetailView);
        }
        if (msg.equals("CERTIFICATION_VERIFY_VIEW")) {
            // Created lazily and wired with the same verify and guest listeners as the REAL_NAME
            // branch of onCreate.
            if (realNameVerifyView == null) {
                realNameVerifyView = new RealNameDialogView(this, true,
                        FloatBoxManager.getParams(this).isLandscapeMode, verifyListener);
                realNameVerifyView.setListener(this);
                realNameVerifyView.setGuestListener(serviceCenterListener);
            }

            setContentView(realNameVerifyView);
        }
    }

    /**
     * Handles the outcome of real-name verification. Success shows the certification gift tips and
     * then calls FloatBoxFacade.showWithCertification; failure does nothing; close behaves like
     * the back button.
     */
    private RealNameDialogView.ResultListener verifyListener = new RealNameDialogView.ResultListener() {
        @Override
        public void onSuccess() {
            // Reads the static FloatBoxManager.params field directly instead of calling
            // getParams(this).
            FloatBoxManager.params.onShowCertificationGiftTipsListener.show();
            FloatBoxFacade.showWithCertification(OtherActivity.this);
        }

        @Override
        public void onFailed() {
        }

        @Override
        public void onClose() {
            // Goes through onBackPressed, so this finishes unless this instance also built a
            // service-center page.
            onBackPressed();
        }

    };

    /**
     * Opens the customer service center in a new instance of this activity rather than in the
     * current one. The title and URL extras are the ones the CUSTOMER_SERVICE_CENTER branch of
     * onCreate reads.
     */
    private RealNameDialogView.GuestListener serviceCenterListener = new RealNameDialogView.GuestListener() {
        @Override
        public void onGuestSelected() {
            Intent intent = new Intent(OtherActivity.this, OtherActivity.class);
            intent.putExtra(TYPE, CUSTOMER_SERVICE_CENTER);
            intent.putExtra(Constants.IntentExtras.TITLE, Constants.ResourceStrings.SERVICE_CENTER);
            // A theme type of 5 selects the alternate service-center URL; every other value uses
            // the default URL.
            String url = SdkThemeColors.typeThemeColors == 5 ? Constants.UrlConfig.SERVICE_CENTER_URL_ALT
                    : Constants.UrlConfig.SERVICE_CENTER_URL;
            intent.putExtra(Constants.IntentExtras.URL, url);
            startActivity(intent);
        }
    };

    /**
     * Every result, whatever its code, is first passed to the chrome client of each web view this
     * activity may hold. These are the inside web view, the service-center page, and the service
     * web view inside either detail view. Each call is guarded along the whole getter chain
     * because only the screens actually built exist.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webView != null && webView.getWebView() != null
                && webView.getWebView().getMyWebChromeClient() != null) {
            webView.getWebView().getMyWebChromeClient()
                    .handleActivityResult(requestCode, resultCode, data);
        }

        if (serviceCenterView != null && serviceCenterView.getWebView() != null
                && serviceCenterView.getWebView().getWebView() != null
                && serviceCenterView.getWebView().getWebView().getMyWebChromeClient() != null) {
            serviceCenterView.getWebView().getWebView().getMyWebChromeClient()
                    .handleActivityResult(requestCode, resultCode, data);
        }

        if (landscapeDetailView != null && landscapeDetailView.getServiceWebView() != null
                && landscapeDetailView.getServiceWebView().getWebView() != null
                && landscapeDetailView.getServiceWebView().getWebView().getMyWebChromeClient() != null) {
            landscapeDetailView.getServiceWebView().getWebView().getMyWebChromeClient()
                    .handleActivityResult(requestCode, resultCode, data);
        }

        if (portraitDetailView != null && portraitDetailView.getServiceWebView() != null
                && portraitDetailView.getServiceWebView().getWebView() != null
                && portraitDetailView.getServiceWebView().getWebView().getMyWebChromeClient() != null) {
            portraitDetailView.getServiceWebView().getWebView().getMyWebChromeClient()
                    .handleActivityResult(requestCode, resultCode, data);
        }

        // Only RESULT_OK results update the detail views. Other result codes, and request codes
        // other than 1211 and 1212, stop after the chrome-client forwarding.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 1211 carries a new account name under the ACCOUNT extra, the same shape
                // of result that the CORRELATION_ACCOUNT branch returns. The landscape view takes
                // it through setAccountInfo and the portrait view through updateAccountName.
                case 1211:
                    // An empty or missing account name leaves both views unchanged.
                    if (!TextUtils.isEmpty(data.getStringExtra(Constants.IntentExtras.ACCOUNT))) {
                        if (landscapeDetailView != null) {
                            landscapeDetailView.setAccountInfo(data
                                    .getStringExtra(Constants.IntentExtras.ACCOUNT));
                        }
                        if (portraitDetailView != null) {
                            portraitDetailView.updateAccountName(data
                                    .getStringExtra(Constants.IntentExtras.ACCOUNT));
                        }
                    }
                    break;
                // Request 1212 reads no data and only refreshes the certification badge on
                // whichever detail view exists.
                case 1212:
                    if (landscapeDetailView != null) {
                        landscapeDetailView.updateCertBadge();
                    }
                    if (portraitDetailView != null) {
                        portraitDetailView.updateCertBadge();
                    }
                    break;
            }
        }
    }

    /**
     * Back is delegated to the service-center page whenever that page was built, and what going
     * back does is up to that view. That page's own close button calls finish() directly and does
     * not pass through here.
     */
    @Override
    public void onBackPressed() {
        if (serviceCenterView != null) {
            serviceCenterView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized in dp as 490x270 in landscape or 320x470 in portrait. Only the REAL_NAME_INFO
        // branch uses it.
        RelativeLayout.LayoutParams params = null;
        // If reading the float-box params throws, the trace is printed, params stays null and the
        // requested orientation is left unchanged.
        try {
            if (FloatBoxManager.getParams(this).isLandscapeMode) {
                params = new  RelativeLayout.LayoutParams(
                        ResourceUtil2.getDip(this, 490.0F), ResourceUtil2.getDip(this, 270.0F));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                params = new  RelativeLayout.LayoutParams(
                        ResourceUtil2.getDip(this, 320.0F), ResourceUtil2.getDip(this, 470.0F));
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The constant is on the left of equals, so a missing TYPE extra yields false instead of
        // throwing. The branches are exclusive and are tested in order.
        if (FLOATBOX_DETAIL.equals(getIntent().getStringExtra(TYPE))) {

            // Landscape builds UserCenterView2 with a finish listener, and portrait builds
            // UserCenterView3 with a close listener. Both receive the DETAIL_DATA string and the
            // DETAIL_LIST extras, and only one of the two fields is ever set per instance.
            if (FloatBoxManager.getParams(this).isLandscapeMode) {
                landscapeDetailView = new UserCenterView2(this, getIntent()
                        .getStringExtra(Constants.IntentExtras.DETAIL_DATA), getIntent()
                        .getStringArrayListExtra(Constants.IntentExtras.DETAIL_LIST));
                landscapeDetailView.setFinishListener(this);
                setContentView(landscapeDetailView);
            } else {
                portraitDetailView = new UserCenterView3(this, getIntent()
                        .getStringExtra(Constants.IntentExtras.DETAIL_DATA), getIntent()
                        .getStringArrayListExtra(Constants.IntentExtras.DETAIL_LIST));
                portraitDetailView.setCloseListener(this);
                setContentView(portraitDetailView);
            }
        } else if (CERTIFICATION_PHONE.equals(getIntent().getStringExtra(TYPE))) {
            // Kept in a field because the binding screen's back click restores this same instance.
            // That keeps whatever the user typed there.
            phoneCertView = new PhoneBindView(this);
            phoneCertView.setFinishCallback(this);
            phoneCertView.setCountdownListener(new PhoneBindView.CountdownListener() {
                @Override
                public void startCountdown(String phone, int type) {
                    PhoneBindingView bindingView = new PhoneBindingView(OtherActivity.this, phone,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setContentView(phoneCertView);
                                }
                            });
                    bindingView.setFinishListener(OtherActivity.this);
                    setContentView(bindingView);
                }
            });
            setContentView(phoneCertView);
        } else if (CHANGE_PASSWORD.equals(getIntent().getStringExtra(TYPE))) {
            // When the PASSWORD_TYPE extra is absent, the view receives 4.
            PasswordResetView passwordView = new PasswordResetView(this, getIntent().getIntExtra(
                    Constants.IntentExtras.PASSWORD_TYPE, 4));
            passwordView.setFinishListener(this);
            setContentView(passwordView);
        } else if (CORRELATION_ACCOUNT.equals(getIntent().getStringExtra(TYPE))) {
            CorrelationAccountView correlationAccountView = new CorrelationAccountView(this);
            correlationAccountView.setRegisterCallback(new CorrelationAccountView.RegisterCallback() {
                @Override
                public void onRegisterSuccess(String account) {
                    Intent intent = new Intent();
                    intent.putExtra(Constants.IntentExtras.ACCOUNT, account);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
            correlationAccountView.setFinishCallback(this);
            setContentView(correlationAccountView);
        } else if (REAL_NAME.equals(getIntent().getStringExtra(TYPE))) {
            // Built eagerly here, unlike the lazy creation in onResult, so a later
            // CERTIFICATION_VERIFY_VIEW message reuses this instance.
            realNameVerifyView = new RealNameDialogView(this, true,
                    FloatBoxManager.getParams(this).isLandscapeMode, verifyListener);
            realNameVerifyView.setListener(this);
            realNameVerifyView.setGuestListener(serviceCenterListener);
            setContentView(realNameVerifyView);
        } else if (REAL_NAME_INFO.equals(getIntent().getStringExtra(TYPE))) {
            // Centers an AccountInfoView inside a full-screen RelativeLayout at the fixed dp size
            // computed above, so the panel keeps a set size.
            RelativeLayout layout = new RelativeLayout(this);
            layout.setGravity(Gravity.CENTER);
            setContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            AccountInfoView infoView = new AccountInfoView(this);
            infoView.setFinishListener(this);
            layout.addView(infoView, params);
        } else if (UNBUNDING_PHONE.equals(getIntent().getStringExtra(TYPE))) {
            // Kept in a field so the confirm screen's back click can restore it.
            unbindPhoneView = new PhoneVerifyView(this);
            unbindPhoneView.setCountdownListener(new PhoneVerifyView.CountdownListener() {
                @Override
                public void updateTimes(int code) {
                    unbindConfirmView = new UnbindPhoneView2(OtherActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setContentView(unbindPhoneView);
                        }
                    });
                    unbindConfirmView.setFinishListener(OtherActivity.this);
                    setContentView(unbindConfirmView);
                }
            });
            unbindPhoneView.setFinishListener(this);
            setContentView(unbindPhoneView);
        } else if (INSIDE_WEBVIEW.equals(getIntent().getStringExtra(TYPE))) {
            // Takes the URL, a flag that defaults to false, and the title from extras. It is
            // stored in webView so onActivityResult can reach its chrome client.
            webView = new InsideWebView(this, getIntent().getStringExtra(Constants.IntentExtras.URL),
                    getIntent().getBooleanExtra(Constants.IntentExtras.INSIDE_WEB_FLAG, false), getIntent()
                    .getStringExtra(Constants.IntentExtras.TITLE));
            webView.setCloseListener(this);

            setContentView(webView);
        } else if (CUSTOMER_SERVICE_CENTER.equals(getIntent().getStringExtra(TYPE))) {
            // Storing this page in serviceCenterView makes the back button call its goBack. The
            // close click finishes directly.
            serviceCenterView = new WebPageView(this, getIntent().getStringExtra(
                    Constants.IntentExtras.TITLE),
                    getIntent().getStringExtra(Constants.IntentExtras.URL),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            setContentView(serviceCenterView);
        } else if (CERTIFICATION_PHONE_CHANGE_LOGIN_PASSWORD
                .equals(getIntent().getStringExtra(TYPE))) {
            // Screen for changing the login password after phone verification. It finishes through
            // onFinish like the other flows.
            loginPasswordView = new ResetPasswordByPhoneView(this);
            loginPasswordView.setFinishCallback(this);
            setContentView(loginPasswordView);
        }
    }


    /**
     * FinishCallback entry used by most child views, routed through onBackPressed so the
     * service-center page can intercept it.
     */
    @Override
    public void onFinish() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The marquee is hidden while paused and shown again on resume. Only the detail view built
        // for the current orientation is non-null.
        if (landscapeDetailView != null) {
            landscapeDetailView.hideMarquee();
        }
        if (portraitDetailView != null) {
            portraitDetailView.hideMarqueeBar();;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (landscapeDetailView != null) {
            landscapeDetailView.showMarquee();
        }
        if (portraitDetailView != null) {
            portraitDetailView.showMarqueeBar();
        }
    }
}
