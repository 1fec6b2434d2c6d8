/*
 * Keeps small encrypted marker files for channel and ap info in a per-package folder on external
 * storage, and adds a few helpers that start activities. getStoragePath builds every path used
 * here, choosing one of two root folders from a stored path mode. The read methods join a file's
 * lines, decrypt them with CryptoUtil and, if decryption fails, delete the file through
 * deleteFile, so the next read finds no file. saveChannel and saveApInfo go through
 * writeFileIfAbsent and keep the first value written, while writeEncodedChannel goes through
 * writeFile and replaces it.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class DownloadFileUtil {

	/**
	 * Returns null when external storage is not mounted or any step throws. Otherwise the path is
	 * storage root, then a folder, then the package name, then fileName. pathMode 2 selects the
	 * chuanjians folder; any other value, including the default 1 when the key is unset, selects
	 * zendanix.
	 */
	public static String getStoragePath(Context context, String fileName) {
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			String packagename = context.getPackageName();
			if (sdCardExist) {
				File file = Environment.getExternalStorageDirectory();// 获取跟目录
				int mode = LocalStorageMain.getInstance(context).getInt(
						Constants2.StorageKeys.pathMode, 1);
				if (mode == 2) {
					return file.getAbsolutePath() + "/chuanjians/"
							+ packagename + "/" + fileName;
				} else {
					return file.getAbsolutePath() + "/zendanix/" + packagename
							+ "/" + fileName;
				}
			}
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 判断文件是否已存在，不存在，则写入，已存在不处理
	 */
	public static boolean writeFileIfAbsent(String path, String content) {
		// Returns false both when the file already exists, which is left untouched, and when any
		// step throws. Returns true only after a new file is created and content is written in the
		// platform default charset.
		boolean success = true;
		FileOutputStream os = null;

		try {
			File file = new File(path);
			File parent = file.getParentFile();
			// A path with no parent makes parent null, which throws here and ends in the catch
			// with false.
			if (!parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
				os = new FileOutputStream(file);
				os.write(content.getBytes());
				os.flush();
			} else {
				return false;
			}

		} catch (Exception e) {
			success = false;
			DebugLog.logDebug("fail to write channel infomation to sdcard ");
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	/**
	 * 读取本地ap信息
	 */
	public static String[] readApInfo(Context context) {
		// The result is always a two-element array. It holds empty strings when the file is
		// missing, when its joined text does not split into exactly two parts on ';', or when
		// anything throws; otherwise it holds both parts decrypted.
		String apContent = "";
		String[] info = { "", "" };
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			// If getStoragePath returns null, the File constructor throws and the catch returns
			// the empty pair.
			File file = new File(getStoragePath(context, "sm_ap"));
			if (!file.exists()) {
				return info;
			}
			fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			if (file.exists()) {
				String content = "";
				// Lines are joined without separators, so line breaks inside the file are dropped
				// before splitting.
				while ((content = reader.readLine()) != null) {
					apContent += content;
				}
				// For content "A;B" split gives {A, B}. "A;B;C" gives three parts and "A" gives
				// one, and both are rejected below. "A;" yields only {A}, because split drops
				// trailing empty strings.
				info = apContent.split(";");
				if (null == info || info.length != 2) {
					info = new String[] { "", "" };
					return info;
				}
				info[0] = CryptoUtil.decrypt("YOUR_STORAGE_KEY", info[0]);
				info[1] = CryptoUtil.decrypt("YOUR_STORAGE_KEY", info[1]);
				return info;
			}
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
			// Any failure, a decryption error included, removes the file, so the next call sees it
			// missing and returns the empty pair at once.
			deleteFile(context, "sm_ap");
			info = new String[] { "", "" };
		} finally {
			try {
				if (fileReader != null)
					fileReader.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		return info;
	}

	/**
	 * 读取本地渠道编号
	 */
	public static String readChannel(Context context) {
		String channelContent = "";
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			File file = new File(getStoragePath(context, "sm_channel"));
			// FileReader throws when the file is missing, which leaves channelContent empty.
			fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			if (file.exists()) {
				String content = "";
				while ((content = reader.readLine()) != null) {
					channelContent += content;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			channelContent = "";
		} finally {
			try {
				if (fileReader != null)
					fileReader.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		String value = "";
		try {

			// Unlike readDecodedFile, this decrypts even empty content. If decryption throws, the
			// file is deleted and an empty string is returned.
			value = CryptoUtil.decrypt("YOUR_STORAGE_KEY", channelContent);
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
			deleteFile(context, "sm_channel");
		}
		return value;
	}

	/**
	 * Encrypts channel and writes it to fileName under the storage path through writeFile,
	 * replacing any earlier content. Returns false when storage is unavailable or anything throws.
	 */
	public static boolean writeEncodedChannel(Context context, String channel,
			String fileName) {
		boolean ret = false;
		try {
			String path = getStoragePath(context, fileName);
			if (path != null) {
				channel = CryptoUtil.encrypt("YOUR_STORAGE_KEY", channel);
				ret = writeFile(path, channel);
			} else {
				DebugLog.logDebug("the path is null");
			}
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static boolean writeFile(String path, String content) {
		boolean success = true;
		FileOutputStream os = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			// Opening without append truncates an existing file, so it ends up holding only
			// content. The stream is closed in finally on success and on failure alike.
			os = new FileOutputStream(file);
			os.write(content.getBytes());
			os.flush();
			return true;
		} catch (Exception e) {
			success = false;
			DebugLog.logDebug("fail to write channel infomation to sdcard ");
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	/**
	 * Uses the same encryption as writeEncodedChannel but goes through writeFileIfAbsent, so an
	 * existing sm_channel is kept and false is returned.
	 */
	public static boolean saveChannel(Context context, String channel) {
		boolean ret = false;
		try {
			String path = getStoragePath(context, "sm_channel");
			if (path != null) {
				channel = CryptoUtil.encrypt("YOUR_STORAGE_KEY", channel);
				ret = writeFileIfAbsent(path, channel);
			} else {
				DebugLog.logDebug("the path is null");
			}
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 删除外部存储中的指定文件
	 */
	public static void deleteFile(Context context, String fileName) {
		try {
			// Does nothing when storage is unavailable, the file is absent or any step throws. The
			// log line follows the delete call whatever delete returned.
			String path = getStoragePath(context, fileName);
			if (path != null) {
				File file = new File(getStoragePath(context, fileName));
				String filename = file.getAbsolutePath();
				if (file.exists()) {
					file.delete();
					DebugLog.logDebug("delete file successful : " + filename);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 存储ap信息，文件已存在时不覆盖
	 */
	public static boolean saveApInfo(Context context, String info) {
		// Writes info exactly as given and keeps any existing file; readApInfo reads it back as
		// two encrypted parts joined by ';'.
		boolean ret = false;
		try {
			String path = getStoragePath(context, "sm_ap");
			if (path != null) {
				ret = writeFileIfAbsent(path, info);
			} else {
				DebugLog.logDebug("the  sm_ap path is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static void dialPhone(Context context, String number) {
		// Opens the dialer with the number filled in rather than placing the call.
		Uri uri = Uri.parse("tel:" + number);
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		// Exceptions from startActivity reach the caller.
		if (!(context instanceof android.app.Activity)) {
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(it);
	}

	public static String readDecodedFile(Context context, String filePath) {
		String fileContent = "";
		FileReader fileReader = null;
		BufferedReader reader = null;
		try {
			// Reads and decrypts any file name in the same way as readChannel, but empty content
			// is returned without decrypting it.
			File file = new File(getStoragePath(context, filePath));
			fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			if (file.exists()) {
				String content = "";
				while ((content = reader.readLine()) != null) {
					fileContent += content;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileContent = "";
		} finally {
			try {
				if (fileReader != null)
					fileReader.close();
				if (reader != null)
					reader.close();
			} catch (IOException e) {
			}
		}
		try {
			if (!TextUtils.isEmpty(fileContent))
				fileContent = CryptoUtil.decrypt("YOUR_STORAGE_KEY", fileContent);
		} catch (Exception e) {
			if (DebugLog.enabled) {
				e.printStackTrace();
			}
			fileContent = "";
			// A file that cannot be decrypted is removed, and the caller gets an empty string.
			deleteFile(context, filePath);
		}
		return fileContent;
	}

	public static void openQqChat(Context context, String qq) {
		try {
			// Builds a custom-scheme chat URI from the given id. Any failure to start it,
			// including no app handling the scheme, shows a toast instead of throwing.
			String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq
					+ "&version=1";
			Intent qqIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			if (!(context instanceof android.app.Activity)) {
				qqIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(qqIntent);
		} catch (ActivityNotFoundException e) {
			ToastUtil
					.showToast(context, "你的QQ不是最新版本，无法打开窗口");
		} catch (Exception e) {
			ToastUtil
					.showToast(context, "你的QQ不是最新版本，无法打开窗口");
		}
	}

	public static void openUrl(Context context, String url) {
		Uri uri = Uri.parse(url);
		// No FLAG_ACTIVITY_NEW_TASK is added here, so a non-Activity context may make
		// startActivity throw to the caller.
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(i);
	}

	public static boolean isExternalStorageMounted() {
		// Same mounted check as getStoragePath, without building a path.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		return sdCardExist;
	}

}
