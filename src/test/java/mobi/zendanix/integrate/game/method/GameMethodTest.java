package mobi.zendanix.integrate.game.method;

import static com.veldezo.zendanix.sdk.prevent.TestViews.click;
import static com.veldezo.zendanix.sdk.prevent.TestViews.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.game.floatview.FloatBallView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxFacade;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.activity.RegisterActivity;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GameSDKPreventAddictionListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;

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
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import standin.LoginStandIn;
import standin.PreventStandIn;
import standin.StandInServer;
import standin.TjStandIn;

/** The SDK's jobs as a game calls them through GameMethod, with the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class GameMethodTest {

    private final List<String> heard = new ArrayList<String>();
    private UserInfo user;
    private Activity game;
    private DefaultGameMethod method;
    private final String pluginPath = URI.create(UrlConfig.pluginUrl).getPath();
    private int pluginChecks;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the SDK's singletons and saved accounts outlive a test
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        UserInfoManager.userInfo = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountStore.clearUserInfo(game);
        method = GameMethod.getInstance();
        method.setGameSDKInitListener(new GameSDKInitListener() {
            public void onInitSuccess() {
                heard.add("init");
            }

            public void onInitFailed(int code, String message) {
                heard.add("init failed " + code);
            }
        });
        method.setGameSDKLoginListener(new GameSDKLoginListener() {
            public void onLoginSuccess(UserInfo userInfo) {
                user = userInfo;
                heard.add("login");
            }

            public void onLoginFailed(int code, String message) {
                heard.add("login failed " + code);
            }

            public void onLoginCancel() {
                heard.add("login cancel");
            }
        });
        method.setGameSDKLogoutListener(new GameSDKLogoutListener() {
            public void onLogoutSuccess() {
                heard.add("logout");
            }

            public void onLogoutFailed(int code, String message) {
                heard.add("logout failed " + code);
            }
        });
        method.setGameSDKPaymentListener(new GameSDKPaymentListener() {
            public void onPaySuccess() {
                heard.add("pay");
            }

            public void onPayFailed(int code, String message) {
                heard.add("pay failed " + code);
            }

            public void onPayCancel() {
                heard.add("pay cancel");
            }

            public void onPayFinished(int code, String message) {
                heard.add("pay finished " + code);
            }
        });
        method.setGameSDKExitListener(new GameSDKExitListener() {
            public void onExit(int code, String message) {
                heard.add("exit " + code + " " + message);
            }

            public void onCancel(int code, String message) {
                heard.add("exit cancel " + code);
            }
        });
        method.setGameSDKPreventAddictionListener(new GameSDKPreventAddictionListener() {
            public void onResult(boolean state) {
                heard.add("prevent " + state);
            }
        });
        pluginChecks = StandInServer.start().received(pluginPath).size();
        method.onCreate(game);
        waitFor("init");
    }

    @After
    public void tearDown() {
        // the next test, of any class, starts with no saved account and no float box
        AccountStore.clearUserInfo(game);
        FloatBoxFacade.destroyFloatBox(game);
        method.onDestroy(game);
    }

    @Test
    public void theManifestsApplicationReadsDataSmAndOnCreateInitsTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(100, Constants.ZENDANIX_GAME_ID);
        assertEquals(1001, Constants.ZENDANIX_PACKET_ID);
        assertEquals("[init]", heard.toString());
    }

    @Test
    public void loginThroughTheSdkScreenReportsTheAccountAndSession() throws Exception {
        LoginStandIn.Account account = logIn();
        assertEquals(account.openId, user.getLoginAccount());
        assertEquals(account.sessionId, user.getSessionId());
    }

    @Test
    public void anUnpaidOrderReportsCancel() throws Exception {
        // the payment plugin is loaded at init, then its version checked
        for (int i = 0; i < 1500 && StandInServer.start().received(pluginPath).size() <= pluginChecks; i++) {
            idle();
        }
        PayInfo pay = new PayInfo();
        pay.setCpOrderId("cp-" + System.nanoTime());
        pay.setTotalFee(600);
        pay.setRatio(10);
        pay.setCoinName("钻石");
        pay.setGameServerId(7);
        method.pay(game, pay);
        waitFor("pay cancel");
    }

    @Test
    public void logoutReportsSuccess() throws Exception {
        logIn();
        method.logout(game);
        waitFor("logout");
    }

    @Test
    public void theConfirmedExitDialogReportsExit() throws Exception {
        method.exit(game);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Constants2.ResourceStrings.EXIT_BUTTON_TEXT);
        waitFor("exit 0 exit");
    }

    @Test
    public void aSavedRoleReachesTheStatisticsServer() throws Exception {
        RoleInfo role = new RoleInfo();
        role.setRoleType("enterServer");
        role.setRoleCreateTime(1700000000L);
        role.setRoleId("role-" + System.nanoTime());
        role.setRoleName("勇者");
        role.setAreaId("7");
        role.setArea("七区");
        method.saveRoleInfo(game, role);
        for (int i = 0; i < 500; i++) {
            for (JSONObject event : TjStandIn.events("role_login")) {
                if (role.getRoleId().equals(event.getJSONObject("data").optString("_role_id"))) {
                    assertEquals("勇者", event.getJSONObject("data").optString("_role_name"));
                    return;
                }
            }
            idle();
        }
        throw new AssertionError("no role report in " + TjStandIn.events);
    }

    @Test
    public void coinReportsWarnAPlayerWhoIsNotLoggedIn() {
        GameCoinInfo coins = new GameCoinInfo();
        coins.setCoinTime(1700000000L);
        coins.setCoinNumber(100);
        coins.setRoleLevel("3");
        method.gainGameCoin(game, coins);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        method.consumeGameCoin(game, coins);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showFloatButtonHidesAndShowsTheBall() throws Exception {
        logIn();
        assertEquals(1, balls());
        method.showFloatButton(game, false);
        assertEquals(0, balls());
        method.showFloatButton(game, true);
        assertEquals(1, balls());
    }

    @Test
    public void checkPreventAddictionReportsTheVerifiedState() throws Exception {
        LoginStandIn.Account account = logIn();
        synchronized (PreventStandIn.verified) {
            PreventStandIn.verified.put(account.coreUser, "20000101");
        }
        method.checkPreventAddiction(game, true);
        waitFor("prevent true");
    }

    /** A new player logs in through the SDK's register screen with the account it offers. */
    private LoginStandIn.Account logIn() throws Exception {
        method.login(game);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        click(register.getWindow().getDecorView(), "进入游戏");
        click(waitForDialog("保存截图").getWindow().getDecorView(), "保存截图");
        waitFor("login");
        return LoginStandIn.accounts.get(LoginStandIn.accounts.size() - 1);
    }

    private int balls() {
        ShadowLooper.idleMainLooper();
        int balls = 0;
        ShadowWindowManagerImpl windows = Shadow.extract(game.getSystemService(Activity.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            balls += view instanceof FloatBallView ? 1 : 0;
        }
        return balls;
    }

    private void waitFor(String callback) throws Exception {
        for (int i = 0; i < 1500 && !heard.contains(callback); i++) {
            idle();
        }
        assertTrue("not heard: " + callback + " in " + heard, heard.contains(callback));
    }

    private static void idle() throws Exception {
        ShadowLooper.idleMainLooper();
        Thread.sleep(20);
    }
}
