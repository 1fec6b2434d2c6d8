/*
 * STAND-IN: the SDK server's core commands (exit popup with its picture, user-memory backup,
 * anti-addiction state) and the companion app's guide-install report, which can't be had here.
 * Speaks SdkStandIn's protocol. State lives in memory: the exit popup that a run or a test sets,
 * the backed-up account data by device key, and the device codes handed out by the guide report.
 */
package standin;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.StorageKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;

import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class CoreStandIn {
    public static final String EXIT_PICTURE = "/standin/exit/";

    /** The exit popup: title, link and link type; its picture is drawn per game. */
    public static final JSONObject exitPop = new JSONObject();

    /** Backed-up account data (the SDK's KEY_* fields), by the device key the SDK signs. */
    public static final Map<String, JSONObject> userMem = new HashMap<String, JSONObject>();

    private CoreStandIn() {
    }

    public static void register(StandInServer server) throws Exception {
        exitPop.put("title", "退出公告").put("link", "").put("link_taxomony", "3").put("ad_class_id", "1");
        SdkStandIn.command(server, UrlConfig.exitPopUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                JSONObject data = new JSONObject(exitPop.toString()).put("image_url_arr", new JSONObject()
                        .put("image_url_img_0", SdkStandIn.address() + EXIT_PICTURE + request.optString("game_id") + ".png"));
                return SdkStandIn.reply("0", "").put("data", data);
            }
        });
        server.handle(EXIT_PICTURE, new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                return picture(request.path.substring(EXIT_PICTURE.length()).hashCode());
            }
        });
        SdkStandIn.command(server, UrlConfig.setUserMemUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                if (request.optString("key").isEmpty() || request.optJSONObject("data") == null) {
                    return SdkStandIn.reply("1", "参数错误");
                }
                synchronized (userMem) {
                    userMem.put(request.getString("key"), request.getJSONObject("data"));
                }
                return SdkStandIn.reply("0", "");
            }
        });
        SdkStandIn.command(server, UrlConfig.getUserMemUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                JSONObject saved;
                synchronized (userMem) {
                    saved = userMem.get(request.optString("key"));
                }
                JSONObject data = new JSONObject().put("is_open", saved != null);
                if (saved != null) {
                    data.put("save_user_list", saved.optString(StorageKeys.KEY_USER_LIST))
                            .put("save_phone", saved.optString(StorageKeys.KEY_PHONE))
                            .put("save_one_key_phone", saved.optString(StorageKeys.KEY_ONE_KEY_PHONE))
                            .put("suspicious_identity", saved.optString(StorageKeys.KEY_SUSPICIOUS_IDENTITY));
                }
                return SdkStandIn.reply("0", "").put("data", data);
            }
        });
        // the state is on for a signed-in player whose real name is verified here
        SdkStandIn.command(server, UrlConfig.preventAddictionUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String coreUser = request.optString("core_user");
                boolean signedIn = false;
                synchronized (LoginStandIn.accounts) {
                    for (LoginStandIn.Account account : LoginStandIn.accounts) {
                        signedIn |= coreUser.equals(account.coreUser)
                                && request.optString("session_id").equals(account.sessionId);
                    }
                }
                if (!signedIn) {
                    return SdkStandIn.reply("1", "用户未登录");
                }
                boolean verified;
                synchronized (PreventStandIn.verified) {
                    verified = PreventStandIn.verified.containsKey(coreUser);
                }
                return SdkStandIn.reply("0", "")
                        .put("data", new JSONObject().put("prevent_addiction_state", verified));
            }
        });
        // the guide report's body is a query string, encrypted: it keeps or hands out the device code
        server.handle(URI.create(Constants2.Server.wjyGuideInstallUrl).getPath(), new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                Map<String, String> fields = new HashMap<String, String>();
                String body = CryptoUtil.decrypt(request.text());
                for (String pair : (body == null ? "" : body).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String deviceCode = fields.get("device_code");
                if (deviceCode == null || deviceCode.isEmpty()) {
                    deviceCode = UUID.randomUUID().toString().replace("-", "");
                }
                String reply = SdkStandIn.reply("0", "").put("data", deviceCode).toString();
                return CryptoUtil.encrypt(reply).getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    /** A banner picture in a colour of its own for each seed. */
    private static byte[] picture(int seed) throws Exception {
        BufferedImage image = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xFC8602 ^ (seed & 0x3F3F3F)));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
