/*
 * STAND-IN: the SDK's anti-addiction, update and plugin servers, which can't be had here. Commands
 * (through SdkStandIn's protocol): the update check, the real-name verification, the online-time
 * upload, the age-warning tips and the plugin check; plus the APK download, which honours a Range
 * header with a 206 reply so that a download resumes. State lives in memory: the release that a run
 * or a test publishes, the players verified here (by core user) and each player's play time.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;

import org.json.JSONObject;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class PreventStandIn {
    public static final String APK_PATH = "/standin/apk/";

    /** The published release: version code, update type ("2" = may be skipped), show time, APK bytes. */
    public static int releaseVersion;
    public static String releaseType = "1";
    public static String releaseShowTime = "1";
    public static byte[] releaseApk;

    /** Play time a day, in seconds, for guests and for real-named minors. */
    public static long guestSeconds = 60 * 60;
    public static long minorSeconds = 60 * 60;
    /** The age rating that the age-warning tips give. */
    public static int ageRating = 12;

    /** Core user to the birth date (yyyyMMdd) of the ID card verified for them. */
    public static final Map<String, String> verified = new HashMap<String, String>();
    private static final Map<String, Long> played = new HashMap<String, Long>();
    private static final Map<String, String> issuedTime = new HashMap<String, String>();

    private PreventStandIn() {
    }

    public static void register(StandInServer server) {
        SdkStandIn.command(server, UrlConfig.updateAppUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                JSONObject reply = SdkStandIn.reply("0", "");
                if (releaseApk != null) {
                    reply.put("data", new JSONObject().put("version_code", releaseVersion)
                            .put("version_name", "1." + releaseVersion).put("update_type", releaseType)
                            .put("show_time", releaseShowTime).put("content", "新版本")
                            .put("game_id", request.optInt("game_id"))
                            .put("update_url", SdkStandIn.address() + APK_PATH + releaseVersion + ".apk"));
                }
                return reply;
            }
        });
        SdkStandIn.command(server, UrlConfig.verifyRealNameUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String coreUser = request.optString("core_user");
                String idNum = request.optString("id_num");
                String name = request.optString("user_real_name");
                if (!CryptoUtil.encrypt(coreUser + idNum + name + Constants2.secretKey).equals(request.optString("sign"))) {
                    return SdkStandIn.reply("1", "签名错误");
                }
                if (!name.matches("[\\u4e00-\\u9fa5·]{2,16}") || !validIdCard(idNum)) {
                    return SdkStandIn.reply("1", "姓名与身份证号码不匹配");
                }
                synchronized (verified) {
                    verified.put(coreUser, idNum.substring(6, 14));
                }
                return SdkStandIn.reply("0", "认证成功").put("data", new JSONObject().put("service", request.optString("service")));
            }
        });
        SdkStandIn.command(server, UrlConfig.uploadOnlineTimeUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                return onlineTime(request.optString("login_account"), request.optString("server_time"),
                        request.optLong("online_duration"));
            }
        });
        SdkStandIn.command(server, UrlConfig.ageWarningTipsUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                return SdkStandIn.reply("0", "").put("data",
                        new JSONObject().put("content", "本游戏适合" + ageRating + "岁以上的玩家进入。"));
            }
        });
        SdkStandIn.command(server, UrlConfig.pluginUrl, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                // no plugin build is published here: the one that ships with the app stays
                return SdkStandIn.reply("0", "").put("data", new JSONObject()
                        .put("version", request.optString("plugin_version")).put("url", ""));
            }
        });
        server.handleExchange(APK_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                serveApk(exchange);
            }
        });
    }

    private static synchronized JSONObject onlineTime(String coreUser, String serverTime, long seconds) throws Exception {
        // time counts once, when it comes with the server time that the last reply gave
        long used = played.containsKey(coreUser) ? played.get(coreUser) : 0;
        if (serverTime.length() > 0 && serverTime.equals(issuedTime.get(coreUser))) {
            used += seconds;
            played.put(coreUser, used);
        }
        String now = String.valueOf(System.currentTimeMillis());
        issuedTime.put(coreUser, now);
        String birth;
        synchronized (verified) {
            birth = verified.get(coreUser);
        }
        int age = birth == null ? -1 : age(birth);
        boolean adult = age >= 18;
        long allowance = birth == null ? guestSeconds : minorSeconds;
        JSONObject data = new JSONObject().put("is_real_name", birth == null ? 0 : 1).put("is_adult", adult ? 1 : 0)
                .put("is_open", adult ? 0 : 1).put("surplus_duration", adult ? 0 : Math.max(0, allowance - used))
                .put("server_time", now).put("duration_cue", adult ? "" : "今日可玩时长已用完，请合理安排游戏时间。")
                // minors: under 8 may not pay; under 16 up to 50 an order and 200 a month; else 100 and 400
                .put("single_order", birth == null || adult ? -1 : age < 8 ? 0 : age < 16 ? 50 : 100)
                .put("surplus_order", birth == null || adult ? -1 : age < 8 ? 0 : age < 16 ? 200 : 400)
                .put("order_status", adult ? 0 : 1).put("total_order", 0).put("end_time", 0);
        return SdkStandIn.reply("0", "").put("data", data);
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static int age(String birth) throws Exception {
        Calendar born = Calendar.getInstance();
        born.setTime(new SimpleDateFormat("yyyyMMdd").parse(birth));
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }

    private static void serveApk(HttpExchange exchange) {
        try {
            byte[] apk = releaseApk;
            String wanted = exchange.getRequestURI().getPath().substring(APK_PATH.length());
            if (apk == null || !wanted.equals(releaseVersion + ".apk")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            if (from >= apk.length) {
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            if (range != null) {
                exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            exchange.sendResponseHeaders(range == null ? 200 : 206, apk.length - from);
            OutputStream out = exchange.getResponseBody();
            out.write(apk, from, apk.length - from);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }
}
