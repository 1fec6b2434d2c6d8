package mobi.zendanix.integrate.util2;

/**
 * 编解码工具
 */
public class DataCodec {

    /**
     * 编码数据
     *
     * @param data 要编码的数据
     * @return 编码后的数据
     */
    public static String encode(String data) {
        String encodeData = StringCodec.encode(data);
        return encodeData;
    }

    /**
     * 解码数据
     *
     * @param data 要解码的数据
     * @return 解码后的数据
     */
    public static String decode(String data) {
        String decodeData = StringCodec.decode(data);
        return decodeData;

    }

}
