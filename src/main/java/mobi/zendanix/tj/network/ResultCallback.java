package mobi.zendanix.tj.network;

/**
 * 网络请求的结果回调
 */
public interface ResultCallback<T> {

    /**
     * 请求成功，把数据给调用者
     *
     * @param o
     */
    void onSuccess(T o);

    /**
     * 请求失败，把错误信息告诉调用者
     *
     * @param errorCode    错误代码
     * @param errorMessage 错误消息
     */
    void onError(int errorCode, String errorMessage);
}
