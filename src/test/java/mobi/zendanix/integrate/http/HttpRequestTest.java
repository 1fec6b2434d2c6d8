package mobi.zendanix.integrate.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import mobi.zendanix.integrate.result.LoginResult;
import mobi.zendanix.integrate.result.parser.LoginParser;
import mobi.zendanix.integrate.util2.DataCodec;
import mobi.zendanix.integrate.util2.PrefsStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInServer;

/** DefaultGameMethod's transport: an encoded POST, the parsed reply, and the retry on the backup host. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final Object[] outcome = new Object[1];
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aLoginVerifyRoundTripsThroughTheCodecAndParser() throws Exception {
        String openId = "open-" + System.nanoTime();
        new HttpRequest<LoginResult>(activity, null, new LoginParser(), this.<LoginResult>callback())
                .request("https://passport.gamesdk.example/rh_center/user_verify",
                        new JSONObject().put("other_open_id", openId).put("other_token", "t1").toString());
        LoginResult result = (LoginResult) await();
        assertEquals(openId, result.getChannelOpenId());
        assertTrue(result.isRegister());
    }

    @Test
    public void aFailedRequestIsRetriedOnTheBackupHostWhichIsThenKept() throws Exception {
        // a command whose first host is down: it answers only the second request, with what it was sent
        final AtomicInteger requests = new AtomicInteger();
        StandInServer.start().handle("/rh_api/backup_check", new StandInServer.Handler() {
            public byte[] answer(StandInServer.Request request) {
                return requests.incrementAndGet() == 1 ? null : request.text().getBytes(StandardCharsets.UTF_8);
            }
        });
        new HttpRequest<String>(activity, this.<String>callback())
                .request("https://api.gamesdk.example/rh_api/backup_check", "{\"n\":1}");
        assertEquals("{\"n\":1}", await());
        assertEquals(2, requests.get());
        assertTrue(PrefsStore.get(activity).getLong("rh_backup_domain_api_19meng_enable_time", 0) > 0);
    }

    @Test
    public void aGetRequestIsSentAsGet() throws Exception {
        StandInServer.start().handle("/rh_api/method_check", new StandInServer.Handler() {
            public byte[] answer(StandInServer.Request request) throws Exception {
                return DataCodec.encode(request.method).getBytes(StandardCharsets.UTF_8);
            }
        });
        new HttpRequest<String>(activity, HttpRequest.methodGet, this.<String>callback())
                .request("https://api.gamesdk.example/rh_api/method_check", "");
        assertEquals("GET", await());
    }

    @Test
    public void aRequestThatOutlastsItsTimeoutFailsAsANetworkError() throws Exception {
        StandInServer.start().handle("/rh_center/slow", new StandInServer.Handler() {
            public byte[] answer(StandInServer.Request request) throws Exception {
                Thread.sleep(1000);
                return null;
            }
        });
        HttpRequest<String> request = new HttpRequest<String>(activity, this.<String>callback());
        request.setLoadingTimeout(200);
        request.request("https://passport.gamesdk.example/rh_center/slow", "{}");
        // the timer counts on the device's clock
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals("failure -1 网络错误，网络不给力", outcome[0]);
    }

    private <T> ResultCallback<T> callback() {
        return new ResultCallback<T>() {
            public void onSuccess(T result) {
                outcome[0] = result;
            }

            public void onFailure(int code, String message) {
                outcome[0] = "failure " + code + " " + message;
            }
        };
    }

    private Object await() throws Exception {
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return outcome[0];
    }
}
