package com.veldezo.zendanix.sdk.nativelib;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import dalvik.system.DexClassLoader;

/**
 * Loads the SDK's plugins: type 2 is the payment plugin (Payable), type 3 the device check
 * (Collectable). A plugin downloaded by checkPluginVersion lies in files/zendanix_plugin/<type>/
 * as plugin.apk, with its native libraries in lib/; it is loaded through its own class loader, with
 * lib/ put first on the native library path. Without a downloaded one, the plugin class that ships
 * with the app is created. Either way the plugin's entry class is PLUGIN_CLASSES[type].
 */
public class PluginLoader<T> {
    static final String[] PLUGIN_CLASSES = {null, null, "com.veldezo.zendanix.plugin.PayPlugin",
            "com.veldezo.zendanix.plugin.DevicePlugin"};

    private Context context;

    public interface PluginLoadListener<T> {
        /** Gets the plugin, or null when none could be loaded. */
        void onLoaded(T plugin);
    }

    public interface PluginReadyListener {
        /** A newer plugin is stored; it is loaded at the next start. */
        void onPluginReady(String newVersion);
    }

    static File pluginFile(Context context, int type) {
        return new File(context.getFilesDir(), "zendanix_plugin/" + type + "/plugin.apk");
    }

    public void loadPlugin(Activity activity, int type, PluginLoadListener<T> listener) {
        context = activity.getApplicationContext();
        T plugin = null;
        try {
            ClassLoader classLoader = PluginLoader.class.getClassLoader();
            File file = pluginFile(context, type);
            if (file.exists()) {
                File libDir = new File(file.getParentFile(), "lib");
                classLoader = new DexClassLoader(file.getPath(), file.getParent(), libDir.getPath(), classLoader);
                NativeLibraryLoader.installNativeLibraryPath(classLoader, libDir);
            }
            plugin = (T) classLoader.loadClass(PLUGIN_CLASSES[type]).newInstance();
        } catch (Throwable e) {
            DebugLog.logError(e);
        }
        listener.onLoaded(plugin);
    }

    /**
     * Asks the server for the plugin of this type. When it offers another version than the given
     * one, that plugin is downloaded in place of the stored one and the listener, if any, is told.
     */
    public void checkPluginVersion(final String version, final int type, String deviceId, int gameId, int packetId,
                                   final PluginReadyListener listener) {
        CmdCheckPlugin.Params params = new CmdCheckPlugin.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.version = version;
        params.type = type;
        params.deviceId = deviceId;
        params.gameId = String.valueOf(gameId);
        params.packageId = String.valueOf(packetId);
        new CmdCheckPlugin().execute(context, params, new LoadCallback<CmdCheckPlugin.Results>() {
            @Override
            public void onSuccess(final CmdCheckPlugin.Results results, String tag) {
                if (!"0".equals(results.code) || results.data == null || results.data.url == null
                        || results.data.url.length() == 0 || results.data.version.equals(version)) {
                    return;
                }
                new Thread() {
                    public void run() {
                        if (download(results.data.url, pluginFile(context, type)) && listener != null) {
                            listener.onPluginReady(results.data.version);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String tag) {
                DebugLog.logDebug("plugin check failed: " + errorCode + ":" + errorMessage);
            }
        });
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) {
                return false;
            }
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            in = connection.getInputStream();
            out = new FileOutputStream(part);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            return part.renameTo(file);
        } catch (Exception e) {
            DebugLog.logError(e);
            return false;
        } finally {
            FileUtil.closeQuietly(out);
            FileUtil.closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 检查插件版本 */
    public static class CmdCheckPlugin extends BaseCommand<CmdCheckPlugin.Params, CmdCheckPlugin.Results> {
        @Keep
        public static class Params extends CommonParams {
            @SerializedName("plugin_version")
            public String version;
            @SerializedName("plugin_type")
            public int type;
            @SerializedName("device_id")
            public String deviceId;
        }

        @Keep
        public static class Data {
            public String version;
            public String url;
        }

        @Keep
        public static class Results extends BaseCommand.BaseResult {
            public Data data;
        }

        @Override
        protected String getUrl() {
            return Constants2.UrlConfig.pluginUrl;
        }
    }
}
