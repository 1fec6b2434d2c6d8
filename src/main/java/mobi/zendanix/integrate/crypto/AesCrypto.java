/*
 * Encrypts and decrypts text with AES using a key supplied as a hex string, turning UTF-8
 * plaintext into Base64 ciphertext and back. Both directions use the same key handling and the
 * same Base64 flags, so the output of encrypt is what decrypt expects.
 */
package mobi.zendanix.integrate.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.tj.util.HexUtil;

public class AesCrypto implements CryptoCodec {
    @Override
    public String encrypt(String key, String content) throws Exception {
        String result = null;
        // A null key or null content skips all work and returns null instead of throwing.
        if (key != null && content != null) {
            byte[] origKey = HexUtil.hexToBytes(key);
            // The hex text must decode to exactly 16 bytes, which is 32 hex digits; any other
            // length is rejected before a cipher is built.
            if (origKey.length != 16) {
                throw new IllegalArgumentException("key length must be 16.");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(origKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
            // These Base64 flags must match the ones used in decrypt, or the ciphertext will not
            // decode.
            result = Base64.encodeToString(encrypted, 19);
        }
        return result;
    }

    @Override
    public String decrypt(String key, String content) throws Exception {
        String result = null;
        if (key != null && content != null) {
            byte[] origKey = HexUtil.hexToBytes(key);
            if (origKey.length != 16) {
                throw new IllegalArgumentException("key length must be 16.");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(origKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Undoes the Base64 step from encrypt before the cipher sees the bytes.
            byte[] encrypted = Base64.decode(content, 19);
            byte[] original = cipher.doFinal(encrypted);
            result = new String(original, "UTF-8");
        }
        return result;
    }
}
