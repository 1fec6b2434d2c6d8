package com.veldezo.zendanix.sdk.prevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.prevent.dialog.PreventDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import standin.PreventStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PreventTest {
    private StandInServer server;
    private Activity activity;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreventManager.PreventParams params = new PreventManager.PreventParams();
        params.realName = "1";
        params.guestUploadEnabled = "1";
        params.underageUploadEnabled = "1";
        params.tipsShower = new PreventManager.TipsShower() {
            public void show() {
                events.append("gift;");
            }
        };
        params.exitListener = new PreventManager.ExitListener() {
            public void onExit() {
                events.append("exit;");
            }
        };
        PreventManager.setPreventParams(params);
        // as after a logout: a new session starts as a guest
        PreventManager.destroy(activity);
    }

    @After
    public void tearDown() {
        PreventManager.destroy(activity);
        UserInfoManager.userInfo = null;
    }

    private void logIn(String coreUser) {
        UserInfo user = new UserInfo();
        user.setCoreUser(coreUser);
        user.setSessionId("session-" + coreUser);
        UserInfoManager.userInfo = user;
    }

    /** A valid ID card number of someone born the given years ago today. */
    private static String idCard(int yearsAgo) {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -yearsAgo);
        String id = "110101" + new SimpleDateFormat("yyyyMMdd").format(birth.getTime()) + "123";
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return id + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void theRealNameFormRefusesABadIdCardAndVerifiesAGoodOne() throws Exception {
        logIn("adult01");
        PreventManager.showRealNameDialog(activity, new PreventDialog.ResultListener() {
            public void onClose() {
                events.append("close;");
            }

            public void onSuccess() {
                events.append("success;");
            }
        }, false);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        ((EditText) TestViews.find(form, "certification-edit-name")).setText("张三");
        EditText id = TestViews.find(form, "certification-edit-id");
        String path = URI.create(UrlConfig.verifyRealNameUrl).getPath();
        int sent = server.received(path).size();

        id.setText("110101200001011234");
        TestViews.find(form, "certification-btn-sure").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.received(path).size());

        final String card = idCard(30);
        id.setText(card);
        TestViews.find(form, "certification-btn-sure").performClick();
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return TestViews.find(dialog.getWindow().getDecorView(), BigTipsView.class) != null;
            }
        });
        assertEquals(card.substring(6, 14), PreventStandIn.verified.get("adult01"));
        View tips = TestViews.find(dialog.getWindow().getDecorView(), BigTipsView.class);
        assertNotNull(TestViews.find(tips, "恭喜您已完成实名认证"));
        TestViews.click(tips, "确定");
        // shown without startAfter, so the caller hears of the success alone
        assertEquals("success;gift;", events.toString());
        assertFalse(dialog.isShowing());
        assertEquals("张*", UserInfoManager.getUserInfo(activity).getRealName());
        assertEquals(card.substring(0, 4) + "**********" + card.substring(14), UserInfoManager.getUserInfo(activity).getIdentificationCard());
        // the success starts the flow; its reply (an adult's, which clears any countdown) must not reach the next test
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !CountDownUtils.guestMode;
            }
        });
    }

    @Test
    public void aCountdownStoppedBeforeItsFirstTickResumesWithItsTimeLeft() {
        CountDownTimer timer = new CountDownTimer(60 * 1000, 5 * 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                events.append("finish;");
            }
        };
        // as when the game goes to the background as soon as the countdown starts
        timer.start();
        timer.stop();
        timer.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("", events.toString());
    }

    @Test
    public void aMinorsCountdownEndsPlayAtZero() throws Exception {
        logIn("minor01");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -12);
        PreventStandIn.verified.put("minor01", new SimpleDateFormat("yyyyMMdd").format(birth.getTime()));
        PreventStandIn.minorSeconds = 12;
        try {
            PreventManager.start(activity);
            final Dialog[] blocked = new Dialog[1];
            TestViews.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
                    blocked[0] = ShadowDialog.getLatestDialog();
                    return blocked[0] != null && blocked[0].isShowing();
                }
            });
            View tips = blocked[0].getWindow().getDecorView();
            // the minor's block, with the server's cue; the only way on is out of the game
            assertTrue(TestViews.<TextView>find(tips, "根据国家相关规定，您当前无法登录游戏。今日可玩时长已用完，请合理安排游戏时间。").isShown());
            TestViews.find(tips, "退出游戏").performClick();
            assertEquals("exit;", events.toString());
        } finally {
            PreventStandIn.minorSeconds = 60 * 60;
        }
    }

    @Test
    public void ordersAreRefusedToGuestsAndOverAMinorsLimit() throws Exception {
        PreventManager.preventParams.paymentLimitEnabled = "1";
        logIn("guest01");
        assertTrue(PreventManager.checkPaymentLimitForShowTips(activity, 1, true));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        logIn("minor02");
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -12);
        PreventStandIn.verified.put("minor02", new SimpleDateFormat("yyyyMMdd").format(birth.getTime()));
        PreventManager.start(activity);
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !CountDownUtils.guestMode;
            }
        });
        assertFalse(PreventManager.checkPaymentLimitForShowTips(activity, 50, true));
        assertTrue(PreventManager.checkPaymentLimitForShowTips(activity, 51, true));
        assertTrue(TestViews.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "根据国家相关规定，您的单笔订单金额已超过最高限额，无法创建订单。\n\n当前单笔订单额度：50元。") != null);
    }
}
