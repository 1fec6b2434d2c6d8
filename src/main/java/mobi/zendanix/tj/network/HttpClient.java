package mobi.zendanix.tj.network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP over HttpURLConnection.
 */
public class HttpClient {
    private static final int TIMEOUT = 15 * 1000;

    /**
     * A connection with the timeouts and the method set; the caller writes and reads it.
     */
    public static HttpURLConnection openConnection(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        connection.setRequestMethod(method);
        return connection;
    }

    public static String get(String url) throws Exception {
        return read(openConnection(url, "GET"));
    }

    public static String post(String url, String body) throws Exception {
        HttpURLConnection connection = openConnection(url, "POST");
        connection.setDoOutput(true);
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            connection.disconnect();
            throw e;
        }
        return read(connection);
    }

    /**
     * The body of a 200 answer, else null.
     */
    protected static String read(HttpURLConnection connection) throws Exception {
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
