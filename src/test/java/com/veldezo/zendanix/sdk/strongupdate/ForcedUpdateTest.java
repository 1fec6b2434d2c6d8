package com.veldezo.zendanix.sdk.strongupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.prevent.TestViews;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;
import com.veldezo.zendanix.sdk.strongupdate.download.DownloadPaths;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateChecker;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.Callable;

import standin.PreventStandIn;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {
    private Application app;
    private byte[] apk;

    @Before
    public void publishARelease() throws Exception {
        StandInServer.start();
        TestViews.forgetFileProviderRoots();
        app = RuntimeEnvironment.getApplication();
        // the release is this build's own resource package, which the package manager can read
        Properties config = new Properties();
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        apk = Files.readAllBytes(new File(config.getProperty("android_resource_apk")).toPath());
        PreventStandIn.releaseVersion = 2;
        PreventStandIn.releaseApk = apk;
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void withdrawTheRelease() {
        PreventStandIn.releaseApk = null;
    }

    /** Taps "立即更新" and gives the installer's intent once the download is done. */
    private Intent updateNow(Intent updateScreen) throws Exception {
        GameUpdateActivity screen = Robolectric.buildActivity(GameUpdateActivity.class, updateScreen).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
        TestViews.find(screen.getWindow().getDecorView(), "立即更新").performClick();
        final Intent[] install = new Intent[1];
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        });
        return install[0];
    }

    @Test
    public void aNewerVersionOpensTheUpdateScreenWhichDownloadsAndInstalls() throws Exception {
        UpdateChecker.checkUpdate(app, 1, "sdk", 1, false, null);
        final Intent[] started = new Intent[1];
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                started[0] = shadowOf(app).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(GameUpdateActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra(Constants2.IntentExtras.URL);

        Intent install = updateNow(started[0]);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".zendanix.fileprovider", install.getData().getAuthority());
        assertArrayEquals(apk, Files.readAllBytes(new File(DownloadPaths.getApkFilePath(app, url)).toPath()));
    }

    /** The update screen for a release whose first half was downloaded before a pause. */
    private Intent halfDownloaded(int release) throws Exception {
        String url = System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS)
                + PreventStandIn.APK_PATH + release + ".apk";
        FileOutputStream half = new FileOutputStream(DownloadPaths.getApkFilePath(app, url));
        half.write(Arrays.copyOf(apk, apk.length / 2));
        half.close();
        DownloadPaths.autoStart = false;
        UpdateInstaller.saveDownloadCode(app, 4);
        return new Intent(app, GameUpdateActivity.class).putExtra(Constants2.IntentExtras.URL, url)
                .putExtra(Constants2.IntentExtras.TYPE, "1").putExtra(Constants2.IntentExtras.IS_LANDSCAPE, false);
    }

    @Test
    public void aPausedDownloadResumesWhereItStopped() throws Exception {
        Intent intent = halfDownloaded(2);
        File file = new File(DownloadPaths.getApkFilePath(app, intent.getStringExtra(Constants2.IntentExtras.URL)));
        assertEquals(Intent.ACTION_VIEW, updateNow(intent).getAction());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aDownloadThatBreaksOffIsNotInstalledAndCanBeContinued() throws Exception {
        // half of a release that the server no longer has
        Intent intent = halfDownloaded(3);
        final View screen = Robolectric.buildActivity(GameUpdateActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        TestViews.find(screen, "立即更新").performClick();
        TestViews.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return TestViews.find(screen, "继续更新") != null;
            }
        });
        assertEquals(3, UpdateInstaller.getStoredDownloadCode(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aReleaseForLaterIsOnlyCachedAndAnOlderOneClearsTheCache() throws Exception {
        final LocalStorageMain storage = LocalStorageMain.getInstance(app);
        PreventStandIn.releaseShowTime = "3";
        try {
            UpdateChecker.checkUpdate(app, 1, "sdk", 1, false, null);
            TestViews.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return storage.hasKey(Constants2.PrefKeys.updateUrlKey);
                }
            });
            assertEquals(null, shadowOf(app).getNextStartedActivity());
            assertTrue(storage.getString(Constants2.PrefKeys.updateUrlKey).endsWith(PreventStandIn.APK_PATH + "2.apk"));

            PreventStandIn.releaseVersion = 1;
            UpdateChecker.checkUpdate(app, 1, "sdk", 1, false, null);
            TestViews.waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !storage.hasKey(Constants2.PrefKeys.updateUrlKey);
                }
            });
            assertEquals(null, shadowOf(app).getNextStartedActivity());
        } finally {
            PreventStandIn.releaseShowTime = "1";
        }
    }
}
