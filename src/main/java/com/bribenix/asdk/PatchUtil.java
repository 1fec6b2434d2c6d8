package com.bribenix.asdk;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's hot update. checkUpdate asks the game server at the given url whether a patch is on
 * (a JSON reply whose "patch_url" names the patch zip); when one is, the zip is downloaded and
 * unpacked into the app's files under "patch", and Unity is told "androidUpdated" with that path.
 */
public class PatchUtil {
    public static final String TAG = "Unity";

    private final Activity mAct;

    public PatchUtil(Activity act) {
        mAct = act;
    }

    /** False when no patch is on or the server can't be asked; true when the patch is on its way. */
    public boolean checkUpdate(String url) {
        final String patchUrl;
        try {
            patchUrl = new JSONObject(new String(fetch(url), "UTF-8")).optString("patch_url");
        } catch (Exception e) {
            Log.e(TAG, "check update: " + e);
            return false;
        }
        if (patchUrl.equals(""))
            return false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File zip = new File(mAct.getFilesDir(), "patch.zip");
                    OutputStream out = new FileOutputStream(zip);
                    try {
                        out.write(fetch(patchUrl));
                    } finally {
                        out.close();
                    }
                    File dir = new File(mAct.getFilesDir(), "patch");
                    ZipUtil.UnZipFolder(zip.getPath(), dir.getPath());
                    zip.delete();
                    Map<String, Object> mp = new HashMap<String, Object>();
                    mp.put("path", dir.getPath());
                    UnityMsg.Instance().sendMsg(mp, "androidUpdated");
                } catch (Exception e) {
                    e.printStackTrace();
                    UnityMsg.Instance().sendException(e.toString());
                }
            }
        }).start();
        return true;
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + conn.getResponseCode() + " from " + url);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            in.close();
            return body.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
