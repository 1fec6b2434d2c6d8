package mobi.zendanix.tj.crypto;

/**
 * 对称算法
 * 
 *
 */
public interface CipherAlgorithm
{

    /**
     * 加密方法
     * 
     * @param key
     *            密钥
     * @param content
     *            被加密的字符串
     * @return 已加密字符串
     */
    String encrypt(String key, String content) throws Exception;

    /**
     * 解密方法
     * 
     * @param key
     *            密钥
     * @param content
     *            已加密字符串
     * @return 未加密的字符串
     */
    String decrypt(String key, String content) throws Exception;

}
