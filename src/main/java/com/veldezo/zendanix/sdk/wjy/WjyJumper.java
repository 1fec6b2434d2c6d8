/*
 * Opens screens of the app named by Constants2.PACKAGE_NAME by sending intents limited to that
 * package. Each intent carries the current user's core user, session id and user id as JSON
 * encrypted with CryptoUtil under Constants2.ENCRYPT_KEY. Every launcher first checks that the
 * package is installed. When it is not, an ImageCloseDialog is shown and
 * GuideInstallManager.uploadUserAction reports a view id with type 1. The methods share no state,
 * but they handle a failed payload differently: jumpToUrl, openWjyChat and openWjyDetail still
 * launch without the DATA extra, while the others send nothing and show a toast.
 */
package com.veldezo.zendanix.sdk.wjy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.crypto.CryptoUtil;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.dialog.ImageCloseDialog;

import org.json.JSONObject;

/**
 * 万精游跳转
 */
public class WjyJumper {


    /**
     * @param type 为 1、2 时跳转到对应的引导界面，其它值跳转到默认界面
     */
    public static void jumpByType(Activity activity, int giftId, int type) {
        //先看是否安装，没有安装的话，提示
        if (!checkInstalled(activity)) {
            // checkInstalled has already shown the dialog; view id 11 with type 1 becomes
            // GuideInstallManager's stored view id.
            GuideInstallManager.getInstance().uploadUserAction(11, 1);
            return;
        }
        DebugLog.logDebug("getid->" + giftId);
        try {
            JSONObject dataJson = new JSONObject();
            // getUserInfo is called once per field. Any exception thrown while building the JSON,
            // encrypting or starting the activity lands in the catch, so no intent is sent and the
            // toast appears instead.
            dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
            dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
            dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
            String actual = dataJson.toString();
            String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
            String action = Constants2.ACTION_WJY_DETAIL;
            // Type picks the action. For example, 1 gives ACTION_WJY_GUIDE_1, 2 gives
            // ACTION_WJY_GUIDE_2, and 0 or 3 leave ACTION_WJY_DETAIL.
            if (1 == type) {
                action = Constants2.ACTION_WJY_GUIDE_1;
            } else if (2 == type) {
                action = Constants2.ACTION_WJY_GUIDE_2;
            }
            Intent intent = new Intent(action);
            intent.putExtra(Constants2.IntentKeys.DATA, data);
            intent.putExtra(Constants2.IntentKeys.GIFT_ID_KEY, giftId);
            // Setting the package means only that app can resolve the action, even if another app
            // declares the same one.
            intent.setPackage(Constants2.PACKAGE_NAME);
            ChannelUtils.startActivitySafely(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, "未登录游戏，无法跳转");
        }
    }

    /**
     * 跳转到指定URL
     */
    public static void jumpToUrl(Activity activity, String url) {
        // 先看是否安装，没有安装的话，提示
        if (!checkInstalled(activity)) {
            GuideInstallManager.getInstance().uploadUserAction(11, 1);
            return;
        }
        // The intent is created outside the first try, so a failed payload still leaves an intent
        // that can carry the URL.
        Intent intent = new Intent(Constants2.ACTION_WJY_JUMP_URL);
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
            dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
            dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
            String actual = dataJson.toString();
            String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
            intent.putExtra(Constants2.IntentKeys.DATA, data);
        } catch (Exception e) {
            // A payload failure is only logged, and the launch below proceeds without the DATA
            // extra.
            e.printStackTrace();
        }
        try {
            // This second try covers only adding the URL and starting the activity; its failure
            // shows the update toast.
            intent.putExtra(Constants2.IntentExtras.URL, url);
            intent.setPackage(Constants2.PACKAGE_NAME);
            ChannelUtils.startActivitySafely(activity, intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(activity, "发生异常，请使用最新版本的万精游。");
        }
    }

    /**
     * 先看是否安装，没有安装的话，提示
     */
    public static boolean checkInstalledWithDialog(Activity activity) {
        // Same body as checkInstalled: both show the dialog before returning false, so the two are
        // interchangeable.
        boolean isInstall = ChannelUtils.isPackageInstalled(activity, Constants2.PACKAGE_NAME);
        if (!isInstall) {// 如果没有安装
            new ImageCloseDialog(activity).show();
            return false;
        }
        return true;
    }

