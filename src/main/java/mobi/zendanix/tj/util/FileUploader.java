package mobi.zendanix.tj.util;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import mobi.zendanix.tj.network.HttpClient;

public class FileUploader {

	/**
	 * onSuccess fires only on HTTP 200 and onFailure on any other status; neither fires when an
	 * exception is thrown.
	 */
	public static interface UploadCallback {
		public void onSuccess();

		public void onFailure();
	}

	private static final String CHARSET = "utf-8";

	private static final int READ_TIMEOUT = 15 * 1000;
	private static final int CONNECT_TIMEOUT = 15 * 1000;

	/**
	 * 上传文件
	 * 
	 * The zip file is sent hex-encoded; both files are deleted after a
	 * successful upload.
	 * 
	 * @param requestURL
	 */
	public static String uploadFile(Context context, File logFile,
			File zipFile, String requestURL, UploadCallback callback) {

		DataOutputStream outStream = null;
		InputStream in = null;

		String result = null;
		// Every exception is printed and swallowed, so the caller just gets null back.
		try {
			DebugLog.debugLog(requestURL);
			URL url = new URL(requestURL);
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();

			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");

			conn.setRequestProperty("Charset", CHARSET);
			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.setRequestProperty(
					"Content-Disposition",
					"form-data; " + "name=\"zipfile\"; filename=\""
							+ zipFile.getName() + "\"");
			conn.setRequestProperty("Content-Type",
					"application/zip,application/octet-stream");

			// With a null zipFile no callback fires and null is returned.
			if (zipFile != null) {
				outStream = new DataOutputStream(conn.getOutputStream());
				in = new FileInputStream(zipFile);
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = in.read(buffer)) != -1) {

					// Only the first len bytes of the buffer are valid after a short read. Each
					// byte becomes two hex characters, so a full 1024-byte read sends 2048.
					String hexStr = toHexUpTo(buffer, len);
					byte[] data = hexStr.getBytes();

					outStream.write(data, 0, data.length);
				}
				outStream.flush();

				// Only a 200 response deletes both files and returns "success".
				final int res = conn.getResponseCode();
				DebugLog.debugLog("upload response code:" + res);
				if (res == 200) {
					logFile.delete();
					zipFile.delete();
					if (callback != null) {

						callback.onSuccess();
					}
					result = "success";
				} else {
					if (callback != null) {
						callback.onFailure();
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null)
					in.close();
				if (outStream != null)
					outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	public static String uploadData(String data, String requestURL,
			UploadCallback callback) {
		// An exception also returns this value, without calling the callback.
		String result = "upload fail";

		OutputStream out = null;
		try {
			DebugLog.debugLog(requestURL);
			byte[] dataBytes = data.getBytes();
			HttpURLConnection connection = HttpClient.openConnection(
					requestURL, "POST");
			connection.setDoOutput(true);
			// The length counts the same default-charset bytes that are written below.
			connection.setRequestProperty("Content-Length",
					String.valueOf(dataBytes.length));
			out = connection.getOutputStream();
			out.write(dataBytes);

			final int res = connection.getResponseCode();
			DebugLog.debugLog("upload response code:" + res);
			if (res == 200) {
				if (callback != null) {

					callback.onSuccess();
				}
				result = "upload success";
			} else {
				if (callback != null) {
					callback.onFailure();
				}

				result = "upload fail";
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

		return result;
	}

	public static String toHex(byte[] hash) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < hash.length; i++) {
			// The 0xFF mask stops sign extension, so byte -1 gives "ff" rather than "ffffffff".
			// One-digit values get a leading zero, so 10 becomes "0a".
			String temp = Integer.toHexString(0xFF & hash[i]);

			if (temp.length() < 2) {
				buf.append(0);
			}
			buf.append(temp);
		}
		return buf.toString();
	}

	public static String toHexUpTo(byte[] hash, int upTo) {
		StringBuffer buf = new StringBuffer();
		// Stops at upTo or the array end, whichever comes first. An upTo of zero or less gives an
		// empty string.
		for (int i = 0; i < hash.length && i < upTo; i++) {
			String temp = Integer.toHexString(0xFF & hash[i]);

			if (temp.length() < 2) {
				buf.append(0);
			}
			buf.append(temp);
		}
		return buf.toString();
	}

}
