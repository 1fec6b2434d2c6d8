package com.veldezo.zendanix.sdk.nativelib;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.veldezo.zendanix.sdk.game.device.Collectable;
import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayParams;
import com.veldezo.zendanix.sdk.game.payment.Payable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {

    @Test
    public void thePaymentAndDeviceCheckPluginsAreLoadedAndPaymentStaysUnpaid() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] loaded = new Object[2];
        new PluginLoader<Payable>().loadPlugin(activity, 2, new PluginLoader.PluginLoadListener<Payable>() {
            public void onLoaded(Payable plugin) {
                loaded[0] = plugin;
            }
        });
        new PluginLoader<Collectable>().loadPlugin(activity, 3, new PluginLoader.PluginLoadListener<Collectable>() {
            public void onLoaded(Collectable plugin) {
                loaded[1] = plugin;
            }
        });
        final int[] code = new int[1];
        ((Payable) loaded[0]).pay(activity, new PayParams(), new PayCallback() {
            public void onCallback(int resultCode, JSONObject data, Activity a) {
                code[0] = resultCode;
            }
        });
        assertEquals(PayCallback.ResultCodes.PAY_FAILED, code[0]);
        assertEquals(true, loaded[1] instanceof Collectable);
    }
}
