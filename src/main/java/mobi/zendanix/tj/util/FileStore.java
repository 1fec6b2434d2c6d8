/*
 * Keeps data in app-private files and in a hidden folder on external storage. saveAndUpload
 * appends each record to a private log. When the caller asks, or when the log or its zip crosses a
 * size limit, it zips the log and passes both files to FileUploader, describing the outcome in a
 * returned status string. The sdcard helpers store one value per file through Md5Util.encode and
 * decode, and readFromSdcard deletes a file it cannot decode.
 */
package mobi.zendanix.tj.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import com.bribenix.asdk.ZipUtil;

public class FileStore {

	/*
	 * 保存数据并上传到server
	 */
	public static String saveAndUpload(Context context,String filename, String zipname, String data,
			boolean uploadNow, String uploadUrl, FileUploader.UploadCallback uploadCallback) {
		FileOutputStream outputStream = null;
		String zipFolder = null;
		File srcfile = null;
		File zipfile;
		try {
			// MODE_APPEND adds this record after earlier ones, so the log grows across calls until
			// an upload; any failure here returns "create file error" before the size checks.
			outputStream = context.openFileOutput(filename,
					Context.MODE_APPEND);
			try {
				outputStream.write(data.getBytes());
			} finally {
				outputStream.close();
			}
			zipFolder = context.getFilesDir().getPath();
			// zipFolder ends up as the log file's own path, and that path is what
			// ZipUtil.ZipFolder compresses.
			zipFolder = zipFolder + File.separator + filename;
		} catch (Exception e) {
			e.printStackTrace();
			return "create file error";
		}

		boolean zippedData = false;
		try {
			srcfile = new File(zipFolder);
			if(srcfile.exists() && srcfile.isFile()){
				long len = srcfile.length();
				// An empty log stops here before the zip file exists; at 524,288 bytes (512 KiB)
				// or more the upload is forced whatever uploadNow was.
				if(len == 0){
					return "tj data is null ";
				}else if(len >= 1024 * 512){
					uploadNow = true;
				}
			}
			
			zipfile = new File(context.getFilesDir().getPath(),zipname);
			if(!zipfile.exists()){
				// A missing zip is created empty, so on a first run its length is 0 and only the
				// log size or the caller can force the upload; an existing zip of 32,768 bytes (32
				// KiB) or more also forces it.
				zipfile.createNewFile();
			}
			if(zipfile.exists() && zipfile.isFile()){
				long len = zipfile.length();
				if(len >= 1024 * 32){
					uploadNow = true;
				}
			}
			if (!uploadNow) {
				return "record success";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "create zip error";
		}

		try {
			ZipUtil.ZipFolder(zipFolder,zipfile.getAbsolutePath());
			// A zip that is still empty after compressing yields "zip data is null" and nothing is
			// uploaded.
			if(zipfile.exists() && zipfile.isFile()){
				long len = zipfile.length();
				if(len > 0){
					zippedData = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "zip error";
		}

		if (zippedData) {
			String uploadedFile = FileUploader.uploadFile(context, srcfile,zipfile, uploadUrl, uploadCallback);
			// uploadFile receives both the log and the zip; a null result is reported as "upload
			// fail", anything else as "upload success".
			if(uploadedFile == null){
				return "upload fail";
			} else return "upload success" ;
		} else return "zip data is null";
	}

	/**
	 * 在内部存储区创建文件（覆盖原有内容）
	 * 
	 * @param context
	 * @param filename
	 * @param data
	 */

	public static void writeFile(Context context, String filename, String data) {
		try {
			FileOutputStream fos;
			// MODE_PRIVATE replaces any earlier content; errors are printed and swallowed, and the
			// debug log line still runs with the data.
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			try {
				byte[] bytes = data.getBytes();
				fos.write(bytes);
			} finally {
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debugLog(filename + ", writeFileData：" + data);
	}

	public static String readFile(Context context, String filename) {
		String result = "";

		try {
			FileInputStream fin = context.openFileInput(filename);
			// The buffer is sized from available() and filled by one read, then decoded as UTF-8;
			// a missing file returns the empty string.
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			result = new String(buffer, "UTF-8");
			fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debugLog(filename + ", readFileData：" + result);
		return result;
	}

	public static boolean writeToSdcard(Context context, String info,String fileName) {
		boolean result = false;
		try {
			String path = getSdcardFilePath(context, fileName);
			// A null path, meaning external storage is not mounted, leaves the result false;
			// otherwise the value goes through Md5Util.encode before writing.
			if (path != null) {
				result = writeFileAt(path,
						Md5Util.encode(info));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String readFromSdcard(Context context,String fileName) {
		FileReader fr = null;
		BufferedReader br = null;
		String info = "";
		try {
			// A null path or a missing file makes the File or FileReader constructor throw, and
			// the catch turns that into an empty result; lines are joined with no separator.
			File dir = new File(getSdcardFilePath(context, fileName));
			fr = new FileReader(dir);
			br = new BufferedReader(fr);
			if (dir.exists()) {
				String read;
				while ((read = br.readLine()) != null) {
					info += read;
				}
			}

		} catch (Exception e) {
			info = "";
		} finally {
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
		}

		String uuid = "";
		try {
			if (!TextUtils.isEmpty(info)) {
				uuid = Md5Util.decode(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A decode failure deletes the stored file so later reads find nothing, and the empty
			// string is returned.
			deleteFromSdcard(context, fileName);
		}
		return uuid;
	}

	public static String getSdcardFilePath(Context context,String fileName) {
		try {
			boolean sdCardExist = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);

			String seperator = ".shoumengsdk";
			context.getPackageName();
			// The path is external-storage-root/.shoumengsdk/fileName, built only when the storage
			// state is MEDIA_MOUNTED; otherwise null is returned.
			if (sdCardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				return sdDir.getAbsolutePath() + "/" + seperator + "/"
						+ fileName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean writeFileAt(String fileName, String content) {
		FileOutputStream fos = null;
		boolean result = true;
		try {
			File file = new File(fileName);
			File filepath = file.getParentFile();
			// Missing parent folders and the file are created first, then the file is overwritten
			// with the content; any exception returns false.
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write((content).getBytes());
			fos.flush();
		} catch (Exception e) {
			result = false;
			DebugLog.debugLog("fail to write uuid to sdcard ");
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

	public static void deleteFromSdcard(Context context,String filename) {
		try {
		    String path = getSdcardFilePath(context,filename);
		    if(path != null){
		    	File file = new File(path);
		    	String p = file.getAbsolutePath();
		    	if (file.exists()) {
		    		file.delete();
		    		DebugLog.debugLog("delete file successful : " + p);
		    	}
		    }
		} catch (Exception e) {
		}
	}
}
