/*
 * Holds the two string keys used to cache the device id and an oaid value.
 */
package mobi.zendanix.tj.util;

public class CacheKeys {
	/** 存储设备唯一码的key **/
	public static final String CACHE_DEVICE_KEY = "cache_device_key";
	/** 存储msa获取的oaid的key **/
	public static final String CACHE_MSA_OAID = "cache_msa_oaid";
}
