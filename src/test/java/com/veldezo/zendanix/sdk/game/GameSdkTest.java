package com.veldezo.zendanix.sdk.game;

import static com.veldezo.zendanix.sdk.prevent.TestViews.click;
import static com.veldezo.zendanix.sdk.prevent.TestViews.find;
import static com.veldezo.zendanix.sdk.prevent.TestViews.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.app.GameApplication;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.device.CollectCallback;
import com.veldezo.zendanix.sdk.game.init.dialog.ImageExitDialog;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.dialog.ImageCloseDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.LoginStandIn;
import standin.SdkStandIn;
import standin.StandInServer;
import standin.TjStandIn;

/** The SDK's jobs as the game's GameMethod calls them through ZendaNixSDKManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GameSdkTest.App.class)
public class GameSdkTest {

    /** The game's Application, as the integrate layer fills in the SDK's base. */
    public static class App extends GameApplication {
        @Override
        public String getRhSdkVersion() {
            return "3.5.6";
        }

        @Override
        public String getChannelLabel() {
            return "zendanix";
        }
    }

    private final List<String> heard = new ArrayList<String>();
    private final CallbackInfo[] login = new CallbackInfo[1];
    private boolean loginOnInit;
    private final OnSDKListener listener = new OnSDKListener() {
        public void onInit(int code) {
            heard.add("init " + code);
            if (loginOnInit) {
                SDKLoginInfo info = new SDKLoginInfo();
                info.setActivity(game);
                sdk.sdkLogin(info);
            }
        }

        public void onLogin(CallbackInfo info, int code) {
            login[0] = info;
            heard.add("login " + code);
        }

        public void onLogout(int code) {
            heard.add("logout " + code);
        }

        public void onExit(int code) {
            heard.add("exit " + code);
        }

        public void onPay(int code) {
            heard.add("pay " + code);
        }
    };
    private Activity game;
    private ZendaNixSDKManager sdk;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field dialogs = DialogManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((List<?>) dialogs.get(DialogManager.getInstance())).clear();
        SdkThemeColors.typeThemeColors = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountStore.clearUserInfo(game); // the accounts saved on the shared storage outlive a test
        sdk = ZendaNixSDKManager.getInstance(game);
    }

    @After
    public void tearDown() throws Exception {
        DialogManager.getInstance().dismissAllDialog();
        SdkStandIn.unreachable.clear();
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "default_surface"));
        SdkStandIn.config.remove(DeviceKeys.AGE_WARNING_SWITCH);
        SdkStandIn.config.remove(DeviceKeys.REAL_NAME);
        sdk.sdkDestroy();
    }

    @Test
    public void initReportsSuccessWithTheServersConfig() throws Exception {
        StandInServer server = StandInServer.start();
        String configPath = URI.create(UrlConfig.configUrl).getPath();
        String agePath = URI.create(UrlConfig.ageWarningTipsUrl).getPath();
        int configs = server.received(configPath).size();
        int ageTips = server.received(agePath).size();
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "blue"));
        SdkStandIn.config.put(DeviceKeys.AGE_WARNING_SWITCH, "1");
        init();
        // the request carries the SDK identity that the Application stored from data.sm
        JSONObject sent = new JSONObject(CryptoUtil.decrypt(server.received(configPath).get(configs).text()));
        assertEquals("zendanix", sent.getString("sdk_id"));
        // the float ball theme comes from the config's extra value, the age warning from its switch
        assertEquals(1, SdkThemeColors.typeThemeColors);
        waitUntil(server, agePath, ageTips + 1);
        // the device check plugin has looked at the device and its result is kept
        LocalStorageMain storage = LocalStorageMain.getInstance(game);
        for (int i = 0; i < 500 && storage.getInt(Constants2.StorageKeys.DEVICE_CHECK_RESULT, 0) == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(CollectCallback.CollectFlags.FLAG_TWO, storage.getInt(Constants2.StorageKeys.DEVICE_CHECK_RESULT, 0));
    }

    @Test
    public void aFailedInitOffersRetry() throws Exception {
        SdkStandIn.unreachable.add(UrlConfig.urlA);
        SdkStandIn.unreachable.add(UrlConfig.urlAReplacement);
        sdk.sdkInit(initInfo());
        Dialog retry = waitForDialog(Constants2.ResourceStrings.CONFIRM_FIRST_BUTTON_TEXT);
        assertFalse(heard.contains("init 0"));
        SdkStandIn.unreachable.clear();
        click(retry.getWindow().getDecorView(), Constants2.ResourceStrings.CONFIRM_FIRST_BUTTON_TEXT);
        waitFor("init 0");
    }

    @Test
    public void loginOpensTheLoginScreenAndReportsTheAccountAndSession() throws Exception {
        init();
        SDKLoginInfo info = new SDKLoginInfo();
        info.setActivity(game);
        sdk.sdkLogin(info);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        click(register.getWindow().getDecorView(), "进入游戏");
        click(waitForDialog("保存截图").getWindow().getDecorView(), "保存截图");
        waitFor("login 0");
        LoginStandIn.Account account = LoginStandIn.accounts.get(LoginStandIn.accounts.size() - 1);
        assertEquals(account.openId, login[0].getUserAccount());
        assertEquals(account.sessionId, login[0].getTokenInfo());
    }

    @Test
    public void aLoginFromTheInitListenerOpensTheLoginScreen() throws Exception {
        loginOnInit = true;
        init();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void payReportsUnpaidAndASecondPayWithinTheCooldownIsRefused() throws Exception {
        StandInServer server = StandInServer.start();
        String pluginPath = URI.create(UrlConfig.pluginUrl).getPath();
        int checks = server.received(pluginPath).size();
        init();
        waitUntil(server, pluginPath, checks + 1); // the payment plugin is loaded, then its version checked
        // the device plugin's checks, 30 s after an earlier test's init, come to the same path
        while (new JSONObject(CryptoUtil.decrypt(server.received(pluginPath).get(checks).text())).getInt("plugin_type") != 2) {
            waitUntil(server, pluginPath, ++checks + 1);
        }
        SDKPaymentInfo order = new SDKPaymentInfo();
        order.setCpOrderId("order-1");
        order.setMoney(6);
        order.setRate(10);
        sdk.sdkPay(order);
        assertEquals("pay " + StateCodes.PAYMENT_CANCEL, heard.get(heard.size() - 1));
        sdk.sdkPay(order);
        assertEquals("pay " + StateCodes.PAYMENT_FAIL, heard.get(heard.size() - 1));
        assertEquals("支付冷却中……", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutReportsSuccessAndClosesTheRealNameDialog() throws Exception {
        SdkStandIn.config.put(DeviceKeys.REAL_NAME, "1");
        init();
        PreventManager.showRealNameDialog(game, null, false); // as a login without a real name does
        Dialog realName = ShadowDialog.getLatestDialog();
        assertTrue(realName.isShowing());
        sdk.sdkLogout();
        assertEquals("logout " + StateCodes.LOGOUT_SUCCESS, heard.get(heard.size() - 1));
        assertFalse(realName.isShowing());
    }

    @Test
    public void theExitDialogReportsCancelOrExitAndShowsTheDownloadedPicture() throws Exception {
        init();
        sdk.exit(game);
        ImageExitDialog first = (ImageExitDialog) ShadowDialog.getLatestDialog();
        Object placeholder = first.getImageView().getDrawable(); // exit_default.jpg until the server's picture is in
        assertNotNull(placeholder);
        for (int i = 0; i < 500 && first.getImageView().getDrawable() == placeholder; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        Bitmap picture = ((BitmapDrawable) first.getImageView().getDrawable()).getBitmap();
        assertEquals(320, picture.getWidth());
        find(first.getWindow().getDecorView(), "image-close").performClick();
        assertEquals("exit " + StateCodes.EXIT_CANCEL, heard.get(heard.size() - 1));

        // the next exit dialog starts with the picture already downloaded
        sdk.exit(game);
        ImageExitDialog second = (ImageExitDialog) ShadowDialog.getLatestDialog();
        assertSame(picture, ((BitmapDrawable) second.getImageView().getDrawable()).getBitmap());
        click(second.getWindow().getDecorView(), Constants2.ResourceStrings.EXIT_BUTTON_TEXT);
        assertEquals("exit " + StateCodes.EXIT_SUCCESS, heard.get(heard.size() - 1));
    }

    @Test
    public void aRoleReportReachesTheStatisticsServer() throws Exception {
        init();
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleType(StateCodes.RoleType.ROLE_LOGIN);
        role.setRoleId("role-" + System.nanoTime());
        role.setRoleName("勇者");
        role.setServerId("7");
        sdk.sdkRoleInfo(role);
        for (int i = 0; i < 500; i++) {
            for (JSONObject event : TjStandIn.events("role_login")) {
                if (role.getRoleId().equals(event.getJSONObject("data").optString("_role_id"))) {
                    assertEquals("7", event.getJSONObject("data").optString("_game_server"));
                    return;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError("no role report");
    }

    @Test
    public void aWjyPageWithoutTheWjyAppShowsTheInstallGuide() throws Exception {
        StandInServer server = StandInServer.start();
        String guidePath = URI.create(Constants2.Server.wjyGuideInstallUrl).getPath();
        int reports = server.received(guidePath).size();
        init();
        sdk.exit(game);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Constants2.ResourceStrings.EXIT_GAME_LABEL);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageCloseDialog);
        waitUntil(server, guidePath, reports + 1);
        String report = CryptoUtil.decrypt(server.received(guidePath).get(reports).text());
        assertTrue(report, report.contains("view_id=5") && report.contains("type=1"));
    }

    private SDKInitInfo initInfo() {
        SDKInitInfo info = new SDKInitInfo();
        info.setContext(game);
        info.setSdkListener(listener);
        info.setIslandspace(false);
        return info;
    }

    private void init() throws Exception {
        sdk.sdkInit(initInfo());
        waitFor("init 0");
    }

    private void waitFor(String callback) throws Exception {
        for (int i = 0; i < 500 && !heard.contains(callback); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("not heard: " + callback + " in " + heard, heard.contains(callback));
    }

    private static void waitUntil(StandInServer server, String path, int count) throws Exception {
        for (int i = 0; i < 500 && server.received(path).size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no request to " + path, server.received(path).size() >= count);
        ShadowLooper.idleMainLooper();
    }
}
