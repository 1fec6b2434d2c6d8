/*
 * STAND-IN: the SDK server's user-centre commands (voucher count, new message, gift and custom
 * message checks, marquee text, unbind phone, pay password, login password change by old password
 * or by SMS code) and the user centre's web pages (gift, messages, articles, service, welfare,
 * community, vouchers, game record, service centre), which can't be had here. Speaks SdkStandIn's
 * protocol and works on LoginStandIn's accounts: a command needs the session that the account's
 * last login gave, and a phone-checked one the SMS code that SdkStandIn issued to the bound phone.
 * The counts that the checks report live in memory, by account name, for a run or a test to set.
 */
package standin;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.Urls;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class FloatStandIn {

    /** Unread messages, new gifts, custom (service) messages and vouchers, by account name. */
    public static final Map<String, Integer> unreadMessages = new HashMap<String, Integer>();
    public static final Map<String, Integer> newGifts = new HashMap<String, Integer>();
    public static final Map<String, Integer> customMessages = new HashMap<String, Integer>();
    public static final Map<String, Integer> vouchers = new HashMap<String, Integer>();

    private FloatStandIn() {
    }

    public static void register(StandInServer server) throws Exception {
        // the init config's float box switches: the detail view's tabs and the voucher column
        for (String key : new String[]{DeviceKeys.SHOW_USER, DeviceKeys.GIFT_PACKAGE, DeviceKeys.MESSAGES,
                DeviceKeys.ARTICLES_AND_GAMES, DeviceKeys.CUSTOMER_SERVICE, DeviceKeys.WELFARE, DeviceKeys.COMMUNITY,
                DeviceKeys.VOUCHERS}) {
            SdkStandIn.config.put(key, "1");
        }
        // every page of the web host: the more exact paths that other parts add later go first
        server.handle("/" + URI.create(UrlConfig.giftUrl).getPath().split("/")[1] + "/", new StandInServer.Handler() {
            @Override
            public byte[] answer(StandInServer.Request request) {
                return page(request).getBytes(StandardCharsets.UTF_8);
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.voucherInitUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA,
                        new JSONObject().put("COUNT", String.valueOf(count(vouchers, account))));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.newMessageUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA,
                        new JSONObject().put("hasUnreadMsg", count(unreadMessages, account) > 0));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.giftMessageUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA, new JSONObject()
                        .put(request.optString("flag"), count(newGifts, account) > 0 ? 1 : 0));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.customMessageUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA,
                        new JSONObject().put("NUM", String.valueOf(count(customMessages, account))));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.marqueeTextUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                // the text goes HTML-escaped and then Base64-encoded, as the SDK decodes it
                String text = escape("欢迎回来，" + account.name);
                JSONObject item = new JSONObject().put("content",
                        Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA,
                        new JSONObject().put("marquee_user_interface", new JSONArray().put(item)));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.unbundingPhoneUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                if (!codeMatches(account, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                account.phone = "";
                account.mobile = "";
                SdkStandIn.boundPhones.remove(account.name);
                return SdkStandIn.reply("0", "解绑成功");
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.changePayPasswordUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                if (!codeMatches(account, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                String password = request.optString("wjy_pwd");
                if (password.length() < 6) {
                    return SdkStandIn.reply("1", "密码格式不正确");
                }
                // the SDK keeps what the server gives back for the pay password it set
                return SdkStandIn.reply("0", "设置成功").put(DeviceKeys.DATA,
                        new JSONObject().put(request.optString("input_field"), CryptoUtil.md5(password)));
            }
        });
        SdkStandIn.command(server, UrlConfig.Inst.changePasswordFromPhoneUrl, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                if (!codeMatches(account, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                return setPassword(account, request.optString("password"));
            }
        });
        SdkStandIn.command(server, Urls.RESET_LOGIN_PASSWORD, new UserCommand() {
            @Override
            Object answer(LoginStandIn.Account account, JSONObject request) throws Exception {
                // an account that never set one sends "default_password" as the old password
                String old = request.optString("password");
                if (account.password == null ? !"default_password".equals(old) : !account.password.equals(old)) {
                    return SdkStandIn.reply("1", "原密码错误");
                }
                return setPassword(account, request.optString("repassword"));
            }
        });
    }

    /** A command for the logged-in user: its core user and session must match an account's last login. */
    private abstract static class UserCommand implements SdkStandIn.Command {
        abstract Object answer(LoginStandIn.Account account, JSONObject request) throws Exception;

        @Override
        public Object answer(JSONObject request) throws Exception {
            LoginStandIn.Account account = account(request);
            return account != null ? answer(account, request) : SdkStandIn.reply("1", "登录已失效");
        }
    }

    /** The account whose core user and last session the request carries, or null. */
    static LoginStandIn.Account account(JSONObject request) {
        synchronized (LoginStandIn.accounts) {
            for (LoginStandIn.Account account : LoginStandIn.accounts) {
                if (account.coreUser.equals(request.optString("core_user"))
                        && request.optString("session_id").equals(account.sessionId)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static int count(Map<String, Integer> counts, LoginStandIn.Account account) {
        synchronized (counts) {
            Integer count = counts.get(account.name);
            return count == null ? 0 : count;
        }
    }

    private static boolean codeMatches(LoginStandIn.Account account, JSONObject request) {
        String code = account.phone.length() == 0 ? null : SdkStandIn.smsCode(account.phone);
        return code != null && code.equals(request.optString("verify_code"));
    }

    private static JSONObject setPassword(LoginStandIn.Account account, String password) throws Exception {
        if (password.length() < 6) {
            return SdkStandIn.reply("1", "密码格式不正确");
        }
        account.password = password;
        SdkStandIn.accounts.put(account.name, password);
        return SdkStandIn.reply("0", "密码修改成功");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A plain page named after the path asked for. It shows the user that the SDK's JS bridge
     * reports and defines the goback() and win_back() that the SDK calls on Back.
     */
    private static String page(StandInServer.Request request) {
        String bridge = "window." + Constants2.JS_INTERFACE_NAME;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(request.path) + "</title></head>"
                + "<body><h3>" + escape(request.path) + "</h3><p>" + escape(request.query == null ? "" : request.query)
                + "</p><p id=\"user\"></p><script>\n"
                + "var sdk = " + bridge + ";\n"
                + "if (sdk && sdk.getUserInfo) { document.getElementById('user').textContent = sdk.getUserInfo(); }\n"
                + "function goback() { if (history.length > 1) { history.back(); } else if (sdk && sdk.close_current_activity) { sdk.close_current_activity(); } }\n"
                + "function win_back() { goback(); }\n"
                + "</script></body></html>";
    }
}
