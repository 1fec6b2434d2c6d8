/*
 * STAND-IN: the SDK server's sign-in commands (login, mobile login, register, fast register, find
 * password, phone binding, VIP gift check, announcement, login picture, mobile gateway auth), a
 * sign-in service that can't be had here. Accounts live in memory: a registered account logs in
 * with its password and is refused with another; an SMS login or a password reset needs the code
 * that the SMS command (SdkStandIn) issued to that phone. An account made from a phone alone (SMS or
 * one-key login) needs naming (need_contact) until a type 5 register gives it a name and password.
 */
package standin;

import com.veldezo.zendanix.sdk.base.constants.Constants2.DeviceKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.Urls;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LoginStandIn {

    /** One account as the stand-in keeps it. */
    public static final class Account {
        public String name;
        public String password;
        public String phone = "";
        public String mobile = "";
        public String coreUser;
        public String openId;
        public String sessionId;
        public String loginAuth;
        public boolean needsName;
    }

    public static final List<Account> accounts = new ArrayList<Account>();

    /** The picture ad after login (title, link, image_url_arr, link_taxomony) that a run sets up; none by default. */
    public static JSONObject loginPicture;

    /** The keys that devices handed in with the gateway auth, by the phone each one got. */
    private static final Map<String, String> gatewayKeys = new HashMap<String, String>();

    private LoginStandIn() {
    }

    public static void register(StandInServer server) throws Exception {
        SdkStandIn.command(server, Urls.REGISTER, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String name = request.optString("login_account");
                String password = request.optString("password");
                if (name.length() == 0 || password.length() < 6) {
                    return SdkStandIn.reply("1", "账号或密码格式不正确");
                }
                if (find(name) != null) {
                    return SdkStandIn.reply("1", "账号已存在");
                }
                // type 5 names the guest account of the session that is logged in
                Account account = "5".equals(request.optString("type")) ? bySession(request) : null;
                boolean named = account != null;
                if (!named) {
                    account = create(name);
                }
                account.name = name;
                account.password = password;
                account.needsName = false;
                SdkStandIn.accounts.put(name, password);
                if (account.phone.length() > 0) {
                    setPhone(account, account.phone);
                }
                return named ? accountReply(account, "注册成功", true) : userReply(account, "注册成功", true);
            }
        });
        SdkStandIn.command(server, Urls.LOGIN, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                Account account = find(request.optString("login_account"));
                String auth = request.optString("login_auth");
                if (account == null || !(auth.length() > 0 ? auth.equals(account.loginAuth)
                        : request.optString("password").equals(account.password))) {
                    return SdkStandIn.reply("U_024", "账号或密码错误");
                }
                return userReply(account, "登录成功", false);
            }
        });
        SdkStandIn.command(server, Urls.LOGIN_MOBILE, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String phone = request.optString("phone");
                if (!codeMatches(phone, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                Account account = find(phone);
                boolean created = account == null;
                if (created) {
                    account = create(phone);
                    account.needsName = true;
                    setPhone(account, phone);
                }
                return userReply(account, "登录成功", created);
            }
        });
        SdkStandIn.command(server, Urls.MOBILE_GATEWAY_NO_SESSION_AUTH, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                // the device's own number: one made from its device code, kept with its key
                String device = request.optString("device_code");
                String phone = "139" + String.format("%08d", Math.abs(device.hashCode()) % 100000000);
                synchronized (gatewayKeys) {
                    gatewayKeys.put(phone, request.optString("key"));
                }
                return SdkStandIn.reply("0", "").put("phone", phone).put("key", request.optString("key"));
            }
        });
        SdkStandIn.command(server, Urls.REGISTER_FAST, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                String phone = request.optString("phone");
                synchronized (gatewayKeys) {
                    if (!gatewayKeys.containsKey(phone)) {
                        return SdkStandIn.reply("1", "签名错误");
                    }
                }
                Account account = find(phone);
                boolean created = account == null;
                if (created) {
                    account = create(phone);
                    account.needsName = true;
                    setPhone(account, phone);
                }
                return userReply(account, "登录成功", created);
            }
        });
        SdkStandIn.command(server, Urls.FIND_PASSWORD, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                Account account = find(request.optString("login_account"));
                if (account == null || account.phone.length() == 0) {
                    return SdkStandIn.reply("1", "账号不存在或未绑定手机");
                }
                if (!codeMatches(account.phone, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                if (request.optString("password").length() < 6) {
                    return SdkStandIn.reply("1", "密码格式不正确");
                }
                account.password = request.optString("password");
                SdkStandIn.accounts.put(account.name, account.password);
                return SdkStandIn.reply("0", "密码重置成功");
            }
        });
        SdkStandIn.command(server, Urls.BIND_PHONE_RESULT, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                Account account = bySession(request);
                if (account == null) {
                    return SdkStandIn.reply("1", "登录已失效");
                }
                setPhone(account, request.optString("phone"));
                account.mobile = account.phone;
                return SdkStandIn.reply("0", "绑定成功").put(DeviceKeys.DATA,
                        new JSONObject().put("phone", account.phone));
            }
        });
        SdkStandIn.command(server, Urls.BINDING_PHONE, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                Account account = bySession(request);
                if (account == null) {
                    return SdkStandIn.reply("1", "登录已失效");
                }
                String phone = request.optString("phone").length() > 0 ? request.optString("phone") : account.phone;
                if (!codeMatches(phone, request)) {
                    return SdkStandIn.reply("1", "验证码错误");
                }
                setPhone(account, phone);
                account.mobile = phone;
                return SdkStandIn.reply("0", "绑定成功");
            }
        });
        SdkStandIn.command(server, Urls.CHECK_VIP_GIFT, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                // the new gifts that the user centre holds for the account
                Account account = byCoreUser(request.optString("core_user"));
                if (account == null) {
                    return SdkStandIn.reply("1", "用户不存在");
                }
                Integer count;
                synchronized (FloatStandIn.newGifts) {
                    count = FloatStandIn.newGifts.get(account.name);
                }
                return SdkStandIn.reply("0", "")
                        .put(DeviceKeys.DATA, new JSONObject().put("count", count == null ? 0 : count));
            }
        });
        SdkStandIn.command(server, Urls.SEND_MSG, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                Account account = bySession(request);
                if (account == null) {
                    return SdkStandIn.reply("1", "登录已失效");
                }
                JSONObject content = new JSONObject().put("title", "公告")
                        .put("content", "<p>欢迎，" + account.name + "</p>");
                return SdkStandIn.reply("0", "").put(DeviceKeys.DATA,
                        new JSONObject().put("id", "1").put("content", content));
            }
        });
        SdkStandIn.command(server, Urls.LOGIN_POP, new SdkStandIn.Command() {
            @Override
            public Object answer(JSONObject request) throws Exception {
                return loginPicture == null ? SdkStandIn.reply("1", "暂无活动")
                        : SdkStandIn.reply("0", "").put(DeviceKeys.DATA, loginPicture);
            }
        });
    }

    /** The account with the name or phone, or null. */
    public static Account find(String nameOrPhone) {
        synchronized (accounts) {
            for (Account account : accounts) {
                if (account.name.equals(nameOrPhone) || (nameOrPhone.length() > 0 && account.phone.equals(nameOrPhone))) {
                    return account;
                }
            }
        }
        return null;
    }

    private static Account byCoreUser(String coreUser) {
        synchronized (accounts) {
            for (Account account : accounts) {
                if (account.coreUser.equals(coreUser)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static Account bySession(JSONObject request) {
        Account account = byCoreUser(request.optString("core_user"));
        return account != null && account.sessionId.equals(request.optString("session_id")) ? account : null;
    }

    private static Account create(String name) {
        Account account = new Account();
        account.name = name;
        synchronized (accounts) {
            accounts.add(account);
            account.coreUser = String.valueOf(100000 + accounts.size());
        }
        account.openId = UUID.randomUUID().toString().replace("-", "");
        return account;
    }

    /** Binds the phone; SMS requests that name the account, or the phone as account, reach it. */
    private static void setPhone(Account account, String phone) {
        account.phone = phone;
        SdkStandIn.boundPhones.put(account.name, phone);
        SdkStandIn.boundPhones.put(phone, phone);
    }

    private static boolean codeMatches(String phone, JSONObject request) {
        String code = SdkStandIn.smsCode(phone);
        return code != null && code.equals(request.optString("verify_code"));
    }

    /** A login reply: a new session and login auth for the account, and its fields. */
    private static JSONObject userReply(Account account, String message, boolean registered) throws Exception {
        account.sessionId = UUID.randomUUID().toString().replace("-", "");
        account.loginAuth = UUID.randomUUID().toString().replace("-", "");
        return accountReply(account, message, registered);
    }

    /** The account's fields, in the session it has. */
    private static JSONObject accountReply(Account account, String message, boolean registered) throws Exception {
        JSONObject data = new JSONObject()
                .put("core_user", account.coreUser)
                .put("open_id", account.openId)
                .put("session_id", account.sessionId)
                .put("login_auth", account.loginAuth)
                .put("login_account", account.name)
                .put("nick_name", account.name)
                .put("phone", account.phone)
                .put("mobile", account.mobile)
                .put("is_register", registered ? "true" : "false")
                .put("need_contact", account.needsName);
        return SdkStandIn.reply("0", message).put(DeviceKeys.DATA, data);
    }
}
