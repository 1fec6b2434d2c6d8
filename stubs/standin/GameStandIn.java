/*
 * STAND-IN: the game's own server for its hot update, which can't be had here. GET /game/check_update
 * answers {"patch_url": ...} naming the newest patch put on it (and {} while there is none), and
 * GET /game/patch/<n>.zip gives that patch's zip. Patches are kept in memory.
 */
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class GameStandIn {
    public static final String CHECK_UPDATE = "/game/check_update";
    private static final String PATCH = "/game/patch/";

    private static final List<byte[]> patches = new ArrayList<byte[]>();

    /** Puts a patch zip on the server, as the game's team does; check_update names the newest. */
    public static void publish(byte[] zip) {
        synchronized (patches) {
            patches.add(zip);
        }
    }

    /** Takes every patch off the server. */
    public static void withdraw() {
        synchronized (patches) {
            patches.clear();
        }
    }

    public static void register(StandInServer server) {
        server.handle(CHECK_UPDATE, new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                JSONObject answer = new JSONObject();
                synchronized (patches) {
                    if (!patches.isEmpty()) {
                        answer.put("patch_url", System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS)
                                + PATCH + (patches.size() - 1) + ".zip");
                    }
                }
                return answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        });
        server.handle(PATCH, new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) {
                String name = request.path.substring(PATCH.length()).replace(".zip", "");
                synchronized (patches) {
                    int n = name.matches("\\d+") ? Integer.parseInt(name) : -1;
                    return n >= 0 && n < patches.size() ? patches.get(n) : null;
                }
            }
        });
    }
}
