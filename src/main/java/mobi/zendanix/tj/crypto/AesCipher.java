/*
 * Implements CipherAlgorithm with AES through the platform Cipher; the key is a hex string, and
 * ciphertext is exchanged as Base64 without padding or line breaks.
 */
package mobi.zendanix.tj.crypto;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mobi.zendanix.tj.util.HexUtil;

/**
 * AES加密，128 bit key
 * 
 *
 */
public class AesCipher implements CipherAlgorithm
{

    @Override
    public String encrypt(String key, String content) throws Exception
    {
        byte[] result = null;
        // A null key or content returns null rather than throwing.
        if (key != null && content != null)
        {
            byte[] raw = HexUtil.hexToBytes(key);
            // The hex key must decode to exactly 16 bytes, which is 32 hex digits or 128 bits; any
            // other length throws IllegalArgumentException.
            if (raw.length != 16)
            {
                throw new IllegalArgumentException("key length must be 16.");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            result = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(result, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
        }

        return null;
    }

    @Override
    public String decrypt(String key, String content) throws Exception
    {
        byte[] original = null;
        if (key != null && content != null)
        {
            byte[] raw = HexUtil.hexToBytes(key);
            if (raw.length != 16)
            {
                throw new IllegalArgumentException("key length must be 16.");
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // Decoding uses the same Base64 flags as encrypt(), so its unpadded output is
            // accepted; exceptions from doFinal() propagate to the caller.
            byte[] EncryptData = Base64.decode(content, Base64.NO_CLOSE | Base64.NO_PADDING | Base64.NO_WRAP);
            original = cipher.doFinal(EncryptData);
            return new String(original, "UTF-8");
        }
        return null;
    }

}
