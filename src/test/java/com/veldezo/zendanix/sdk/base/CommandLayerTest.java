package com.veldezo.zendanix.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.game.init.GameInitApi;
import com.veldezo.zendanix.sdk.game.init.cmd.ConfigCmd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.net.URI;
import java.util.List;

import standin.SdkStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CommandLayerTest {

    @After
    public void restoreServer() throws Exception {
        SdkStandIn.config.put(DeviceKeys.REGISTER, "1");
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "default_surface"));
        SdkStandIn.unreachable.clear();
    }

    @Test
    public void initFetchesTheConfigFromTheServer() throws Exception {
        StandInServer server = StandInServer.start();
        SdkStandIn.config.put(DeviceKeys.REGISTER, "2");
        SdkStandIn.config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "blue"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final GameInitApi.InitConfig2[] config = new GameInitApi.InitConfig2[1];
        GameInitApi.startInit(activity, new GameInitApi.InitParams(), new GameInitApi.InitListener() {
            @Override
            public void onInitSuccess(GameInitApi.InitConfig2 data) {
                config[0] = data;
            }

            @Override
            public void onExit() {
            }
        });
        waitFor(config);

        assertEquals("1", config[0].login);
        assertEquals("2", config[0].register);
        assertEquals("blue", config[0].popup);
        // the body went encrypted and carried the device's params, from which the server made the device code
        List<StandInServer.Request> sent = server.received(URI.create(UrlConfig.configUrl).getPath());
        JSONObject request = new JSONObject(CryptoUtil.decrypt(sent.get(sent.size() - 1).text()));
        assertEquals(CryptoUtil.md5(request.optString("android_id")), config[0].deviceCode);
    }

    @Test
    public void aFailedRequestIsRetriedOnTheReplacementHostWhichIsThenKept() throws Exception {
        StandInServer server = StandInServer.start();
        SdkStandIn.unreachable.add(UrlConfig.urlA);
        Context context = RuntimeEnvironment.getApplication();
        String replacementPath = URI.create(UrlConfig.configUrl.replace(UrlConfig.urlA, UrlConfig.urlAReplacement)).getPath();
        int before = server.received(replacementPath).size();

        ConfigCmd cmd = new ConfigCmd();
        Object[] result = send(cmd, context, cmd.buildParamsJson(context));
        assertNull(result[1]);
        assertEquals("0", cmd.parseConfig((String) result[0]).code);
        assertEquals(before + 1, server.received(replacementPath).size());
        assertTrue(LocalStorageMain.getInstance(context).getLong(PrefKeys.lastTimeA, 0) > 0);

        // within the next minutes the replacement is asked first, even with the first host back
        SdkStandIn.unreachable.clear();
        int primary = server.received(URI.create(UrlConfig.configUrl).getPath()).size();
        send(cmd, context, cmd.buildParamsJson(context));
        assertEquals(before + 2, server.received(replacementPath).size());
        assertEquals(primary, server.received(URI.create(UrlConfig.configUrl).getPath()).size());
    }

    @Test
    public void noServerAnsweringEndsInTheFailureCallback() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        final int port = socket.getLocalPort();
        socket.close();
        BaseCommand<String, String> cmd = new BaseCommand<String, String>() {
            @Override
            protected String getUrl() {
                return "http://127.0.0.1:" + port + "/" + UrlConfig.urlA + "/init/config";
            }
        };
        Object[] result = send(cmd, RuntimeEnvironment.getApplication(), "{}");
        assertNull(result[0]);
        assertEquals(302, result[1]);
    }

    /** Runs the command and gives {result, error code} once its callback came. */
    private static Object[] send(BaseCommand<String, String> cmd, Context context, String params) throws Exception {
        final Object[] result = new Object[2];
        final boolean[] done = new boolean[1];
        cmd.execute(context, params, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data, String tag) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String tag) {
                result[1] = errorCode;
                done[0] = true;
            }
        });
        waitFor(done);
        return result;
    }

    private static void waitFor(Object array) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            Object first = java.lang.reflect.Array.get(array, 0);
            if (first != null && !Boolean.FALSE.equals(first)) {
                return;
            }
            Thread.sleep(20);
        }
        assertNotNull("no answer", null);
    }
}
