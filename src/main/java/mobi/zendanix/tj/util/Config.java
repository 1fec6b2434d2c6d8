package mobi.zendanix.tj.util;

/**
 * The statistics servers. Each branch has a primary host, which takes the events, and a secondary
 * host, which takes the zipped user actions. SdkConfig.configureBranch copies the chosen branch
 * into current before the first upload.
 * <p>
 * This is the one place that names the hosts. When the setting "zendanix.server" (a Java system
 * property) is set, its address replaces every host.
 */
public class Config {

    public static class Hosts {
        public String primary;
        public String secondary;

        Hosts(String primary, String secondary) {
            this.primary = server(primary);
            this.secondary = server(secondary);
        }
    }

    public static final Hosts current = new Hosts(null, null);
    public static final Hosts alternate = new Hosts("http://tj.zendanix.example", "http://action.zendanix.example");
    public static final Hosts standard = new Hosts("http://tj2.zendanix.example", "http://action2.zendanix.example");

    /**
     * Built from current when first read, which is after configureBranch.
     */
    public static class Urls {
        public static final String TJ_URL = current.primary + "/tj/event";
        public static final String USER_ACTION_URL = current.secondary + "/tj/user_action";
    }

    private static String server(String host) {
        String server = System.getProperty("zendanix.server");
        return host == null || server == null || server.length() == 0 ? host : server;
    }
}
