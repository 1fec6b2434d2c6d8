/*
 * Field names used inside each saved account entry, plus the fallback password that
 * saveCurrentUser stores when none is given.
 */
package mobi.zendanix.integrate.login;

public class LoginDataKeys {
    public static final String defaultPassWord = "910app91meng";
    public static final String coreUserKey = "core_user";
    public static final String openIdKey = "open_id";
    public static final String loginAccountKey = "login_account";
    public static final String passWordKey = "pass_word";
    public static final String nickNameKey = "nick_name";
    public static final String phoneNumberKey = "phone_number";

    /**
     * AutoLoginManager stores its list under CacheKeys.autoLoginDataKey, not under this key.
     */
    public static final String autoLoginDataKey = "rh_auto_login_data";
}
