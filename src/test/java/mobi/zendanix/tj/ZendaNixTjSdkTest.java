package mobi.zendanix.tj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bribenix.asdk.ZipUtil;
import com.veldezo.zendanix.sdk.base.share.TjUtils;

import mobi.zendanix.tj.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipFile;

import standin.StandInServer;
import standin.TjStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZendaNixTjSdkTest {

    private Context context;

    /** Up before the game's Application, which creates tj (from data.sm) and reports the start. */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /** The SDK's init starts tj. */
    @Before
    public void startTj() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TjUtils.tjInit(context);
    }

    @Test
    public void aLoginReachesTheStatisticsServerWithItsFields() throws Exception {
        TjUtils.login(context, "player1", "core1", "open1", 0);

        JSONObject data = await("login", 1).get(0).getJSONObject("data");
        assertEquals("player1", data.getString("_login_name"));
        assertEquals("core1", data.getString("_core_account"));
        assertEquals("open1", data.getString("_sdk_open_id"));
        assertEquals("zendanix", data.getString("_sdk_id"));
        assertEquals("1", data.getString("channel_id"));
        assertEquals("zendanix", data.getString("channel_label"));
        assertEquals("com.bribenix.idlesurvivor", data.getString("_package_name"));
        assertEquals(1001, data.getInt("_package_id"));
        // the SDK with an id reports the channel version as its own
        assertEquals("2.0.15", data.getString("_sdk_version"));
        assertEquals("RR3.5.6|2.0.6-zendanix2.0.15", data.getString("_sdk_full_version"));
        assertEquals(32, data.getString("_device_key").length());
        assertTrue(data.getString("_device_type").endsWith("#" + android.os.Build.MODEL));
        // the first start is reported too
        assertFalse(await("start_app", 1).isEmpty());
    }

    @Test
    public void theOnlineTimerReportsEachMinuteUntilStopped() throws Exception {
        int before = TjStandIn.events("online_v2").size();
        TjUtils.startOnline(context, "device", "player2", "core2");
        await("online_v2", before + 1);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        JSONObject data = await("online_v2", before + 2).get(before + 1).getJSONObject("data");
        assertEquals("player2", data.getString("_login_name"));
        // heartbeats keep milliseconds
        assertTrue(Long.parseLong(data.getString("_time")) > 1000000000000L);

        TjUtils.stopOnline(context);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        Thread.sleep(500);
        assertEquals(before + 2, TjStandIn.events("online_v2").size());
    }

    @Test
    public void anUncaughtExceptionIsReportedAsACrash() throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("tj test crash");
            }
        });
        thread.start();
        thread.join();

        JSONObject data = await("crash", 1).get(0).getJSONObject("data");
        assertEquals("java.lang.IllegalStateException", data.getString("_error_type"));
        assertTrue(data.getString("_error_content").contains("tj test crash"));
    }

    @Test
    public void anEventTheServerRefusedIsKeptAndSentAfterTheNextSuccess() throws Exception {
        int before = TjStandIn.events("register").size();
        TjStandIn.unreachable = true;
        try {
            TjUtils.register(context, "player3", "core3", "open3");
            // both attempts are refused
            Thread.sleep(1000);
        } finally {
            TjStandIn.unreachable = false;
        }
        assertEquals(before, TjStandIn.events("register").size());

        TjUtils.login(context, "player3", "core3", "open3", 0);
        JSONObject data = await("register", before + 1).get(before).getJSONObject("data");
        assertEquals("player3", data.getString("_login_name"));
    }

    @Test
    public void userActionsAreZippedAndUploadedWhenAnUrgentOneComes() throws Exception {
        int before = TjStandIn.userActions.size();
        TjUtils.clickEvent(context, "buffered", 5);
        TjUtils.clickEvent(context, "urgent", 70);

        long end = System.currentTimeMillis() + 10000;
        while (TjStandIn.userActions.size() < before + 2 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        List<JSONObject> actions = TjStandIn.userActions.subList(before, TjStandIn.userActions.size());
        assertEquals(2, actions.size());
        assertEquals("buffered", actions.get(0).getJSONObject("data").getString("ext_key"));
        assertEquals(70, actions.get(1).getJSONObject("data").getInt("_user_action_event_id"));
    }

    @Test
    public void aZippedFolderKeepsItsSubfolders() throws Exception {
        File pack = new File(context.getFilesDir(), "pack");
        new File(pack, "sub").mkdirs();
        Files.write(new File(pack, "a.txt").toPath(), "top".getBytes());
        Files.write(new File(pack, "sub/a.txt").toPath(), "inner".getBytes());
        File zip = new File(context.getFilesDir(), "pack.zip");
        ZipUtil.ZipFolder(pack.getPath(), zip.getPath());
        ZipFile entries = new ZipFile(zip);
        assertEquals("inner", new String(entries.getInputStream(entries.getEntry("pack/sub/a.txt")).readAllBytes()));
        entries.close();
    }

    @Test
    public void retentionIsFlaggedOnlyForTheNextDayAndTheFirstWeek() {
        TjUtils.dayStay(context, "late", "2024-03-01 10:00:00", "2024-03-09 10:00:00");
        TjUtils.dayStay(context, "next", "2024-02-28 23:00:00", "2024-02-29 01:00:00");
        TjUtils.dayStay(context, "week", "2024-03-01 10:00:00", "2024-03-08 10:00:00");

        PrefsHelper prefs = PrefsHelper.getInstance(context);
        assertFalse(prefs.getBoolean("next_day_late", false));
        assertFalse(prefs.getBoolean("a_week_late", false));
        assertTrue(prefs.getBoolean("next_day_next", false));
        assertTrue(prefs.getBoolean("a_week_next", false));
        assertFalse(prefs.getBoolean("next_day_week", false));
        assertTrue(prefs.getBoolean("a_week_week", false));
    }

    /** Waits up to 10 s until the server holds at least count events with the key. */
    private static List<JSONObject> await(String key, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (TjStandIn.events(key).size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        List<JSONObject> events = TjStandIn.events(key);
        assertTrue(key + ": " + events.size() + " < " + count, events.size() >= count);
        return events;
    }
}
