package com.veldezo.zendanix.sdk.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FileDownloader2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void downloadReportsSizeAndProgressThenCompletesOnTheMainThread() throws Exception {
        final byte[] apk = new byte[10000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        StandInServer.start().handle("/test/download/", new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) {
                return apk;
            }
        });
        final int[] reported = {-1, -1, -1};
        final CountDownLatch written = new CountDownLatch(1);
        File dir = new File(folder.getRoot(), "not/yet/there");

        new FileDownloader2().download(dir.getPath(), "game.apk",
                System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS) + "/test/download/game.apk",
                new FileDownloader2.DownloadListener2() {
                    @Override
                    public void onTotalSize(int totalSize) {
                        reported[0] = totalSize;
                    }

                    @Override
                    public void onProgress(int completeSize, int totalSize) {
                        reported[1] = completeSize;
                        if (completeSize == totalSize) {
                            written.countDown();
                        }
                    }

                    @Override
                    public void onComplete(int completeSize) {
                        reported[2] = completeSize;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        assertTrue(written.await(10, TimeUnit.SECONDS));
        assertEquals(apk.length, reported[0]);
        assertEquals(apk.length, reported[1]);
        for (int i = 0; i < 50 && reported[2] == -1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(apk.length, reported[2]);
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "game.apk").toPath()));
    }

    @Test
    public void aDownloadTheServerRefusesIsReportedAsAFailure() throws Exception {
        final CountDownLatch failed = new CountDownLatch(1);
        new FileDownloader2().download(folder.getRoot().getPath(), "game.apk",
                System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS) + "/test/missing/game.apk",
                new FileDownloader2.DownloadListener2() {
                    @Override
                    public void onTotalSize(int totalSize) {
                    }

                    @Override
                    public void onProgress(int completeSize, int totalSize) {
                    }

                    @Override
                    public void onComplete(int completeSize) {
                    }

                    @Override
                    public void onFailure() {
                        failed.countDown();
                    }
                });
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }
}
