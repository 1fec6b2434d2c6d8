package mobi.zendanix.tj.event;

public interface OnlineCallback
{
    /**
     * 分钟回调
     * 
     * @param seconds
     *            时长
     */
    void onOnlineMinute(long seconds);

    /**
     * 十分钟回调
     * 
     * @param seconds
     *            时长
     */
    void onOnlineTenMinutes(long seconds);

}
