package com.veldezo.zendanix.sdk.game.login;

import static com.veldezo.zendanix.sdk.prevent.TestViews.click;
import static com.veldezo.zendanix.sdk.prevent.TestViews.find;
import static com.veldezo.zendanix.sdk.prevent.TestViews.waitForDialog;
import static com.veldezo.zendanix.sdk.prevent.TestViews.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CmdSmsResult;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.ProhibitionLoginLoadActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.login.dialog.ProhibitionDialog;
import com.veldezo.zendanix.sdk.game.login.dialog.SmsCodeDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.PhoneLoginDialog;
import com.veldezo.zendanix.sdk.game.login.dialog2.RegisterFormBase;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;
import com.veldezo.zendanix.sdk.game.login.widget.AccountInputView;
import com.veldezo.zendanix.sdk.game.login.widget.SmsCountdownButton;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.prevent.TestViews;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.SdkStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    private Activity host;
    private SDKLoginParam param;
    private final UserInfo[] loggedIn = new UserInfo[1];
    private final LoginFacade.LoginListener listener = new LoginFacade.LoginListener() {
        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            loggedIn[0] = userInfo;
        }

        @Override
        public void onLoginExit() {
        }

        @Override
        public void onLoginFailed() {
        }

        @Override
        public void onLoginCancel() {
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the SDK's singletons outlive a test, the application doesn't
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LoginManager.loginListener = null;
        SmsCountdownButton.time = 0; // one countdown is shared by every send button
        SmsCountdownButton.counting = false;
        SdkThemeColors.typeThemeColors = 0;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountStore.clearUserInfo(host); // saved accounts live in a file, which outlives a test
        PreventManager.setPreventParams(new PreventManager.PreventParams()); // as GameSdk's init does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        param = new SDKLoginParam();
        param.login = "1";
        param.register = "1";
        param.deviceId = "device-" + System.nanoTime();
    }

    @After
    public void closeDialogs() {
        // DialogManager outlives the test: leave none of this test's dialogs in it
        DialogManager.getInstance().dismissAllDialog();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewAccountRegistersAndThenLogsInWithItsPassword() throws Exception {
        RegisterActivity register = registerThroughTheForm();
        RegisterFormBase form = find(register.getWindow().getDecorView(), RegisterFormBase.class);
        String account = form.getLoginAccount();
        assertEquals(account, loggedIn[0].getLoginAccount());

        loggedIn[0] = null;
        LoginActivity login = openLoginActivityAfterLogout();
        click(login.getWindow().getDecorView(), "登录");
        waitFor(loggedIn);
        assertEquals(account, loggedIn[0].getLoginAccount());
        assertNotNull(loggedIn[0].getSessionId());
        assertNotNull(loggedIn[0].getOpenId());
    }

    @Test
    public void anAccountPickedFromTheSavedListFillsBothFieldsAndLogsIn() throws Exception {
        RegisterFormBase registered = find(registerThroughTheForm().getWindow().getDecorView(), RegisterFormBase.class);
        String account = registered.getLoginAccount();
        AccountStorage.saveAccount(host, "zdlater1234", "later1234"); // saved last, so it fills the fields
        loggedIn[0] = null;
        View root = openLoginActivityAfterLogout().getWindow().getDecorView();
        BaseLoginDialog form = find(root, BaseLoginDialog.class);
        assertEquals("zdlater1234", form.getLoginAccount());

        ((View) find(find(root, AccountInputView.class), ImageView.class)).performClick(); // the arrow opens the list
        ListView list = find(root, ListView.class);
        for (int row = 0; row < list.getCount(); row++) {
            if (account.equals(((Map<?, ?>) list.getItemAtPosition(row)).get("name"))) {
                list.performItemClick(list.getChildAt(row), row, row);
            }
        }
        assertEquals(account, form.getLoginAccount());
        click(root, "登录");
        waitFor(loggedIn);
        assertEquals(account, loggedIn[0].getLoginAccount());
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusal() throws Exception {
        registerThroughTheForm();
        loggedIn[0] = null;
        LoginActivity login = openLoginActivityAfterLogout();
        ((BaseLoginDialog) find(login.getWindow().getDecorView(), BaseLoginDialog.class)).setPassword("not-the-password");
        click(login.getWindow().getDecorView(), "登录");
        waitForToast("账号/密码错误");
        assertNull(loggedIn[0]);
    }

    @Test
    public void smsLoginTakesTheIssuedCodeAndRefusesAnother() throws Exception {
        param.register = "2";
        LoginFacade.login(host, param, listener);
        LoginActivity login = started(host, LoginActivity.class);
        PhoneLoginDialog phoneView = find(login.getWindow().getDecorView(), PhoneLoginDialog.class);
        String phone = "13800000001";
        phoneView.setLoginPhone(phone);
        click(phoneView, "发送");
        String code = waitForSmsCode(phone, null);

        EditText codeInput = find(phoneView, Constants2.ResourceStrings.CODE_HINT);
        codeInput.setText("0000".equals(code) ? "1111" : "0000");
        click(phoneView, "登录");
        waitForToast("验证码错误");
        assertNull(loggedIn[0]);

        Thread.sleep(3000); // the login button takes one tap in three seconds
        codeInput.setText(code);
        click(phoneView, "登录");
        waitFor(loggedIn);
        assertEquals(phone, loggedIn[0].getLoginAccount());
        assertEquals(phone, loggedIn[0].getPhone());
    }

    @Test
    public void aPhoneNotYetVerifiedIsVerifiedAfterLoginAndTheDialogCloses() throws Exception {
        String phone = "13800000003";
        param.register = "2";
        LoginFacade.login(host, param, listener);
        LoginActivity login = started(host, LoginActivity.class);
        PhoneLoginDialog phoneView = find(login.getWindow().getDecorView(), PhoneLoginDialog.class);
        phoneView.setLoginPhone(phone);
        click(phoneView, "发送");
        ((EditText) find(phoneView, Constants2.ResourceStrings.CODE_HINT)).setText(waitForSmsCode(phone, null));
        click(phoneView, "登录");
        waitFor(loggedIn);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SmsCodeDialog);
        View root = dialog.getWindow().getDecorView();
        String loginCode = SdkStandIn.smsCode(phone);
        click(root, "立即验证");
        String code = waitForSmsCode(phone, loginCode);
        waitUntil(() -> find(root, Constants2.UiStrings.codeHint) != null); // the code panel opens once the reply is in
        ((EditText) find(root, Constants2.UiStrings.codeHint)).setText(code);
        click(root, "验证并进入游戏");
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(!dialog.isShowing());
        assertEquals(phone, UserInfoManager.getUserInfo(host).getMobile());
    }

    @Test
    public void theAfterLoginPromptBindsTheDevicesOwnPhone() throws Exception {
        String phone = "13900000251";
        AccountStore.saveRecord(host, param.deviceId, phone, "false", ""); // as the operator's number check leaves it
        RegisterFormBase form = find(registerThroughTheForm().getWindow().getDecorView(), RegisterFormBase.class);
        View root = waitForDialog("授权").getWindow().getDecorView();
        click(root, "授权");
        click(root, "完成绑定");
        waitUntil(() -> ResourceStrings.bindPhoneSuccess.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(phone, SdkStandIn.boundPhones.get(form.getLoginAccount()));
    }

    @Test
    public void findPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        String phone = "13800000002";
        String code = sendSmsCode(phone, 6);
        final boolean[] done = new boolean[1];
        LoginManager.getInstance(host).loginByMobile(host, phone, code, new LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo, String path) {
                done[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String path) {
            }
        }, "");
        waitFor(done);

        // a player without a saved account backs out of registering to the login page
        LoginFacade.login(host, param, listener);
        RegisterActivity register = started(host, RegisterActivity.class);
        register.onBackPressed();
        LoginActivity login = started(register, LoginActivity.class);
        click(login.getWindow().getDecorView(), "找回密码");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        ((EditText) find(root, "输入手机号")).setText(phone);
        click(root, "发送");
        String resetCode = waitForSmsCode(phone, code);
        ((EditText) find(root, ResourceStrings.hint_input_code)).setText(resetCode);
        ((EditText) find(root, ResourceStrings.hint_input_password)).setText("newpass99");
        click(root, ResourceStrings.SUBMIT);
        waitFor(loggedIn);
        assertEquals(phone, loggedIn[0].getLoginAccount());
    }

    @Test
    public void oneKeyLoginTakesTheDevicesPhoneAndComesBackOnItsOwn() throws Exception {
        LoginFacade.login(host, param, listener);
        RegisterActivity register = started(host, RegisterActivity.class);
        register.onBackPressed();
        LoginActivity login = started(register, LoginActivity.class);
        click(login.getWindow().getDecorView(), "其他方式");
        click(login.getWindow().getDecorView(), "手机一键登录");
        waitFor(loggedIn);
        String phone = loggedIn[0].getLoginAccount();
        assertEquals(phone, loggedIn[0].getPhone());

        // the next login registers the same phone again without a page
        loggedIn[0] = null;
        LoginFacade.login(host, param, listener);
        waitFor(loggedIn);
        assertEquals(phone, loggedIn[0].getLoginAccount());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aSavedAccountLogsInAgainOnItsOwn() throws Exception {
        RegisterFormBase form = find(registerThroughTheForm().getWindow().getDecorView(), RegisterFormBase.class);
        String account = form.getLoginAccount();
        loggedIn[0] = null;

        LoginFacade.login(host, param, listener);
        waitFor(loggedIn);
        assertEquals(account, loggedIn[0].getLoginAccount());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aBannedPlayerGetsTheBanScreenWhoseSwitchDownloadsTheAppToInstall() throws Exception {
        param.login = "2";
        LoginFacade.login(host, param, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProhibitionDialog);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's shared storage
        TestViews.forgetFileProviderRoots();
        click(dialog.getWindow().getDecorView(), "切换账号");
        Activity download = started(host, ProhibitionLoginLoadActivity.class);
        waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // it tells of the end half a second later
            return find(download.getWindow().getDecorView(), "立即安装") != null;
        });
        Intent installer = shadowOf(download).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void theRegisterFormRefusesBadInputBeforeSendingIt() throws Exception {
        String[][] cases = {
                {"", "secret12", Constants2.ResourceStrings.OFF_USERNAME_NULL},
                {"zd12345678", "密码密码密码", Constants2.ResourceStrings.PASSWORD_INC_CH3},
                {"zd12345678", "abc", "请输入6-20位的密码"},
        };
        String registerPath = URI.create(Constants2.Urls.REGISTER).getPath();
        int sent = StandInServer.start().received(registerPath).size();
        LoginFacade.login(host, param, listener);
        Intent intent = shadowOf(host).getNextStartedActivity();
        for (String[] input : cases) {
            RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
            RegisterFormBase form = find(register.getWindow().getDecorView(), RegisterFormBase.class);
            form.setLoginAccount(input[0]);
            form.setPassword(input[1]);
            click(form, "进入游戏");
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(sent, StandInServer.start().received(registerPath).size());
    }

    /** Opens the register page as a first login does and submits its prefilled account. */
    private RegisterActivity registerThroughTheForm() throws Exception {
        LoginFacade.login(host, param, listener);
        RegisterActivity register = started(host, RegisterActivity.class);
        click(register.getWindow().getDecorView(), "进入游戏");
        click(waitForDialog("保存截图").getWindow().getDecorView(), "保存截图");
        waitFor(loggedIn);
        return register;
    }

    /** After a logout (which sets the flag as GameSdk.logout does) the next login opens the login page. */
    private LoginActivity openLoginActivityAfterLogout() throws Exception {
        LocalStorageMain.getInstance(host).putString(Constants2.PrefKeys.LOGOUT_FLAG, "true");
        LoginFacade.login(host, param, listener);
        return started(host, LoginActivity.class);
    }

    private String sendSmsCode(String phone, int service) throws Exception {
        final boolean[] done = new boolean[1];
        ChannelUtils.sendSmsRequest(host, 0, service, "", "", "", phone, "", "", new LoadCallback<CmdSmsResult.Results>() {
            @Override
            public void onSuccess(CmdSmsResult.Results result, String tag) {
                done[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String tag) {
            }
        }, "");
        waitFor(done);
        return SdkStandIn.smsCode(phone);
    }

    private static String waitForSmsCode(String phone, String old) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            String code = SdkStandIn.smsCode(phone);
            if (code != null && !code.equals(old)) {
                return code;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no SMS code for " + phone);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitFor(Object[] slot) throws Exception {
        for (int i = 0; i < 500 && slot[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull("no answer, last toast: " + ShadowToast.getTextOfLatestToast(), slot[0]);
    }

    private static void waitFor(boolean[] flag) throws Exception {
        for (int i = 0; i < 500 && !flag[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", flag[0]);
    }

    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
