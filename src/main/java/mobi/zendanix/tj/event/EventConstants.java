package mobi.zendanix.tj.event;

/**
 * 事件常量
 * 
 */
public class EventConstants
{
    // 崩溃事件
    public static final String EVENT_CRASH = "crash";

    // 用户行为事件
    public static final String EVENT_USER_ACTION = "user action";
    
    // 在线时长事件
    public static final String EVENT_ONLINE_TIME = "online time";

    // 应用开启事件
    public static final String EVENT_START_APP = "start app";
    
    // APP启动
    public static final String EVENT_START = "start";
    
    // APP运行
    public static final String EVENT_RUN = "run";

    // 启动游戏设备Id的键
    public static final String START_DEVICE_ID_KEY = "start_device_id";
    
    // 在线时长键前缀
    public static final String ONLINE_TIME_KEY_PREFIX = "online_time_";

    // 存储设备Id的键
    public static final String DEVICE_ID_KEY = "device_id";
    
    // 崩溃标志的Key
    public static final String CRASH_FLAG_KEY = "crash_flag_key";

    // tag事件，启动app
    public static final String EVENT_TAG_START_APP = "tj_event_start_app";

    // tag事件，启动激活
    public static final String EVENT_TAG_ACTIVATE = "tj_event_activate";
    
    // 记录客户端收到的事件数量
    public static final String RECEIVED_EVENT_NUMBER_KEY = "tj_receive_event_number";

}
