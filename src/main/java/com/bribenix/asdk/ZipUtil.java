/*
 * Extracts zip archives into a directory, packs a file or folder tree into a zip, opens a stream
 * on one entry, and lists entry names as File objects. Both extraction methods walk a
 * ZipInputStream in entry order and copy each file entry's bytes straight from the stream. The
 * two-argument unzip sends every path through entryFile, which rejects names that resolve outside
 * the target directory. Zipping hands ZipFiles a fixed base folder plus a growing relative name,
 * and ZipFiles recurses until every file and empty folder has its own entry.
 */
package com.bribenix.asdk;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil
{
	/**
	 * Tag for every log line written by these methods.
	 */
	public static final String TAG = "Unity";
	
	/**
	 * Joins descDir and the entry name, canonicalizes both paths, and throws unless the result is
	 * the base itself or lies under it; for example, base "/data/out" with name "../x" resolves to
	 * "/data/x", which fails the prefix test and throws IOException.
	 */
	private static File entryFile(String descDir, String szName) throws IOException {
	    String basePath = new File(descDir + File.separator).getCanonicalPath();
	    File target = new File(descDir + File.separator + szName);
	    String targetPath = target.getCanonicalPath();
	    // The prefix ends with a separator so that a sibling such as "/data/outX" cannot pass a
	    // bare startsWith test against "/data/out".
	    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
	    if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
	        throw new IOException("Entry is outside of the target dir: " + szName);
	    }
	    return target;
	}
	
	/**
	 * 解压文件到指定目录
	 * 解压后的文件名，和之前一致
	 * @param zipFile 待解压zip文件
	 * @param descDir 解压后的目标文件夹
	 * */
	public static void UnZipFolder(String zipFile, String descDir) throws Exception {
	    ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
	    ZipEntry zipEntry;
	    String szName = "";
	    // Each getNextEntry positions the stream at that entry's data, and read returns -1 at the
	    // end of the current entry, so the inner copy loop writes exactly one entry's bytes.
	    while ((zipEntry = inZip.getNextEntry()) != null) {
	        szName = zipEntry.getName();
	        // Directory entry names end in "/", so the last character is dropped before the folder
	        // is created, e.g. "assets/" becomes "assets".
	        if (zipEntry.isDirectory()) {
	            //获取部件的文件夹名
	            szName = szName.substring(0, szName.length() - 1);
	            File folder = entryFile(descDir, szName);
	            folder.mkdirs();
	        } else {
	            Log.e(TAG, descDir + File.separator + szName);
	            File file = entryFile(descDir, szName);
	            // Parent folders are created here because an archive may list a file before, or
	            // without, an entry for its folder; an existing file is truncated and rewritten by
	            // the stream opened below.
	            if (!file.exists()){
	            	Log.e(TAG, "Create the file:" + descDir + File.separator + szName);
	                file.getParentFile().mkdirs();
	                file.createNewFile();
	            }
	            //获取文件的输出流
	            FileOutputStream out = new FileOutputStream(file);
	            int len;
	            byte[] buffer = new byte[1024];
	            //读取（字节）字节到缓冲区
	            while ((len = inZip.read(buffer)) != -1) {
	                //从缓冲区（0）位置写入（字节）字节
	                out.write(buffer, 0, len);
	                out.flush();
	            }
	            out.close();
	        }
	    }
	    inZip.close();
	}
	
	
	/**
	 * 解压文件到指定目录
	 * 文件内容写入以dst_name命名的文件
	 * @param zipFile 待解压zip文件
	 * @param descDir 解压后的目标文件夹
	 * @param dst_name 解压后的文件名
	 * */
	public static void UnZipFolder(String zipFile, String descDir, String dst_name) throws Exception {
	    ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
	    ZipEntry zipEntry;
	    // Every file entry is written to the same dst_name, each one truncating the last, so the
	    // file ends up holding only the final file entry's bytes; directory entries still create
	    // folders under their own names.
	    String szName = dst_name;
	    while ((zipEntry = inZip.getNextEntry()) != null) {
	        if (zipEntry.isDirectory()) {
	            //获取部件的文件夹名
	            String dirName = zipEntry.getName().substring(0, zipEntry.getName().length() - 1);
	            File folder = new File(descDir + File.separator + dirName);
	            folder.mkdirs();
	        } else {
	            Log.e(TAG, descDir + File.separator + szName);
	            File file = new File(descDir + File.separator + szName);
	            if (!file.exists()){
	            	Log.e(TAG, "Create the file:" + descDir + File.separator + szName);
	                file.getParentFile().mkdirs();
	                file.createNewFile();
	            }
	            //获取文件的输出流
	            FileOutputStream out = new FileOutputStream(file);
	            int len;
	            byte[] buffer = new byte[1024];
	            //读取（字节）字节到缓冲区
	            while ((len = inZip.read(buffer)) != -1) {
	                //从缓冲区（0）位置写入（字节）字节
	                out.write(buffer, 0, len);
	                out.flush();
	            }
	            out.close();
	        }
	    }
	    inZip.close();
	}
	
	
	
	 /**
     * 压缩文件和文件夹
     *
     * @param srcFileString 要压缩的文件或文件夹
     * @param zipFileString 压缩完成的zip路径
     * @throws Exception
     */
    public static void ZipFolder(String srcFileString, String zipFileString) throws Exception {
        //创建ZIP
        ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
        //创建文件
        File file = new File(srcFileString);
        // The source's parent, with a trailing separator, becomes the base, so entry names start
        // at the source's own name; zipping "/sd/game/res" yields entries such as "res/a.png".
        Log.i(TAG, "---->" + file.getParent() + "===" + file.getAbsolutePath());
        //压缩
        ZipFiles(file.getParent() + File.separator, file.getName(), outZip);
        //完成和关闭
        outZip.finish();
      	outZip.close(); 
    }
 
    /**
     * 压缩文件
     *
     * @param folderString 文件夹路径
     * @param fileString 文件名
     * @param zipOutputSteam ZIP输出流
     * @throws Exception
     */
    private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        Log.i(TAG, "folderString:" + folderString + "\nfileString:" + fileString + "\n==========================");
    	// With a null stream nothing is written and no error is raised.
    	if(zipOutputSteam == null)
            return;
        // folderString always ends with a separator here: ZipFolder passes it, the recursion
        // below keeps it.
        File file = new File(folderString + fileString);
        // A file becomes one entry named by its relative path, and its bytes are copied in
        // 4096-byte chunks between putNextEntry and closeEntry.
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            zipOutputSteam.closeEntry();
            inputStream.close();
        }
        else {
            String fileList[] = file.list();
            //没有子文件和压缩
            if (fileList.length <= 0) {
                // An empty folder still gets an entry whose name ends in the separator, which is
                // "/" on Android, so readers treat it as a directory and the folder survives
                // extraction.
                ZipEntry Entry = new ZipEntry(fileString + File.separator);
              	zipOutputSteam.putNextEntry(Entry);
                zipOutputSteam.closeEntry();
            } 
            //子文件和递归
            for (int i = 0; i < fileList.length; i++) {
                // The folder stays and the name grows by the child's, so each entry keeps its path
                // from the zipped folder's parent.
                ZipFiles(folderString, fileString + "/" + fileList[i], zipOutputSteam);
            }
        }
    }
    /**
     * 读取zip包中的文件InputStream
     *
     * @param zipFile zip文件
     * @param fileString zip包中文件名
     * @return InputStream
     * @throws Exception
     */
    public static InputStream UpZip(String zipFile, String fileString) throws Exception {
        // Opens the archive for random access and returns a stream on the named entry; getEntry
        // returns null when no entry has that exact name.
        ZipFile zipFile2 = new ZipFile(zipFile);
        ZipEntry zipEntry = zipFile2.getEntry(fileString);
        return zipFile2.getInputStream(zipEntry);
    }
    
    /**
	 * 列出zip包中所有文件
	 * 返回File对象
	 * @param zipFile  zip文件
	 * @param isdir 是否包含目录
	 * @param isfile 是否包含文件
	 * @return List<File>
	 * @throws Exception 异常
	 */
	public static List<File> GetFileList(String zipFile, boolean isdir, boolean isfile) throws Exception {
	    // Builds relative File objects from entry names without touching the disk; isdir and
	    // isfile pick which kinds are kept, so with both false the list is empty, and an entry
	    // "data/" appears as File("data") when isdir is true.
	    List<File> fileList = new ArrayList<File>();
	    ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile));
	    ZipEntry zipEntry;
	    String szName = "";
	    while ((zipEntry = inZip.getNextEntry()) != null) {
	        szName = zipEntry.getName();
	        if (zipEntry.isDirectory()) {
	            // get the folder name of the widget
	            szName = szName.substring(0, szName.length() - 1);
	            File folder = new File(szName);
	            if (isdir) {
	                fileList.add(folder);
	            }
	        } else {
	            File file = new File(szName);
	            if (isfile) {
	                fileList.add(file);
	            }
	        }
	    }
	    inZip.close();
	    return fileList;
	}

}
