/*
 * Names of the cache keys used with CacheStore and SharedCacheStore. autoLoginDataKey holds the
 * JSON account list, and deviceDoubtableIdKey holds the id that RequestParamsBuilder sends.
 */
package mobi.zendanix.integrate.login;

public class CacheKeys {

    public static final String autoLoginDataKey = "cache_auto_login_data";

    public static final String coreUserListKey = "cache_core_user_list";
    public static final String autoLoginShowAccountIndexKey = "cache_auto_login_show_account_index";

    public static final String lastLoginCoreUserKey = "cache_last_login_core_user";

    public static final String deviceDoubtableIdKey = "cache_device_doubtable_id";

    public static final String deviceKeyKey = "cache_device_key";

    public static final String tianyiPhoneKey = "cache_tianyi_phone";

    public static final String coreUserByOpenIdKey = "cache_core_user_by_openid";

}
