package mobi.zendanix.integrate.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * The statistics SDK's HTTP client, with a POST that takes the charset and the timeouts. When the
 * setting "zendanix.server" (a Java system property) is set, its address replaces every host.
 */
public class HttpClient extends mobi.zendanix.tj.network.HttpClient {
    public static String onServer(String url) {
        String server = System.getProperty("zendanix.server");
        int host = url.indexOf("://");
        if (server == null || server.length() == 0 || host < 0) {
            return url;
        }
        int path = url.indexOf('/', host + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** The body of a 200 answer, else null. */
    public static String post(String url, String body, String charset, int connectTimeout, int readTimeout)
            throws Exception {
        HttpURLConnection connection = openConnection(url, "POST");
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(charset));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            connection.disconnect();
            throw e;
        }
        return read(connection);
    }
}
