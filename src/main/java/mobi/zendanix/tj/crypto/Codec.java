package mobi.zendanix.tj.crypto;

/**
 * 编解码装饰器
 * 
 */
public class Codec
{

    /**
     * 编码
     * 
     * @param data 原始数据
     * @return 编码后的数据
     */
    public static String encode(String data)
    {
        String encodeData = DataCipher.encode(data);
        return encodeData;
    }

    /**
     * 解码
     * 
     * @param data 已编码数据
     * @return 解码后的数据
     */
    public static String decode(String data)
    {
        String decodeData = DataCipher.decode(data);
        return decodeData;
    }

}
