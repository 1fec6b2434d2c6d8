package mobi.zendanix.integrate.util;

/**
 * 描 述：回调工具类
 */
public class EmptyCallback {
    /**
     * 默认回调，空实现
     */
    public void onDefault() {
    }
}
