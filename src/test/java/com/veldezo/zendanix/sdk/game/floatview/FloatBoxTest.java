package com.veldezo.zendanix.sdk.game.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.game.login.callback.AccountCallback;
import com.veldezo.zendanix.sdk.game.login.storage.AccountStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FloatBoxTest {

    private final int[] results = {-1, -1, -1};
    private Activity game;

    @Test
    public void theBallShowsAndHidesWithTheGame() throws Exception {
        logIn("ball" + System.nanoTime() % 100000, "secret1");
        assertEquals(1, balls().size());

        ZendaNixSDKManager.getInstance(game).onSdkPause(game);
        assertEquals(0, balls().size());

        ZendaNixSDKManager.getInstance(game).onSdkResume(game);
        assertEquals(1, balls().size());
    }

    /** A player who registered in an earlier session starts the game, which inits and logs in with the saved account. */
    private void logIn(final String name, final String password) throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(Activity.class).setup().get();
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
        waitFor(0);
        LoginManager.getInstance(game).registerAccount(game, name, password, null, new AccountCallback() {
            public void onSuccess(UserInfo userInfo, String path) {
                AccountStorage.saveAccount(game, name, password);
                results[1] = 100;
            }

            public void onFailure(int errorCode, String errorMsg, String path) {
                results[1] = errorCode;
            }
        }, "");
        waitFor(1);
        assertEquals(100, results[1]);
        results[1] = -1;
        SDKLoginInfo login = new SDKLoginInfo();
        login.setActivity(game);
        ZendaNixSDKManager.getInstance(game).sdkLogin(login);
        waitFor(1);
        assertEquals(0, results[1]);
    }

    private void waitFor(int result) throws Exception {
        for (int i = 0; i < 500 && results[result] == -1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<FloatBallView> balls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<FloatBallView> balls = new ArrayList<FloatBallView>();
        for (View view : shadowOf((WindowManager) game.getSystemService(Activity.WINDOW_SERVICE)).getViews()) {
            if (view instanceof FloatBallView) {
                balls.add((FloatBallView) view);
            }
        }
        return balls;
    }
}
