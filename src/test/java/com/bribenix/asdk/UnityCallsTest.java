package com.bribenix.asdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.bribenix.idlesurvivor.MainActivity;
import com.bribenix.start.Device;
import com.unity3d.player.UnityPlayer;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.prevent.TestViews;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.GameStandIn;
import standin.SdkStandIn;
import standin.StandInServer;

/** The game's jobs as Unity calls MainActivity, after the app started through its launcher chain. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    private static final String USER = "{\"type\":2,\"user\":\"{\\\"id\\\":1001,\\\"name\\\":\\\"hero\\\","
            + "\\\"serverId\\\":1,\\\"cTime\\\":1.7E9}\"}";
    private static final String ORDER = "{\"commodity_id\":7,\"commodity_name\":\"gems\",\"uid\":1001,"
            + "\"money\":\"600\",\"order_id\":\"o-1\"}";

    private final List<JSONObject> sent = new ArrayList<JSONObject>();
    private Device device;
    private MainActivity game;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // the game's singletons outlive a test, the application doesn't
        Field manager = SDKManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        ZendanixPay.inst = null;
        Field dialogs = DialogManager.class.getDeclaredField("instance");
        dialogs.setAccessible(true);
        dialogs.set(null, null);
        AccountStore.clearUserInfo(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UnityPlayer.listener = new UnityPlayer.Listener() {
            @Override
            public void onMessage(String gameObject, String method, String message) {
                try {
                    synchronized (sent) {
                        sent.add(new JSONObject(message));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
        device = new Device();
        device.launch("com.example.zendanix_demo.MyActivity", false);
        device.run(8000);
        game = (MainActivity) device.activity();
    }

    @After
    public void tearDown() {
        device.close();
        UnityPlayer.listener = null;
        GooglePay.paid = false;
        GameStandIn.withdraw();
    }

    @Test
    public void initWithoutAPatchLetsUnityGoOn() throws Exception {
        game.init("{\"channel_id\":5,\"check_update\":\"" + server() + GameStandIn.CHECK_UPDATE + "\"}");
        assertTrue(SDKManager.Instance().PaySdk() instanceof ZendanixPay);
        assertEquals("noandroidUpdating", await("noandroidUpdating").getString("func_name"));
    }

    @Test
    public void initUnpacksAPublishedPatchAndTellsUnity() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("Data/"));
        out.putNextEntry(new ZipEntry("Data/level1.bin"));
        out.write("level one".getBytes(StandardCharsets.UTF_8));
        out.close();
        GameStandIn.publish(zip.toByteArray());

        game.init("{\"channel_id\":5,\"check_update\":\"" + server() + GameStandIn.CHECK_UPDATE + "\"}");
        File patch = new File(await("androidUpdated").getString("path"));
        assertEquals("level one", new String(java.nio.file.Files.readAllBytes(new File(patch, "Data/level1.bin").toPath()),
                StandardCharsets.UTF_8));
        assertTrue(find("noandroidUpdating") == null);
    }

    @Test
    public void loginThroughTheSdkScreensTellsUnityTheUser() throws Exception {
        init(5);
        game.login("{}");
        device.run(2000);
        device.tap("进入游戏");
        device.run(2000);
        device.tap("保存截图");
        JSONObject success = await("loginSuccess");
        assertTrue(success.getString("user_id").length() > 0);
        assertTrue(success.getString("session").length() > 0);
        assertEquals("zendanix", success.getString("game_channel"));
    }

    @Test
    public void anUnpaidOrderFails() throws Exception {
        init(5);
        game.userUpdate(USER);
        game.pay(ORDER);
        assertEquals("o-1", await("payFailed").getString("order_id"));
    }

    @Test
    public void anOrderWithoutItsMoneyFails() throws Exception {
        init(5);
        game.userUpdate(USER);
        game.pay(ORDER.replace("\"money\":\"600\",", ""));
        assertEquals("o-1", await("payFailed").getString("order_id"));
    }

    @Test
    public void aPaidOrderIsRecordedListedAndDeleted() throws Exception {
        GooglePay.paid = true;
        init(1);
        game.pay(ORDER);
        assertEquals("o-1", await("paySuccessed").getString("order_id"));
        game.checkRecords("{\"uid\":1001}");
        String record = await("checkedRecords").getJSONObject("records").getJSONArray("1").getString(0);
        assertEquals("o-1", new JSONObject(record).getString("order_id"));

        sent.clear();
        game.deleteRecords("{\"uid\":1001,\"order_id\":\"o-1\"}");
        game.checkRecords("{\"uid\":1001}");
        assertEquals(0, await("checkedRecords").getJSONObject("records").getJSONArray("1").length());
    }

    @Test
    public void anAdvertisementBeforeInitAndWithoutARewardFails() throws Exception {
        game.showAdvertisement("{}");
        assertEquals("showAdvertisement is error", await("rewardFailed").getString("code"));
        sent.clear();
        init(1);
        game.showAdvertisement("{}");
        assertEquals("no reward", await("rewardFailed").getString("code"));
    }

    @Test
    public void aDialogWithoutAnSdkSendsTheChosenButtonsCallback() throws Exception {
        game.showDialog("{\"title\":\"Quit?\",\"msg\":\"Leave the game\",\"sure_label\":\"Yes\","
                + "\"cancel_label\":\"No\",\"sure_callback\":\"onQuit\",\"cancel_callback\":\"onStay\"}");
        device.run(200);
        device.tap("No");
        assertEquals("onStay", await("onStay").getString("func_name"));
        assertTrue(find("onQuit") == null);
    }

    @Test
    public void badJsonIsReportedAsAnException() throws Exception {
        game.pay("{not json");
        assertTrue(await("getException").getString("error").contains("JSONException"));
    }

    @Test
    public void backOpensTheSdksExitDialogWhoseConfirmExitsTheGame() throws Exception {
        init(5);
        device.back();
        device.run(1000);
        device.tap("退出游戏");
        await("exitGame");
    }

    @Test
    public void theExitDialogsGiftDownloadsTheAppAndOpensTheInstaller() throws Exception {
        TestViews.forgetFileProviderRoots();
        init(5);
        device.back();
        device.run(1000);
        device.tap("领取礼包");
        device.run(1000);
        device.tap("Button"); // the install guide's download button
        device.runUntil(() -> !device.elsewhere.isEmpty());

        Intent installer = device.elsewhere.get(0);
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(game.getExternalFilesDir(null), installer.getData().getLastPathSegment());
        assertArrayEquals(SdkStandIn.files.get("app.apk"), java.nio.file.Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void logoutTellsUnity() throws Exception {
        init(5);
        game.logout("{}");
        await("logoutSuccess");
    }

    private void init(int channel) throws Exception {
        game.init("{\"channel_id\":" + channel + ",\"check_update\":\"\"}");
        await("noandroidUpdating");
        device.run(2000);
    }

    private JSONObject await(final String funcName) throws Exception {
        device.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return find(funcName) != null;
            }
        });
        JSONObject message = find(funcName);
        assertTrue("Unity got no " + funcName + " but " + sent, message != null);
        return message;
    }

    private JSONObject find(String funcName) throws Exception {
        synchronized (sent) {
            for (JSONObject message : sent) {
                if (message.getString("func_name").equals(funcName)) {
                    return message;
                }
            }
        }
        return null;
    }

    private static String server() {
        return System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS);
    }
}
