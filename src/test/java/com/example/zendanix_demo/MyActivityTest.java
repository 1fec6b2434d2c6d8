package com.example.zendanix_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bwzl.com.R;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.floatview.FloatBallView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxFacade;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.LoginActivity;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;
import com.veldezo.zendanix.sdk.game.login.dialog2.BaseLoginDialog;
import com.veldezo.zendanix.sdk.prevent.TestViews;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

import standin.LoginStandIn;
import standin.StandInServer;
import standin.TjStandIn;

/** The demo screen's buttons, clicked as a tester does, through the SDK's own screens and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    private MyActivity demo;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the SDK's singletons outlive a test, the application doesn't
        for (Class<?> type : new Class<?>[]{LoginManager.class, DialogManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        SdkThemeColors.typeThemeColors = 0;
        UserInfoManager.userInfo = null;
        MyActivity.loginAccount = "";
        AccountStore.clearUserInfo(RuntimeEnvironment.getApplication()); // saved accounts live in a file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        demo = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitForToast("初始化成功");
    }

    @After
    public void tearDown() {
        // what the demo's onDestroy does before it ends the process (which a test must not reach)
        FloatBoxFacade.destroyFloatBox(demo);
        ZendaNixSDKManager.getInstance(demo).sdkDestroy();
    }

    @Test
    public void loginThroughTheSdkScreensReportsTheRoleEnteringTheServer() throws Exception {
        LoginStandIn.Account account = logIn();
        assertEquals(account.openId, MyActivity.loginAccount);
        boolean welcomed = false;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            welcomed |= toast.getView() instanceof TextView
                    && (account.name + "，欢迎回来").equals(((TextView) toast.getView()).getText().toString());
        }
        assertTrue(welcomed);
        assertEquals("11", waitForEvent("role_login", account.openId, "").optString("_game_server"));
    }

    @Test
    public void payWithoutLoginAsksForOne() {
        click(R.id.btn_demo_zendanix_pay);
        assertEquals("您还没有登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAfterLoginIsLeftUnpaid() throws Exception {
        logIn();
        // the payment plugin loads a second after init
        Field payable = GameSdk.class.getDeclaredField("payable");
        payable.setAccessible(true);
        for (int i = 0; i < 500 && payable.get(GameSdk.getInstance()) == null; i++) {
            idle();
        }
        ((EditText) demo.findViewById(R.id.et_demo_zendanix_money)).setText("600");
        click(R.id.btn_demo_zendanix_pay);
        waitForToast("支付取消");
        assertFalse(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void logoutOpensTheLoginAgain() throws Exception {
        logIn();
        click(R.id.btn_demo_zendanix_logout);
        waitForToast("登出成功");
        assertEquals(LoginActivity.class.getName(), shadowOf(demo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFloatButtonHidesThenShowsTheBall() throws Exception {
        logIn();
        assertEquals(1, balls());
        click(R.id.btn_demo_zendanix_float_button);
        assertEquals(0, balls());
        click(R.id.btn_demo_zendanix_float_button);
        assertEquals(1, balls());
    }

    @Test
    public void aConfirmedExitFinishesTheDemo() throws Exception {
        click(R.id.btn_demo_zendanix_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestViews.click(dialog.getWindow().getDecorView(), Constants2.ResourceStrings.EXIT_BUTTON_TEXT);
        waitForToast("确定退出");
        assertTrue(demo.isFinishing());
    }

    @Test
    public void theRoleButtonsReachTheStatisticsServer() throws Exception {
        LoginStandIn.Account account = logIn();
        ((EditText) demo.findViewById(R.id.et_demo_zendanix_money)).setText("42");
        click(R.id.btn_demo_zendanix_create_role);
        click(R.id.btn_demo_zendanix_role_login);
        click(R.id.btn_demo_zendanix_role_level_up);
        click(R.id.btn_demo_zendanix_castle_level_up);
        // creating a role goes to the ad trackers alone; the others reach the statistics server
        for (String key : new String[]{"role_login", "role_rank", "castle_rank"}) {
            assertEquals("42", waitForEvent(key, account.openId, "42").optString("_castle_rank"));
        }
    }

    @Test
    public void coinReportsBeforeLoginGetTheSdksLoginWarning() throws Exception {
        click(R.id.btn_demo_zendanix_gain_game_coin);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(R.id.btn_demo_zendanix_consume_game_coin);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    /** Taps login: the register page opens, Back leads to the login page, which takes an account the server knows. */
    private LoginStandIn.Account logIn() throws Exception {
        LoginStandIn.Account account = new LoginStandIn.Account();
        account.name = "demo" + System.nanoTime() % 100000000;
        account.password = "secret1";
        account.coreUser = String.valueOf(System.nanoTime() % 1000000000);
        account.openId = "open" + account.coreUser;
        synchronized (LoginStandIn.accounts) {
            LoginStandIn.accounts.add(account);
        }
        click(R.id.btn_demo_zendanix_login);
        RegisterActivity register = started(demo, RegisterActivity.class);
        register.onBackPressed();
        LoginActivity login = started(register, LoginActivity.class);
        BaseLoginDialog form = TestViews.find(login.getWindow().getDecorView(), BaseLoginDialog.class);
        form.setLoginAccount(account.name);
        form.setPassword(account.password);
        TestViews.click(login.getWindow().getDecorView(), "登录");
        for (int i = 0; i < 500 && !account.openId.equals(MyActivity.loginAccount); i++) {
            idle();
        }
        assertEquals("last toast: " + ShadowToast.getTextOfLatestToast(), account.openId, MyActivity.loginAccount);
        return account;
    }

    private void click(int id) {
        demo.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private int balls() {
        ShadowLooper.idleMainLooper();
        int count = 0;
        ShadowWindowManagerImpl windows = Shadow.extract(demo.getSystemService(Activity.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof FloatBallView) {
                count++;
            }
        }
        return count;
    }

    private static void idle() throws Exception {
        ShadowLooper.idleMainLooper();
        Thread.sleep(20);
    }

    private static void waitForToast(String text) throws Exception {
        for (int i = 0; i < 500 && !ShadowToast.showedToast(text); i++) {
            idle();
        }
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    private static JSONObject waitForEvent(String key, String roleId, String level) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (JSONObject event : TjStandIn.events(key)) {
                JSONObject data = event.getJSONObject("data");
                if (roleId.equals(data.optString("_role_id")) && level.equals(data.optString("_role_rank"))) {
                    return data;
                }
            }
            idle();
        }
        throw new AssertionError("no " + key + " for " + roleId + " in " + TjStandIn.events);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
