/*
 * STAND-IN: the game SDK's own server (config, SMS codes, sign-in, ...), a sign-in service that can't be had
 * here. It speaks the command layer's protocol (com.veldezo.zendanix.sdk.base.cmd.BaseCommand): the request
 * body is JSON encrypted with the SDK's CryptoUtil, the reply is JSON encrypted the same way (or plain, for the
 * commands whose reply the SDK reads unencrypted). It keeps its state in memory and answers from what it was sent.
 *
 * How another part adds a command, in its own stubs/standin/<Part>StandIn.java, whose register(StandInServer)
 * StandInServer.start() calls:
 *
 *     SdkStandIn.command(server, Constants2.Urls.LOGIN, new SdkStandIn.Command() {
 *         public Object answer(JSONObject request) throws Exception { // the decrypted request's fields (+ query ones)
 *             return SdkStandIn.reply("0", "登录成功")           // a JSONObject, a String or any Gson-able object;
 *                     .put("data", ...);                         // null answers 404
 *         }
 *     });
 *
 * The URL is the SDK's own constant: its path picks the command. Use SdkStandIn.plainCommand(...) where the
 * command does not decrypt the reply (decryptsResponse() false). A command answers on its host's every name
 * (urlA, urlAAlt and their replacements). Shared state: accounts, boundPhones, smsCode(phone), config (the init
 * config's data), unreachable (hosts that act as down).
 */
package standin;

