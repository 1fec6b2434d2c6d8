/*
 * STAND-IN: the fusion layer's server (mobi.zendanix.integrate: agreement, update check, notices,
 * orders, login verification, user data), which can't be had here. Bodies and replies go through the
 * project's own codec (util2.DataCodec); replies are {code, message, data}. It keeps its state in
 * memory and answers from what it was sent.
 */
package standin;

import mobi.zendanix.integrate.util2.DataCodec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class IntegrateStandIn {

    /** The agreement's versions; a run or a test may raise them. */
    public static int privacyVersion = 1;
    public static int userVersion = 1;

    /** The new version that update_app offers (version_code, update_url, show_time, update_type, content); none when empty. */
    public static final JSONObject update = new JSONObject();

    /** The notices that channel_msg gives ({title, content} each). */
    public static final JSONArray notices = new JSONArray();

    /** Orders created through get_order_id, by their order id. */
    public static final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

    /** Verified players: the channel's open id to the core user. */
    private static final Map<String, String> users = new HashMap<String, String>();

    /** User data kept by set_user_mem, by key. */
    private static final Map<String, JSONObject> userMem = new HashMap<String, JSONObject>();

    private interface Command {
        JSONObject answer(JSONObject request) throws Exception;
    }

    public static void register(StandInServer server) {
        add(server, "/rh_api/service/new_custom/get_agree", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                return ok(new JSONObject().put("privacy_version", privacyVersion).put("user_version", userVersion)
                        .put("user_url", SdkStandIn.address() + "/agreement/user.html")
                        .put("privacy_url", SdkStandIn.address() + "/agreement/privacy.html"));
            }
        });
        server.handle("/agreement/", new StandInServer.Handler() {
            public byte[] answer(StandInServer.Request request) {
                String title = request.path.endsWith("privacy.html") ? "隐私政策" : "用户协议";
                return ("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        });
        add(server, "/rh_api/service/update/update_app", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                synchronized (update) {
                    return update.length() == 0 ? reply("1", "已是最新版本") : ok(new JSONObject(update.toString()));
                }
            }
        });
        add(server, "/rh_api/service/message/channel_msg", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                return ok(new JSONObject().put("notices", notices));
            }
        });
        add(server, "/rh_api/get_order_id", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                String orderId = UUID.randomUUID().toString().replace("-", "");
                JSONObject order = new JSONObject().put("order_id", orderId)
                        .put("co_order_id", request.optString("co_order_id"))
                        .put("amount", request.optString("amount"));
                synchronized (orders) {
                    orders.put(orderId, order);
                }
                return ok(order);
            }
        });
        add(server, "/rh_center/user_verify", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                String openId = request.optString("other_open_id");
                if (openId.isEmpty() || request.optString("other_token").isEmpty()) {
                    return reply("1", "登录验证失败");
                }
                boolean register;
                String coreUser;
                synchronized (users) {
                    register = !users.containsKey(openId);
                    if (register) {
                        users.put(openId, "zx" + (100000 + users.size()));
                    }
                    coreUser = users.get(openId);
                }
                return ok(new JSONObject().put("core_user", coreUser).put("open_id", openId)
                        .put("login_account", coreUser).put("channel_open_id", openId)
                        .put("session_id", UUID.randomUUID().toString().replace("-", ""))
                        .put("additional", "").put("doubtable_id", request.optString("doubtable_id"))
                        .put("is_register", register ? 1 : 0));
            }
        });
        add(server, "/rh_center/set_user_mem", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                synchronized (userMem) {
                    userMem.put(request.optString("key"), request.optJSONObject("data"));
                }
                return ok(new JSONObject());
            }
        });
        add(server, "/rh_center/get_user_mem", new Command() {
            public JSONObject answer(JSONObject request) throws Exception {
                JSONObject data;
                synchronized (userMem) {
                    data = userMem.get(request.optString("key"));
                }
                return ok(data == null ? new JSONObject() : data);
            }
        });
    }

    private static JSONObject reply(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return reply("0", "").put("data", data);
    }

    private static void add(StandInServer server, String path, final Command command) {
        server.handle(path, new StandInServer.Handler() {
            public byte[] answer(StandInServer.Request request) throws Exception {
                String json = DataCodec.decode(request.text());
                JSONObject fields = json == null ? new JSONObject() : new JSONObject(json);
                return DataCodec.encode(command.answer(fields).toString()).getBytes(StandardCharsets.UTF_8);
            }
        });
    }
}