    /**
     * 赠送礼包
     */
    public static void sendGift(final Activity activity, int giftId) {
        if (checkInstalledWithDialog(activity)) {
            DebugLog.logDebug("giftId->" + giftId);
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                String action = Constants2.ACTION_WJY_GIFT;
                Intent intent = new Intent(action);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
                // The gift id goes under the literal key GIFT_ID, not the
                // Constants2.IntentKeys.GIFT_ID_KEY key that jumpByType uses, so a receiver of
                // ACTION_WJY_GIFT reads that name.
                intent.putExtra("GIFT_ID", giftId);
                intent.setPackage(Constants2.PACKAGE_NAME);
                ChannelUtils.startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity, "发生异常，请使用最新版本的万精游。");
            }

        } else {
            // The dialog has already been shown; view id 8 is reported and stored as the current
            // view id.
            GuideInstallManager.getInstance().uploadUserAction(8, 1);
        }
    }

    /**
     * 先看是否安装，没有安装的话，提示
     */
    public static boolean checkInstalled(Activity activity) {
        boolean isInstall = ChannelUtils.isPackageInstalled(activity, Constants2.PACKAGE_NAME);
        if (!isInstall) {// 如果没有安装
            new ImageCloseDialog(activity).show();
            return false;
        }
        return true;
    }

    /**
     * 只看是否安装，没有安装的话，不提示
     */
    public static boolean isInstalled(Context appContext) {
        // Takes any Context and shows no dialog, so it can be called without an Activity, for
        // example from an application context.
        boolean isInstalled = ChannelUtils.isPackageInstalled(appContext, Constants2.PACKAGE_NAME);
        if (isInstalled) {// 如果安装
            return true;
        }
        return false;
    }

    /**
     * 万精游首页
     */
    public static void openWjyHome(Activity activity) {
        if (checkInstalledWithDialog(activity)) {
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                String action = Constants2.ACTION_WJY_HOME;
                Intent intent = new Intent(action);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
                intent.setPackage(Constants2.PACKAGE_NAME);
                ChannelUtils.startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity, "发生异常，请使用最新版本的万精游。");
            }
        } else {
            // Passing -1 leaves GuideInstallManager's view id unchanged. If openWjyShop earlier
            // reported 6, this report also sends view_id 6; with no earlier report, it sends
            // whatever setViewId last stored, or 0.
            GuideInstallManager.getInstance().uploadUserAction(-1, 1);
        }
    }

    /**
     * 打开万精游界面
     */
    public static void openWjyPage(final Activity activity) {
        if (checkInstalledWithDialog(activity)) {
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                String action = Constants2.ACTION_WJY_PAGE;
                Intent intent = new Intent(action);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
                intent.setPackage(Constants2.PACKAGE_NAME);
                ChannelUtils.startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
                // This launcher's failure toast says the user is not logged in, as in jumpByType,
                // rather than asking for an update.
                ToastUtil.showToast(activity, "未登录游戏，无法跳转");
            }
        } else {
            // View id 5 is reported with type 1 and stored as the current view id.
            GuideInstallManager.getInstance().uploadUserAction(5, 1);
        }
    }

    /**
     * 打开万精游-->游戏商城
     */
    public static void openWjyShop(Activity activity) {
        if (checkInstalledWithDialog(activity)) {
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                String action = Constants2.ACTION_WJY_SHOP;
                Intent intent = new Intent(action);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
                intent.setPackage(Constants2.PACKAGE_NAME);
                ChannelUtils.startActivitySafely(activity, intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity, "发生异常，请使用最新版本的万精游。");
            }
        } else {
            // View id 6 is reported with type 1 and stored as the current view id.
            GuideInstallManager.getInstance().uploadUserAction(6, 1);
        }
    }

    /**
     * 打开万精游-客服(聊天界面)
     */
    public static void openWjyChat(Activity activity) {
        if (checkInstalledWithDialog(activity)) {
            // The intent is built before the try, so the chat screen opens even if the payload
            // cannot be built; only the DATA extra is missing then.
            Intent intent = new Intent(Constants2.ACTION_WJY_CHAT);
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setPackage(Constants2.PACKAGE_NAME);
            // Unlike the other launchers, starting the activity here is outside any try, so an
            // exception from it propagates to the caller.
            ChannelUtils.startActivitySafely(activity, intent);

        } else {
            // View id 10 is reported with type 1 and stored as the current view id.
            GuideInstallManager.getInstance().uploadUserAction(10, 1);
        }
    }

    /**
     * 打开万精游详情界面
     */
    public static void openWjyDetail(Activity activity) {
        // Uses checkInstalled, which behaves like checkInstalledWithDialog, so a missing package
        // also shows the dialog.
        if (checkInstalled(activity)) {
            Intent intent = new Intent(Constants2.ACTION_WJY_DETAIL);
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put(Constants2.IntentKeys.CORE_USER, UserInfoManager.getUserInfo(activity).getCoreUser());
                dataJson.put(Constants2.IntentKeys.SESSION_ID, UserInfoManager.getUserInfo(activity).getSessionId());
                dataJson.put(Constants2.IntentKeys.USER_ID, UserInfoManager.getUserInfo(activity).getUserId());
                String actual = dataJson.toString();
                String data = CryptoUtil.encrypt(Constants2.ENCRYPT_KEY, actual);
                intent.putExtra(Constants2.IntentKeys.DATA, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            intent.setPackage(Constants2.PACKAGE_NAME);
            // Like openWjyChat, this launch is outside a try, so an exception from it reaches the
            // caller.
            ChannelUtils.startActivitySafely(activity, intent);
        } else {
            // View id 11 is reported, the same id used by jumpByType and jumpToUrl when the
            // package is missing.
            GuideInstallManager.getInstance().uploadUserAction(11, 1);
        }
    }
}