import com.google.gson.Gson;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SdkStandIn {

    /** Answers one command from the request's fields. */
    public interface Command {
        Object answer(JSONObject request) throws Exception;
    }

    /** The config command's data fields (keys of DeviceKeys); a run or a test may change them. */
    public static final JSONObject config = new JSONObject();

    /** Accounts registered through the stand-in: name to password (the login part fills it). */
    public static final Map<String, String> accounts = new HashMap<String, String>();

    /** Phones bound through the stand-in: account name to phone (the login part fills it). */
    public static final Map<String, String> boundPhones = new HashMap<String, String>();

    /** The latest app version that the download command gives (its upper-case fields). */
    public static final JSONObject release = new JSONObject();

    /** Files the stand-in serves for download, by name, under FILES (app.apk from the start); a run or a test puts them. */
    public static final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());

    private static final String FILES = "/files/";

    /** Hosts (UrlConfig.urlA, ...) that act as down: their commands get no answer (404). */
    public static final Set<String> unreachable = Collections.synchronizedSet(new HashSet<String>());

    private static final String[][] HOSTS = {
            {UrlConfig.urlA, UrlConfig.urlAAlt, UrlConfig.urlAReplacement, UrlConfig.urlAAltReplacement},
            {UrlConfig.urlB, UrlConfig.urlBAlt, UrlConfig.urlBReplacement, UrlConfig.urlBAltReplacement},
            {UrlConfig.urlC, UrlConfig.urlCAlt, UrlConfig.urlCReplacement, UrlConfig.urlCAltReplacement},
            {UrlConfig.urlD, UrlConfig.urlDAlt}};

    private static final Map<String, String> smsCodes = new HashMap<String, String>();
    private static final Map<String, String> imageCodes = new HashMap<String, String>();
    private static final Map<String, Integer> smsTimes = new HashMap<String, Integer>();
    private static final Random random = new Random();

    private SdkStandIn() {
    }

    public static void register(StandInServer server) throws Exception {
        config.put(DeviceKeys.LOGIN, "1");
        config.put(DeviceKeys.REGISTER, "1");
        config.put(DeviceKeys.EXTRA_INFO, new JSONObject().put(DeviceKeys.EXTRA_VALUE, "default_surface"));
        config.put(DeviceKeys.GROUP_INFO, new JSONObject().put(DeviceKeys.NAME, "示例游戏"));
        config.put(DeviceKeys.CHANNELS, new JSONArray());

        command(server, UrlConfig.configUrl, new Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                JSONObject data = new JSONObject(config.toString());
                // the device code the SDK keeps: the one it sent, else one made from its android id
                String deviceCode = request.optString("device_code");
                data.put(DeviceKeys.DEVICE_CODE, deviceCode.length() > 0 ? deviceCode
                        : CryptoUtil.md5(request.optString("android_id")));
                return reply("0", "初始化成功").put(DeviceKeys.DATA, data);
            }
        });
        command(server, UrlConfig.remarkUrl, new Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                return reply("0", "")
                        .put("url", UrlConfig.agreementUrl)
                        .put("urlText", "用户协议")
                        .put("rightTop", "")
                        .put("rightBottom", "");
            }
        });
        plainCommand(server, UrlConfig.verifyCodeUrl, new Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String code = String.valueOf(1000 + random.nextInt(9000));
                synchronized (smsCodes) {
                    imageCodes.put(phoneOf(request), code);
                }
                return "data:image/png;base64," + Base64.getEncoder().encodeToString(picture(code));
            }
        });
        release.put("TITLE", "新版本").put("ID", "1").put("VERSION_NAME", "1.0.0").put("VERSION_CODE", "1")
                .put("WORK_VERSION_CODE", "1").put("CONTENT", "").put("VERSION_TIME", "")
                .put("DOWNLOAD_URL", address() + FILES + "app.apk");
        plainCommand(server, UrlConfig.downloadUrl, new Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                return reply("0", "").put(DeviceKeys.DATA, release);
            }
        });
        files.put("app.apk", app());
        server.handle(FILES, new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) {
                return files.get(request.path.substring(FILES.length()));
            }
        });
        command(server, UrlConfig.SEND_SMS, new Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String phone = phoneOf(request);
                if (!phone.matches("1\\d{10}")) {
                    return reply("1", "请输入正确的手机号");
                }
                synchronized (smsCodes) {
                    String imageCode = imageCodes.get(phone);
                    if (imageCode != null && !imageCode.equals(request.optString("verify_image_code"))) {
                        return reply("1", "图形验证码错误");
                    }
                }
                String code = String.valueOf(1000 + random.nextInt(9000)); // the SDK's code fields take four digits
                int times;
                synchronized (smsCodes) {
                    smsCodes.put(phone, code);
                    times = smsTimes.containsKey(phone) ? smsTimes.get(phone) + 1 : 1;
                    smsTimes.put(phone, times);
                }
                System.out.println("sms -> " + phone + " " + code); // the message as the phone would show it
                JSONObject data = new JSONObject().put("service", request.optString("service"))
                        .put("times", times).put("verify_expire", 60);
                return reply("0", "验证码已发送").put(DeviceKeys.DATA, data);
            }
        });
    }

    /** The phone the request names, else the one bound to its account. */
    private static String phoneOf(JSONObject request) {
        String phone = request.optString("phone");
        if (phone.length() == 0 && boundPhones.containsKey(request.optString("login_account"))) {
            phone = boundPhones.get(request.optString("login_account"));
        }
        // the reset of the login password by phone names only its user (core user and session)
        LoginStandIn.Account account = phone.length() == 0 ? FloatStandIn.account(request) : null;
        if (account != null) {
            phone = account.phone;
        }
        return phone;
    }

    /** A placeholder for the app that the SDK downloads: a small zip archive, as an APK is. */
    private static byte[] app() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("placeholder.txt"));
        zip.write("stand-in app".getBytes(StandardCharsets.UTF_8));
        zip.close();
        return bytes.toByteArray();
    }

    /** A PNG that shows the digits, drawn as seven-segment figures. */
    private static byte[] picture(String digits) throws Exception {
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] rects = {{0, 0, 20, 4}, {16, 0, 4, 18}, {16, 18, 4, 18}, {0, 32, 20, 4}, {0, 18, 4, 18},
                {0, 0, 4, 18}, {0, 16, 20, 4}};
        BufferedImage image = new BufferedImage(10 + digits.length() * 28, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < digits.length(); i++) {
            int mask = segments[digits.charAt(i) - '0'];
            for (int k = 0; k < 7; k++) {
                if ((mask & (1 << k)) != 0) {
                    g.fillRect(10 + i * 28 + rects[k][0], 7 + rects[k][1], rects[k][2], rects[k][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Adds a command whose request and reply are encrypted with CryptoUtil. */
    public static void command(StandInServer server, String url, Command command) {
        add(server, url, command, false);
    }

    /** Adds a command whose reply goes plain (the SDK doesn't decrypt it). */
    public static void plainCommand(StandInServer server, String url, Command command) {
        add(server, url, command, true);
    }

    /** The SMS code last issued to the phone, or null. */
    public static String smsCode(String phone) {
        synchronized (smsCodes) {
            return smsCodes.get(phone);
        }
    }

    /** A reply with the command layer's code ("0" = success) and message. */
    public static JSONObject reply(String code, String message) throws Exception {
        return new JSONObject().put(DeviceKeys.CODE, code).put(DeviceKeys.MESSAGE, message);
    }

    /** The stand-in server's address, as the setting gives it. */
    public static String address() {
        return System.getProperty(StandInServer.SETTING, StandInServer.DEFAULT_ADDRESS);
    }

    private static void add(StandInServer server, String url, final Command command, final boolean plain) {
        StandInServer.Handler handler = new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) throws Exception {
                if (unreachable.contains(request.path.split("/")[1])) {
                    return null;
                }
                Object reply = command.answer(fields(request));
                if (reply == null) {
                    return null;
                }
                String text = reply instanceof JSONObject || reply instanceof String ? reply.toString()
                        : new Gson().toJson(reply);
                return (plain ? text : CryptoUtil.encrypt(text)).getBytes(StandardCharsets.UTF_8);
            }
        };
        // the same command on the host's other names: its alternate, and the replacements tried on failure
        for (String[] names : HOSTS) {
            if (url.contains(names[0])) {
                for (String name : names) {
                    server.handle(URI.create(url.replace(names[0], name)).getPath(), handler);
                }
                return;
            }
        }
        server.handle(URI.create(url).getPath(), handler);
    }

    /** The request's fields: its decrypted JSON body, plus the query's parameters. */
    static JSONObject fields(StandInServer.Request request) throws Exception {
        String body = request.text();
        String json = CryptoUtil.decrypt(body);
        if (json == null || json.isEmpty()) {
            json = CryptoUtil.decryptAlternate(body);
        }
        if (json == null || json.isEmpty()) {
            json = body;
        }
        JSONObject fields = json.trim().startsWith("{") ? new JSONObject(json) : new JSONObject();
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }
}
