package com.veldezo.zendanix.sdk.game.floatview;

import static com.veldezo.zendanix.sdk.prevent.TestViews.click;
import static com.veldezo.zendanix.sdk.prevent.TestViews.find;
import static com.veldezo.zendanix.sdk.prevent.TestViews.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;
import com.veldezo.zendanix.sdk.base.constants.strings.CR;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.PersonCenterActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.callback.AccountCallback;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.FloatStandIn;
import standin.LoginStandIn;
import standin.SdkStandIn;
import standin.StandInServer;

/**
 * The float ball and user centre as the game reaches them: the SDK inits, logs in with an account
 * saved by an earlier session, and GameSdk hands the float box its config and account.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBoxTest {

    private final int[] results = {-1, -1, -1};
    private final String name = "fb" + System.nanoTime() % 1000000;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the SDK's singletons outlive a test, the application doesn't
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SmsCountdownButton.time = 0; // one countdown is shared by every send button
        SmsCountdownButton.counting = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountStore.clearUserInfo(game); // saved accounts live in a file, which outlives a test
        FloatBoxFacade.destroyFloatBox(game); // as the game's quit does: no float box is left
    }

    @After
    public void tearDown() throws Exception {
        FloatBoxFacade.destroyFloatBox(game);
        ZendaNixSDKManager.getInstance(game).sdkDestroy();
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "default_surface"));
        SdkStandIn.config.put(DeviceKeys.REGISTER, "1");
    }

    @Test
    public void theBallShowsAndHidesWithTheGame() throws Exception {
        logIn("secret1");
        assertEquals(1, balls().size());

        ZendaNixSDKManager.getInstance(game).onSdkPause(game);
        assertEquals(0, balls().size());

        ZendaNixSDKManager.getInstance(game).onSdkResume(game);
        assertEquals(1, balls().size());
    }

    @Test
    public void theMenuOpensTheAccountCentre() throws Exception {
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "blue"));
        logIn("secret1");

        Activity centre = openAccountCentre();

        assertNotNull(find(centre.getWindow().getDecorView(), ResourceStrings.accountLabel + name));
    }

    @Test
    public void bindingAPhoneWithTheSmsCodeShowsTheBoundNumber() throws Exception {
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "blue"));
        logIn("secret1");
        Activity centre = openAccountCentre();
        Activity bind = startedFrom(centre, ResourceStrings.bindPhone, UserActivity.class);
        String phone = newPhone();

        type(bind, ResourceStrings.phoneNumberHint, phone);
        click(bind.getWindow().getDecorView(), ResourceStrings.getVerifyCodeText);
        waitUntil(() -> SdkStandIn.smsCode(phone) != null);
        type(bind, ResourceStrings.verifyCodeHint, SdkStandIn.smsCode(phone));
        click(bind.getWindow().getDecorView(), ResourceStrings.bindPhoneButtonText);
        waitUntil(bind::isFinishing);
        ShadowActivity shadow = shadowOf(bind);
        shadowOf(centre).receiveResult(shadowOf(centre).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());

        assertNotNull(find(centre.getWindow().getDecorView(), phone.substring(0, 5) + "***" + phone.substring(8)));
    }

    @Test
    public void theChangedLoginPasswordLogsIn() throws Exception {
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "blue"));
        logIn("secret1");
        Activity centre = openAccountCentre();
        Activity change = startedFrom(centre, ResourceStrings.changePassword, UserActivity.class);

        type(change, CR.oldPasswordHint, "secret1");
        type(change, CR.newPasswordHint, "secret2");
        type(change, CR.confirmPasswordHint, "secret2");
        click(change.getWindow().getDecorView(), CR.submitText);
        waitUntil(change::isFinishing);

        assertEquals("", logInWith("secret1"));
        assertEquals(name, logInWith("secret2"));
    }

    @Test
    public void unbindingThePhoneWithTheSmsCodeClearsIt() throws Exception {
        String phone = newPhone();
        logIn("secret1", phone);
        Activity detail = openDetailView();
        Activity unbind = startedFrom(detail, ResourceStrings.changePhone, OtherActivity.class);
        assertNotNull(find(unbind.getWindow().getDecorView(), "账号 : " + name));

        click(unbind.getWindow().getDecorView(), Constants2.ResourceStrings.sendCodeButtonText);
        waitUntil(() -> find(unbind.getWindow().getDecorView(), Constants2.Texts.codeHint) != null);
        type(unbind, Constants2.Texts.codeHint, SdkStandIn.smsCode(phone));
        click(unbind.getWindow().getDecorView(), Constants2.Texts.submitText);
        // the tips that tell of the success: their button closes the panel
        waitUntil(() -> find(unbind.getWindow().getDecorView(), Constants2.Texts.successTitle) != null);
        click(unbind.getWindow().getDecorView(), Constants2.Texts.successMessage);

        assertTrue(unbind.isFinishing());
        assertEquals("", LoginStandIn.find(name).phone);
        assertEquals("", UserInfoManager.getUserInfo(game).getPhone());
    }

    @Test
    public void anAccountMadeByAnSmsLoginIsNamedInTheDetailViewAndLogsInByTheName() throws Exception {
        String phone = newPhone();
        logInByPhone(phone);
        Activity detail = openDetailView();
        View root = detail.getWindow().getDecorView();
        Activity naming = startedFrom(detail, "账号 : " + phone + "（编辑账号）", OtherActivity.class);

        type(naming, "6-20位字母、数字,首位为字母", name);
        type(naming, "6-20位的密码", "secret5");
        click(naming.getWindow().getDecorView(), Constants2.CORRELATION_CONFIRM);
        waitUntil(naming::isFinishing);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(naming).getResultCode(), shadowOf(naming).getResultIntent());

        assertNotNull(find(root, ResourceStrings.accountPrefix + name));
        LocalStorageMain.getInstance(game).putInt(Constants2.PrefKeys.loginModeKey, 0); // back on the account login page
        assertEquals(name, logInWith("secret5"));
    }

    @Test
    public void theLoginPasswordResetByPhoneLogsIn() throws Exception {
        String phone = newPhone();
        logIn("secret1", phone);
        Activity detail = openDetailView();
        click(detail.getWindow().getDecorView(), ResourceStrings.changePassword);
        Activity change = started(detail, OtherActivity.class);
        click(change.getWindow().getDecorView(), ResourceStrings.phoneVerifyButtonText);
        Activity reset = started(change, OtherActivity.class);

        click(reset.getWindow().getDecorView(), "发送");
        waitUntil(() -> SdkStandIn.smsCode(phone) != null);
        type(reset, ResourceStrings.verifyCodeHint, SdkStandIn.smsCode(phone));
        type(reset, ResourceStrings.newPasswordHint, "secret3");
        click(reset.getWindow().getDecorView(), ResourceStrings.submitText);
        waitUntil(() -> "secret3".equals(LoginStandIn.find(name).password));

        assertEquals("", logInWith("secret1"));
        assertEquals(name, logInWith("secret3"));
    }

    @Test
    public void theDetailViewOpensItsTabsAfterVoucherInit() throws Exception {
        logIn("secret1");
        FloatStandIn.vouchers.put(name, 3);
        StandInServer server = StandInServer.start();
        int sent = server.received(URI.create(UrlConfig.Inst.voucherInitUrl).getPath()).size();

        Activity detail = openDetailView();

        assertEquals(sent + 1, server.received(URI.create(UrlConfig.Inst.voucherInitUrl).getPath()).size());
        View root = detail.getWindow().getDecorView();
        assertNotNull(find(root, "3"));
        click(root, ResourceStrings.tabGift);
        idle();
        WebView page = find(root, WebView.class);
        assertEquals(UrlConfig.giftUrl, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theBallOpensNothingWhenTheConfigEnablesNoItem() throws Exception {
        String[] switches = {DeviceKeys.SHOW_USER, DeviceKeys.GIFT_PACKAGE, DeviceKeys.MESSAGES,
                DeviceKeys.ARTICLES_AND_GAMES, DeviceKeys.CUSTOMER_SERVICE, DeviceKeys.WELFARE, DeviceKeys.COMMUNITY};
        try {
            for (String key : switches) {
                SdkStandIn.config.put(key, "0");
            }
            logIn("secret1");
            tap(balls().get(0).getFloatImage());
            assertEquals(null, shadowOf(game).getNextStartedActivity());
        } finally {
            for (String key : switches) {
                SdkStandIn.config.put(key, "1");
            }
        }
    }

    @Test
    public void switchingAccountLogsOut() throws Exception {
        logIn("secret1");
        Activity detail = openDetailView();

        click(detail.getWindow().getDecorView(), ResourceStrings.switchAccount);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), Constants2.ResourceStrings.confirmText);
        idle();

        assertEquals(0, results[2]);
        assertTrue(detail.isFinishing());
        assertEquals(0, balls().size());
    }

    private void logIn(String password) throws Exception {
        logIn(password, null);
    }

    /**
     * A player who registered in an earlier session (and bound the phone, if one is given) starts
     * the game, which inits and logs in with the saved account.
     */
    private void logIn(final String password, String phone) throws Exception {
        initSdk();
        LoginManager.getInstance(game).registerAccount(game, name, password, null, new AccountCallback() {
            public void onSuccess(UserInfo userInfo, String path) {
                AccountStorage.saveAccount(game, name, password);
                results[1] = 100;
            }

            public void onFailure(int errorCode, String errorMsg, String path) {
                results[1] = errorCode;
            }
        }, "");
        waitUntil(() -> results[1] != -1);
        assertEquals(100, results[1]);
        if (phone != null) {
            LoginStandIn.find(name).phone = phone;
            SdkStandIn.boundPhones.put(name, phone);
        }
        results[1] = -1;
        SDKLoginInfo login = new SDKLoginInfo();
        login.setActivity(game);
        ZendaNixSDKManager.getInstance(game).sdkLogin(login);
        waitUntil(() -> results[1] != -1);
        assertEquals(0, results[1]);
    }

    /** The game starts and inits the SDK. */
    private void initSdk() throws Exception {
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SDKInitInfo init = new SDKInitInfo();
        init.setContext(game);
        init.setSdkListener(new OnSDKListener() {
            public void onInit(int resultCode) {
                results[0] = resultCode;
            }

            public void onLogin(CallbackInfo callbackInfo, int resultCode) {
                results[1] = resultCode;
            }

            public void onLogout(int resultCode) {
                results[2] = resultCode;
            }

            public void onExit(int resultCode) {
            }

            public void onPay(int resultCode) {
            }
        });
        ZendaNixSDKManager.getInstance(game).sdkInit(init);
        waitUntil(() -> results[0] != -1);
    }

    /** A player without an account logs in on the SDK's SMS page, which makes an account of the phone. */
    private void logInByPhone(String phone) throws Exception {
        SdkStandIn.config.put(DeviceKeys.REGISTER, "2"); // with registering off the login page opens on SMS login
        initSdk();
        SDKLoginInfo login = new SDKLoginInfo();
        login.setActivity(game);
        ZendaNixSDKManager.getInstance(game).sdkLogin(login);
        View page = started(game, LoginActivity.class).getWindow().getDecorView();
        ((EditText) find(page, "输入手机号")).setText(phone);
        click(page, "发送");
        waitUntil(() -> SdkStandIn.smsCode(phone) != null);
        ((EditText) find(page, Constants2.ResourceStrings.CODE_HINT)).setText(SdkStandIn.smsCode(phone));
        click(page, "登录");
        waitUntil(() -> results[1] != -1);
        assertEquals(0, results[1]);
    }

    private static String newPhone() {
        return "138" + String.valueOf(System.nanoTime() % 100000000 + 100000000).substring(1);
    }

    /** The account that the password logs in, or "" when it is refused. */
    private String logInWith(String password) throws Exception {
        final String[] account = {null};
        LoginManager.getInstance(game).loginWithPassword(game, name, password, new LoginCallback() {
            public void onSuccess(UserInfo userInfo, String path) {
                account[0] = userInfo.getLoginAccount();
            }

            public void onFailure(int errorCode, String errorMsg, String path) {
                account[0] = "";
            }
        }, "");
        waitUntil(() -> account[0] != null);
        return account[0];
    }

    /** Taps the ball, then the menu's account item. */
    private Activity openAccountCentre() throws Exception {
        tap(balls().get(0).getFloatImage());
        View menu = shadowOf(game.getApplication()).getLatestPopupWindow().getContentView();
        click(menu, "账号");
        return started(game, PersonCenterActivity.class);
    }

    /** Taps the ball, which opens the detail view once the voucher count has come. */
    private Activity openDetailView() throws Exception {
        tap(balls().get(0).getFloatImage());
        final Activity detail = started(game, OtherActivity.class);
        waitUntil(() -> find(detail.getWindow().getDecorView(), ResourceStrings.tabUser) != null);
        return detail;
    }

    private Activity started(Activity from, Class<? extends Activity> type) {
        idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the row with the text, which starts an activity for a result. */
    private Activity startedFrom(Activity from, String row, Class<? extends Activity> type) {
        click(from.getWindow().getDecorView(), row);
        idle();
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(View view) {
        idle();
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idle();
    }

    private static void type(Activity activity, String hint, String text) {
        ((EditText) find(activity.getWindow().getDecorView(), hint)).setText(text);
    }

    private List<FloatBallView> balls() {
        idle();
        List<FloatBallView> balls = new ArrayList<FloatBallView>();
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Activity.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof FloatBallView) {
                balls.add((FloatBallView) view);
            }
        }
        return balls;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
