/*
 * Static HTTP helpers built on HttpURLConnection. get, getWithNetwork and postData open a
 * connection and pass it to request, which applies the shared headers and timeouts and writes any
 * POST body. request then follows a 301/302 redirect through get on its Location header and
 * returns the body of a 200 reply as a string. readResponseBytes drains the reply and unzips it
 * when it is marked gzip. getBitmap decodes an image from a 200 reply, and postMultipart uploads
 * JPEG images and text fields as a multipart form, letting I/O errors propagate; the other helpers
 * print failures and return null.
 */
package com.veldezo.zendanix.sdk.base.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Network;
import android.os.Build;

import com.veldezo.zendanix.sdk.base.util.BitmapUtil;
import com.veldezo.zendanix.sdk.base.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpUtil {

    /**
     * Both values are in milliseconds and are applied by applyDefaultHeaders. postMultipart never
     * calls that method, so it sets no timeouts of its own.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 10000;

    public static String get(String url) {
        String res = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            res = request(connection, "GET", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Network.openConnection exists only from API 21, so on older releases this returns null
     * without sending a request. A null network throws inside the try and also yields null.
     */
    public static String getWithNetwork(String httpUrl, Network network) {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                URL url = new URL(httpUrl);
                HttpURLConnection connection = (HttpURLConnection) network.openConnection(url);
                return request(connection, "GET", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only IOException is caught here. request catches everything else itself, so a failed post
     * normally ends as a null result.
     */
    public static String postData(String httpUrl, String postStrings) {
        String res = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl).openConnection();
            res = request(connection, "POST", postStrings);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes every image part first, then every text part; each part opens with the boundary line,
     * and the form closes with the end marker. Each bitmap returned by BitmapUtil.compressBitmap
     * is written at JPEG quality 100 and then recycled. On a 200 status the reply is returned,
     * decoded with the platform default charset; any other status gives null.
     */
    public static String postMultipart(String httpUrl, Map<String, String> multipartTextValues, Map<String, Bitmap> imageFiles) throws IOException {
        String partBoundary = "----WebKitFormBoundaryDwvXSRMl0TBsL6kW";

        URL url = new URL(httpUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");

        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("connection", "Keep-Alive");
        connection.setRequestProperty("user-agent", "Android");
        connection.setRequestProperty("Charsert", "UTF-8");
        connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + partBoundary);

        DataOutputStream os = new DataOutputStream(connection.getOutputStream());
        try {
            StringBuilder textEntity = new StringBuilder();
            textEntity.append("--");
            textEntity.append(partBoundary);
            textEntity.append("--\r\n");
            // Closing delimiter of the form: the boundary with "--" before it and "--" plus CRLF
            // after it.
            byte[] endData = textEntity.toString().getBytes();

            if (imageFiles != null && !imageFiles.isEmpty()) {
                for (Map.Entry<String, Bitmap> entry : imageFiles.entrySet()) {
                    Bitmap value = entry.getValue();
                    value = BitmapUtil.compressBitmap(value);
                    // File names are the current time in milliseconds plus .jpg, so two images
                    // written in the same millisecond get the same name.
                    String fileEntity = "Content-Disposition: form-data;name=\"" + entry.getKey() + "\";filename=\"" + System.currentTimeMillis() + ".jpg\"" + "\r\n";
                    String headstring = "--" + partBoundary + "\r\n" + fileEntity + "Content-Type: image/jpg" + "\r\n\r\n";
                    byte[] headstringBytes = headstring.getBytes();
                    os.write(headstringBytes);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    value.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    byte[] bytes = bos.toByteArray();
                    value.recycle();
                    os.write(bytes);
                    os.write("\r\n".getBytes());
                    bos.close();
                }
            }
            if (multipartTextValues != null && !multipartTextValues.isEmpty()) {
                for (Map.Entry<String, String> entry : multipartTextValues.entrySet()) {
                    String textEntity1 = "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"";
                    String headstring = "--" + partBoundary + "\r\n" + textEntity1 + "\r\n\r\n" + entry.getValue() + "\r\n";
                    byte[] header1 = headstring.getBytes();
                    os.write(header1);
                }
            }
            os.write(endData);
            os.flush();
        } catch (IOException e) {
            try {
                os.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            connection.disconnect();
            throw e;
        }
        os.close();

        String res = null;
        if (connection.getResponseCode() == 200) {
            byte[] bytes;
            if ((bytes = readResponseBytes(connection)) != null) {
                res = new String(bytes);
            }
        }
        return res;
    }

    /**
     * Returns null for a null connection, any exception, or a final status other than 200. A null
     * method means GET. Any method other than POST leaves the connection's default method, which
     * is GET.
     */
    private static String request(HttpURLConnection connection, String method, String postData) {
        String urlDecrypted = null;
        if (connection != null) {
            if (method == null) {
                method = "GET";
            }
            OutputStream os = null;
            try {
                applyDefaultHeaders(connection);
                if ("POST".equalsIgnoreCase(method)) {
                    connection.setRequestMethod(method);
                    connection.setDoOutput(true);
                    if (postData != null) {
                        byte[] postDataBytes = postData.getBytes();
                        // Content-Length is the byte count from getBytes with the platform default
                        // charset, the same encoding the body is written in.
                        connection.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
                        os = connection.getOutputStream();
                        os.write(postDataBytes);
                    }
                }
                // The redirect is followed by get on the Location header, so a redirected POST is
                // repeated as a GET without its body. A null Location makes get fail and return
                // null.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP ||
                        connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                    String location = connection.getHeaderField("Location");
                    DebugLog.logInfo("Http Header Location = " + location);
                    return get(location);
                }
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // If readResponseBytes returns null, the String constructor throws
                    // NullPointerException. That exception is caught below, so the result stays
                    // null.
                    urlDecrypted = new String(readResponseBytes(connection));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return urlDecrypted;
    }
    /**
     * Sets the timeouts and common headers on each connection that request and getBitmap open. If
     * any setter throws, the exception is printed and the remaining headers are not set.
     */
    private static void applyDefaultHeaders(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.setConnectTimeout(CONNECT_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);

                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("Accept-Charset", "UTF-8,*;q=0.5");
                connection.setRequestProperty("Accept-Encoding", "gzip,deflate");
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("User-Agent", "Android ZendanixSDK");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when the status is not 200, when the stream cannot be decoded as an image, or
     * when any exception occurs. Only the input stream is closed in the finally block.
     */
    public static Bitmap getBitmap(String httpUrl) {
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            applyDefaultHeaders(connection);
            connection.setRequestMethod("GET");
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Reads the whole stream into memory in 4096-byte chunks, wrapping it in GZIPInputStream first
     * when Content-Encoding contains gzip. An IOException is printed and yields null. Callers in
     * this class call it only after seeing a 200 status.
     */
    private static byte[] readResponseBytes(HttpURLConnection connection) {
        InputStream inputStream = null;
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        try {
            inputStream = connection.getInputStream();
            if (connection.getContentEncoding() != null && connection.getContentEncoding().contains("gzip")) {
                inputStream = new GZIPInputStream(inputStream);
            }

            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            bytes = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }
}
