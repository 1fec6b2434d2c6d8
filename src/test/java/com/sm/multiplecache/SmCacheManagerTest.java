package com.sm.multiplecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.sm.multiplecache.config.CacheConfig;
import com.sm.multiplecache.util.CacheFiles;
import com.sm.multiplecache.util.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmCacheManagerTest {
    private Application app;

    @Before
    public void grantStorage() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void waitForWrites() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        Dispatcher.getInstance().post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void keepsValuesAcrossARestartAndRestoresALostCopy() throws Exception {
        SmCacheManager cache = new SmCacheManager.Builder(app).setCacheFilename("restart").build();
        cache.put("account", "player1");
        cache.put("level", 7);
        waitForWrites();

        File internal = CacheFiles.getInternalFile(app, "restart");
        assertTrue(internal.delete());
        SmCacheManager restarted = new SmCacheManager.Builder(app).setCacheFilename("restart").build();
        assertEquals("player1", restarted.get("account"));
        assertEquals(7, restarted.get("level"));
        waitForWrites();
        assertTrue("the merge writes the lost copy again", internal.isFile());
    }

    @Test
    public void oneDamagedCopyLeavesTheOtherWhole() throws Exception {
        SmCacheManager cache = new SmCacheManager.Builder(app).setCacheFilename("damaged")
                .enableEncrypt(false).build();
        cache.put("account", "player2");
        waitForWrites();

        FileOutputStream out = new FileOutputStream(CacheFiles.getFile(app, CacheConfig.FILE_NAME, "damaged"));
        out.write("not json".getBytes());
        out.close();
        SmCacheManager restarted = new SmCacheManager.Builder(app).setCacheFilename("damaged")
                .enableEncrypt(false).build();
        assertEquals("player2", restarted.get("account"));
    }

    @Test
    public void withBothCopiesDamagedTheCacheStartsEmptyAndKeepsNewValues() throws Exception {
        SmCacheManager cache = new SmCacheManager.Builder(app).setCacheFilename("ruined")
                .enableEncrypt(false).build();
        cache.put("account", "player3");
        waitForWrites();

        for (File copy : new File[]{CacheFiles.getInternalFile(app, "ruined"),
                CacheFiles.getFile(app, CacheConfig.FILE_NAME, "ruined")}) {
            FileOutputStream out = new FileOutputStream(copy);
            out.write("not json".getBytes());
            out.close();
        }
        SmCacheManager restarted = new SmCacheManager.Builder(app).setCacheFilename("ruined")
                .enableEncrypt(false).build();
        restarted.put("level", 8);
        assertEquals(8, restarted.get("level"));
    }
}
