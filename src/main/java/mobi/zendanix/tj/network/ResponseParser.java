package mobi.zendanix.tj.network;

/**
 * 服务器返回数据的解析器
 */
public interface ResponseParser<T> {

    /**
     * 将服务器返回的数据解析成我们需要的数据格式
     *
     * @param response 服务器返回的数据
     * @return 格式解析后的数据
     */
    T parse(String response);
}
