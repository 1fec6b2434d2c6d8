package mobi.zendanix.sdk;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.zendanix.sdk.app.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class ZendaNixSDKTest {

    @Test
    public void appInfoComesFromThePackageAndTheManifestMetaData() {
        Context context = RuntimeEnvironment.getApplication();
        AppInfo info = ZendaNixSDK.getInstance(context).getAppInfo();
        assertEquals("com.bribenix.idlesurvivor", info.getPackageName());
        assertEquals("1.0", info.getVersion());
        assertEquals(1, info.getVersionCode());
        // the APK carries no packaging config, so the ids are the manifest's
        assertEquals("1001", info.getPackageId());
        assertEquals("1", info.getChannelId());
        assertEquals("", info.getChannelParam1());
    }
}
