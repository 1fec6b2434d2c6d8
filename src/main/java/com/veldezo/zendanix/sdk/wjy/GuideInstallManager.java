/*
 * Reports install-guidance user actions to a server through CmdWjyGuideInstall, using one lazily
 * created instance bound to the GameSdk context. Callers set the login account with
 * setLoginAccount, and the view id either with setViewId or through uploadUserAction. Both values
 * stay in fields and go into every later report. Each report builds a query string from app
 * metadata, the stored device code and these fields. A successful reply replaces the stored device
 * code, which the next report then sends.
 */
package com.veldezo.zendanix.sdk.wjy;

import android.content.Context;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.game.GameSdk;
import com.veldezo.zendanix.sdk.wjy.cmd.CmdWjyGuideInstall;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.MetaDataUtil;

public class GuideInstallManager {
    /**
     * Created on the first getInstance call; the context captured then is used by every later
     * upload.
     */
    private static GuideInstallManager instance = null;
    private Context context;

    private String loginAccount;
    private int viewId; //引导安装的控件ID

    private GuideInstallManager(Context context) {
        this.context = context;
    }

    public static GuideInstallManager getInstance() {
        if (instance == null) {
            synchronized (GuideInstallManager.class) {
                if (instance == null) {
                    instance = new GuideInstallManager(GameSdk.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * 上报万精游引导安装的用户行为，type 为 1 且 viewId 不为 -1 时记录 viewId
     */
    public void uploadUserAction(int viewId, int type) {
        DebugLog.logDebug("uploadUserActionForWJY");
        // Only type 1 with a view id other than -1 updates the field. For example,
        // uploadUserAction(5, 1) followed by uploadUserAction(-1, 1) sends view_id 5 both times,
        // and any type other than 1 keeps the previous id.
        if (type == 1) {
            if (viewId != -1) {
                this.viewId = viewId;
            }
        }

        String gameId = String.valueOf(MetaDataUtil.getInt(context,
                Constants2.GameKeys.GAME_ID, 1));
        String packageId = String.valueOf(ChannelUtils.resolvePackageId(
                context, false));

        Map<String, String> params = new HashMap<String, String>();
        params.put("device_code", "" + LocalStorageMain.getInstance(context)
                .getString(Constants2.StorageKeys.DEVICE_CODE_KEY, ""));
        params.put("game_id", gameId);
        params.put("package_id", packageId);
        params.put("view_id", this.viewId + "");
        params.put("type", type + "");
        // String concatenation sends the text null when setLoginAccount has not been called.
        params.put("login_account", loginAccount + "");
        params.put("channel_label", "sm");
        params.put("sdk_version", "3.5.6");
        params.put("platform", Constants2.PLATFORM + "");

        String queryParams = CommonUtils.buildQueryString(params);

        CmdWjyGuideInstall wjyCmd = new CmdWjyGuideInstall();
        wjyCmd.execute(context, queryParams, new LoadCallback<CmdWjyGuideInstall.Results>() {

            @Override
            public void onSuccess(CmdWjyGuideInstall.Results results, String message) {
                if (null != results) {
                    // The reply's data overwrites the stored device code, so the next upload sends
                    // it as device_code.
                    LocalStorageMain.getInstance(context).putString(Constants2.StorageKeys.DEVICE_CODE_KEY, results.data);
                    DebugLog.logDebug("万精游引导安装接口成功");
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg, String results) {
                DebugLog.logDebug("万精游引导安装接口失败");
            }

        });
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setViewId(int id) {
        this.viewId = id;
    }

}
