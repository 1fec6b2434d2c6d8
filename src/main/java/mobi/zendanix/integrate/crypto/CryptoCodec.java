/*
 * Contract for turning text into ciphertext and back with a key string supplied by the caller.
 */
package mobi.zendanix.integrate.crypto;

public interface CryptoCodec {
    String encrypt(String key, String content) throws Exception;
    String decrypt(String key, String content) throws Exception;
}
