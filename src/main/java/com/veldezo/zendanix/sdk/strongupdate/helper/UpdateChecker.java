/*
 * Checks for a newer app build and decides how to present it. checkUpdate sends CmdUpdateApp
 * asynchronously. When the reply's versionCode exceeds the installed one and an update URL is
 * given, it either opens GameUpdateActivity at once or, when showTime is "3", only caches the URL
 * and type in LocalStorageMain. Every other outcome, including a failed request, clears those two
 * cached keys, so a stale update is not kept. Before the page opens, UpdateInstaller records the
 * new version and URL, which resets download state when either of them changed.
 */
package com.veldezo.zendanix.sdk.strongupdate.helper;

import android.content.Context;
import android.content.Intent;

import com.veldezo.entity.SDKInitInfo;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.strongupdate.activity.GameUpdateActivity;
import com.veldezo.zendanix.sdk.strongupdate.cmd.CmdUpdateApp;

import mobi.zendanix.sdk.util.StringUtil;

public class UpdateChecker {
    /**
     * forceUpdate reaches the activity as the IS_LANDSCAPE extra.
     */
    public static void checkUpdate(final Context context, final int fromId, final String channelId, final int savedVersion,
                                   final boolean forceUpdate,final SDKInitInfo sdkInitInfo) {
        new CmdUpdateApp().execute(context, CommonParams.create(context),
                new LoadCallback<CmdUpdateApp.Results>() {

                    @Override
                    public void onSuccess(CmdUpdateApp.Results results, String msg) {
                        onUpdateResult(results, msg);
                    }

                    @Override
                    public void onFailure(int errorNo, String errorMsg, String data) {
                        DebugLog.logDebug("更新信息获取失败" + ":" + errorNo + ":" + errorMsg);
                        LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateUrlKey);
                        LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateTypeKey);
                    }

                    private void onUpdateResult(CmdUpdateApp.Results results, String msg) {
                        // getAppVersionCode yields -1 when the lookup fails, so any reply then
                        // counts as newer. For example, remote 12 against installed 10 proceeds,
                        // while 10 against 10 falls through to the clearing below.
                        if (results.data != null
                                && results.data.versionCode > getAppVersionCode(context)) {
                            if(!StringUtil.isEmpty(results.data.updateUrl)) {
                                // A null showTime also takes this branch, since "3".equals(null)
                                // is false.
                                if (!"3".equals(results.data.showTime)) { // 直接打开更新页面
                                    // a new version or address starts its download afresh
                                    UpdateInstaller.saveVersionIfChanged(context, results.data.versionCode);
                                    UpdateInstaller.updateDownloadUrl(context, results.data.updateUrl);
                                    // Set before startActivity, because the init info is passed
                                    // statically rather than in the intent.
                                    GameUpdateActivity.setSdkInitInfo(sdkInitInfo);
                                    Intent intent = new Intent(context, GameUpdateActivity.class);
                                    intent.putExtra(Constants2.IntentExtras.URL, results.data.updateUrl);
                                    intent.putExtra(Constants2.IntentExtras.TYPE, results.data.updateType);
                                    intent.putExtra(Constants2.IntentExtras.IS_LANDSCAPE, forceUpdate);
                                    // NEW_TASK is needed because context may not be an Activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                    // The update is being handled now, so no cached copy is kept.
                                    LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateUrlKey);
                                    LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateTypeKey);
                                } else { // 仅缓存更新信息
                                    LocalStorageMain.getInstance(context).putString(
                                            Constants2.PrefKeys.updateUrlKey,
                                            results.data.updateUrl);
                                    LocalStorageMain.getInstance(context).putString(
                                            Constants2.PrefKeys.updateTypeKey,
                                            results.data.updateType);
                                }
                                // Returning here skips the clearing below, keeping whatever the
                                // branch just cached.
                                return;
                            }
                        }
                        // Reached when there is no data, when the version is not newer than the
                        // installed one, or when the URL is empty.
                        LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateUrlKey);
                        LocalStorageMain.getInstance(context).clear(Constants2.PrefKeys.updateTypeKey);
                    }
                });
    }

    public static int getAppVersionCode(Context context){
        // Stays -1 if the package lookup throws.
        int versionCode = -1;

        try {
            versionCode = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
