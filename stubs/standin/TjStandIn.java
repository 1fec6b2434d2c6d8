/*
 * STAND-IN: the statistics server of mobi.zendanix.tj, which can't be had here. It takes the events
 * (POST /tj/event: the request JSON encoded with the SDK's own Codec) and the zipped user-action logs
 * (POST /tj/user_action: the zip's bytes as hex text, one request JSON a line), decodes them and keeps
 * them in memory so that a run or a test can read them. A body that does not decode gets a 404, and
 * so does every event while a test sets it unreachable.
 */
package standin;

import mobi.zendanix.tj.crypto.Codec;
import mobi.zendanix.tj.util.HexUtil;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

public final class TjStandIn {

    /** The events received, decoded, oldest first. */
    public static final List<JSONObject> events = new ArrayList<JSONObject>();

    /** The user actions received, one request JSON each, oldest first. */
    public static final List<JSONObject> userActions = new ArrayList<JSONObject>();

    /** While true the server acts as down: every upload gets a 404. */
    public static volatile boolean unreachable;

    public static void register(StandInServer server) {
        server.handle("/tj/event", new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                String json = Codec.decode(request.text());
                if (json == null || unreachable) {
                    return null;
                }
                synchronized (events) {
                    events.add(new JSONObject(json));
                    return received(events.size());
                }
            }
        });
        server.handle("/tj/user_action", new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(HexUtil.hexToBytes(request.text())));
                if (zip.getNextEntry() == null) {
                    return null;
                }
                BufferedReader lines = new BufferedReader(new InputStreamReader(zip, StandardCharsets.UTF_8));
                synchronized (userActions) {
                    for (String line; (line = lines.readLine()) != null; ) {
                        if (!line.isEmpty()) {
                            userActions.add(new JSONObject(line));
                        }
                    }
                    return received(userActions.size());
                }
            }
        });
    }

    /** The events with the key, oldest first. */
    public static List<JSONObject> events(String key) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        synchronized (events) {
            for (JSONObject event : events) {
                if (key.equals(event.optString("key"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    private static byte[] received(int count) throws Exception {
        return new JSONObject().put("code", 0).put("received", count).toString().getBytes(StandardCharsets.UTF_8);
    }
}
