/*
 * Reacts to connectivity change broadcasts by forwarding the new network type to DownloadManager2,
 * which posts it to the progress Handler.
 */
package com.veldezo.zendanix.sdk.strongupdate.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateInstaller;

/**
 * 监听网络状态的BroadcastReceiver
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        String action = paramIntent.getAction();
        DebugLog.logDebug("NetworkBroadcastReceiver action:" + action);
        if ((action == null) || (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")))
        {
            return;
        }
        else if (UpdateInstaller.getStoredDownloadCode(paramContext) == DownloadInfo.FINISH)
        {
            // No notice is sent once the stored download code shows that the download has
            // finished.
            return;
        }

        // 0：无网络，1：WIFI，其他：非WIFI网络
        int t = DeviceUtils.getNetworkType(paramContext);
        // With no network, only a log line is written and nothing is forwarded.
        if (t == 0)
            DebugLog.logDebug("无网络连接");
        else if (t == 1)
        {
            DebugLog.logDebug("切换到WIFI网络");
            // getInstance creates the manager, and with it the TaskScheduler thread, if this is
            // the first use.
            DownloadManager2.getInstance().onWifiConnected();
        }
        else
        {

            DebugLog.logDebug("切换到非WIFI网络");
            DownloadManager2.getInstance().onNotWifiConnected();
        }
    }
}
