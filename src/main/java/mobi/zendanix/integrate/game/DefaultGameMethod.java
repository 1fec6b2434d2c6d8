/*
 * Game SDK base that forwards the host game's lifecycle, login, payment, logout, exit and role
 * calls, and reports statistics events. Startup runs in a fixed order: applicationInit reads the
 * asset config into Constants and creates the statistics client. onCreate then gates on the
 * agreement and permission dialogs, and startSdk runs only after those pass, resetting the update
 * state and calling checkUpdate and checkNotice. Login first waits for the update check; channel
 * subclasses override the empty hooks such as doChannelLogin, onOrderCreated and onChannelLogout.
 * Account state lives in shared fields that verifyLoginWithExt fills through saveLoginResult and
 * that clearLoginState empties, and pay requests and events read those fields.
 */
package mobi.zendanix.integrate.game;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import mobi.zendanix.integrate.widget.dialog.LoadingDialog;
import mobi.zendanix.integrate.activity.view.GameUpdateActivity;
import mobi.zendanix.integrate.activity.view.ListenerDialog;
import mobi.zendanix.integrate.activity.view.NoticeDialog2;
import mobi.zendanix.integrate.activity.view.PermissionCallback;
import mobi.zendanix.integrate.activity.view.PermissionConfig;
import mobi.zendanix.integrate.activity.view.PermissionDialog;
import mobi.zendanix.integrate.activity.view.PermissionHelper;
import mobi.zendanix.integrate.activity.view.PrivacyDialog;
import mobi.zendanix.integrate.activity.view.RequestPermissionActivity;
import mobi.zendanix.integrate.http.HttpRequest;
import mobi.zendanix.integrate.http.ResultCallback;
import mobi.zendanix.integrate.login.CacheStore;
import mobi.zendanix.integrate.login.RequestParamsBuilder;
import mobi.zendanix.integrate.login.SharedCacheStore;
import mobi.zendanix.integrate.result.AgreeResult;
import mobi.zendanix.integrate.result.LoginResult;
import mobi.zendanix.integrate.result.NoticeResult;
import mobi.zendanix.integrate.result.OrderInfo;
import mobi.zendanix.integrate.result.StrongUpdateResult;
import mobi.zendanix.integrate.result.UserMemResult;
import mobi.zendanix.integrate.result.parser.AgreeResultParser;
import mobi.zendanix.integrate.result.parser.CacheUploadParser;
import mobi.zendanix.integrate.result.parser.LoginParser;
import mobi.zendanix.integrate.result.parser.NoticeParser;
import mobi.zendanix.integrate.result.parser.OrderParser;
import mobi.zendanix.integrate.result.parser.StrongUpdateParser;
import mobi.zendanix.integrate.result.parser.SwitchParser;
import mobi.zendanix.integrate.util2.AppUpdater;
import mobi.zendanix.integrate.util2.AssetFileReader;
import mobi.zendanix.integrate.util2.DebugLog;
import mobi.zendanix.integrate.util2.HashUtil;
import mobi.zendanix.integrate.util2.PrefsStore;
import mobi.zendanix.integrate.util2.StringUtil2;
import mobi.zendanix.tj.ZendaNixTjEventInfo;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 归集代码
 *
 */
public class DefaultGameMethod implements GameMethodInterface {
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 当前活动
     */
    protected Activity currentActivity;
    /**
     * 角色信息
     */
    protected RoleInfo roleInfo;
    /**
     * Shared singleton returned by getInstance, which throws until it is set; applicationInit also
     * reads it when it fills the statistics info.
     */
    protected static DefaultGameMethod instance;
    protected GameSDKInitListener initListener;
    protected GameSDKLoginListener loginListener;
    protected GameSDKPaymentListener paymentListener;
    protected GameSDKExitListener exitListener;
    /**
     * 落地页面
     */
    protected GameSDKWelcomeListener welcomeListener;
    protected GameSDKLogoutListener logoutListener;

    /**
     * Static, so every instance shares it; saveLoginResult fills it from the core user and
     * clearLoginState resets it to empty, and checkLoggedIn treats empty as logged out.
     */
    public static String loginAccount = "";
    private static String lastLoginAccount = "";
    public static String openId = "";
    private String channelOpenId = "";
    private String additionalInfo = "";
    /**
     * 防沉迷功能监听
     */
    protected GameSDKPreventAddictionListener preventAddictionListener;
    /**
     * 游戏配置项
     */
    protected JSONObject gameConfig;

    protected final boolean enableUpdateCheck = true;
    private final boolean enableNoticeCheck = true;
    protected final boolean enableAgreementCheck = true;
    protected final boolean enableLegacyLogin = false;

    protected boolean loginPending = false;
    /**
     * Set to true by handleLogout and back to false when a login verification succeeds.
     */
    protected boolean loggedOut = false;
    /**
     * Makes doChannelLogin run at most once per startSdk when checkUpdate is called from login;
     * startSdk resets it.
     */
    private boolean updatePromptShown = false;


    private String gameName = "未命名";
    /**
     * Login gate kept by checkUpdate and read by login: 0 means no update answer yet, 1 lets login
     * go on, 2 means a forced update screen was opened and login is refused.
     */
    private int strongUpdateState = 0;
    /**
     * Chooses the logout path, decides whether onRoleInfoSaved runs, and is sent as "0" (true) or
     * "1" (false) in the login event.
     */
    protected boolean channelLoggedIn;
    /**
     * Built in applicationInit and passed again to initTj in startSdk, so applicationInit has to
     * run before startSdk.
     */
    private ZendaNixTjEventInfo statisticsInfo;

    private int getStrongUpdateState() {
        return strongUpdateState;
    }

    private void setStrongUpdateState(int strongUpdateState) {
        this.strongUpdateState = strongUpdateState;
    }

    protected RoleInfo getRoleInfo() {
        return roleInfo;
    }

    protected void setRoleInfo(RoleInfo cpRoleInfo) {
        this.roleInfo = cpRoleInfo;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * The context argument is not stored; context is only set by applicationInit.
     */
    protected DefaultGameMethod(Context context) {

    }

    /**
     * Fails fast with IllegalArgumentException while instance is still null instead of handing out
     * a null.
     */
    public static DefaultGameMethod getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("You should use applicationInit(Context context) to initialize sdk.");
        }

        return instance;
    }


    /**
     * The context is ignored; this behaves exactly like the no-argument getInstance.
     */
    public static DefaultGameMethod getInstance(Context context) {
        return getInstance();
    }

    /**
     * 公共接口，初始化监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKInitListener(GameSDKInitListener gameSDKInitListener) {
        initListener = gameSDKInitListener;
    }

    /**
     * 公共接口，登录监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKLoginListener(GameSDKLoginListener gameSDKLoginListener) {
        loginListener = gameSDKLoginListener;
    }

    /**
     * 公共接口，登出监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKLogoutListener(GameSDKLogoutListener gameSDKLogoutListener) {
        logoutListener = gameSDKLogoutListener;
    }

    /**
     * 公共接口，支付监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKPaymentListener(GameSDKPaymentListener gameSDKPaymentListener) {
        paymentListener = gameSDKPaymentListener;
    }

    /**
     * 公共接口，退出监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKExitListener(GameSDKExitListener gameSDKExitListener) {
        exitListener = gameSDKExitListener;
    }

    /**
     * 公共接口，防沉迷功能监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    public void setGameSDKPreventAddictionListener(GameSDKPreventAddictionListener gameSDKPreventAddictionListener) {
        preventAddictionListener = gameSDKPreventAddictionListener;
    }

    /**
     * 公共接口，开发接口监听(单机/联网SDK堕地生根接口)
     *
     * @param
     */
    protected GameSDKDevelopListener developListener;

    public void setGameSDKDevelopListener(GameSDKDevelopListener gameSDKDevelopListener) {
        developListener = gameSDKDevelopListener;
    }

    /**
     * Uploads caller-supplied JSON under a per-device key; the callback fires only if the request
     * is actually sent.
     */
    protected static void setUserMem(Context activity, String data, ResultCallback<UserMemResult> callBack) {

        HttpRequest<UserMemResult> request = new HttpRequest<>(activity, null,
                new CacheUploadParser(),
                callBack);

        // When the builder returns null, or the key comes back empty, nothing is sent and callBack
        // is never invoked.
        JSONObject object = RequestParamsBuilder.buildRequestParams(activity, "", true);
        if (object != null) {
            try {
                String key = buildRequestKey(activity, object);
                if (!TextUtils.isEmpty(key)) {
                    object.put("key", key);
                    // data must be JSON object text; anything else throws JSONException, which the
                    // catch swallows before the request goes out.
                    object.put("data", new JSONObject(data));
                    String reqData = object.toString();
                    request.request("https://passport.gamesdk.example/rh_center/set_user_mem", reqData);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Reads back what setUserMem stored, using the same device key and currentActivity, so
     * onCreate or login must have set currentActivity first.
     */
    protected void getUserMem(ResultCallback<String> callBack) {
        HttpRequest<String> request = new HttpRequest<>(currentActivity, null,
                new SwitchParser(),
                callBack);

        JSONObject object = RequestParamsBuilder.buildRequestParams(currentActivity, "", true);
        if (object != null) {
            try {
                String key = buildRequestKey(currentActivity, object);
                if (!TextUtils.isEmpty(key)) {
                    object.put("key", key);
                    String reqData = object.toString();
                    request.request("https://passport.gamesdk.example/rh_center/get_user_mem", reqData);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Hashes android_id, then the serial number, then the package name as one string; for example
     * "a1" + "s9" + "com.x" is hashed as "a1s9com.x". Missing JSON fields become empty strings
     * through optString.
     */
    private static String buildRequestKey(Context activity, JSONObject object) {
        String key = "";
        if (object != null) {
            String androidId = object.optString("android_id");
            String androidSerialNumber = object.optString("android_serial_number");
            String packageName = activity.getPackageName();
            key = HashUtil.hash(androidId + androidSerialNumber + packageName);
        }

        return key;
    }

    /**
     * Base default sent to the game as the channel label in UserInfo; channel subclasses override
     * it.
     */
    @Override
    public String getChannelLabel() {
        return "0";
    }

    /**
     * Internal label that many branches compare against (agreement flow, permission rules, payment
     * version, sign format); the base returns its own default.
     */
    public String getInnerChannelLabel() {
        return "白包";
    }

    @Override
    public String getVersion() {
        return "0";
    }

    @Override
    public String getZendanixVersion() {
        return "2.0.15";
    }

    @Override
    public String getZendanixBranchVersion() {
        return "";
    }

    /**
     * 公共接口，代理应用程序Application的onCreate()方法。
     *
     * @param
     */
    @Override
    public void applicationInit(Context context) {
        logDebug("super applicationInit");

        this.context = context;

        // Fix for Android 9 (API 28)
        disableHiddenApiWarning();

        // 读取配置文件data.sm
        String json = AssetFileReader.readAssetFile(context, "data.sm");
        try {
            // ZENDANIX_GAME_ID is read with getInt, so it is required. If it is missing, the
            // JSONException skips every field after it, and those Constants keep their previous
            // values.
            gameConfig = new JSONObject(json);
            // getInt throws when ZENDANIX_GAME_ID is missing or not numeric, which skips every
            // optX line below.
            Constants.ZENDANIX_GAME_ID = gameConfig.getInt("ZENDANIX_GAME_ID");
            Constants.ZENDANIX_PACKET_ID = gameConfig.optInt("ZENDANIX_PACKET_ID", 0);
            Constants.CHECK_PACKAGE = gameConfig.optString("CHECK_PACKAGE", "cl");
            Constants.SDK_ID = gameConfig.optString("SDK_ID", "");
            Constants.CHANNEL_ID = gameConfig.optString("CHANNEL_ID", "");
            Constants.CHANNEL_VERSION = gameConfig.optString("CHANNEL_VERSION", "");
            Constants.SERIAL_ID = gameConfig.optString("SERIAL_ID", "");
            Constants.SERIAL_VERSION = gameConfig.optString("SERIAL_VERSION", "");
            Constants.SUBJECT_ID = gameConfig.optString("SUBJECT_ID", "1");
            Constants.PY_ID = gameConfig.optString("PY_ID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 获取应用程序版本信息
        try {
            // Version values come from the installed package; CHANNEL_SDK_VERSION takes
            // getVersion, so a subclass override is picked up here.
            Constants.APP_VERSION_NAME = AppUpdater.getInstalledVersionName(context);
            Constants.APP_VERSION_CODE = AppUpdater.getInstalledVersionCode(context);
            Constants.CHANNEL_SDK_VERSION = getVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化统计sdk
        logDebug("statistics create");
        // Reads several labels through instance; if instance is still null this throws, the catch
        // skips create, and statisticsInfo stays half filled.
        try {
            statisticsInfo = new ZendaNixTjEventInfo();
            statisticsInfo.setSdkId(Constants.SDK_ID);
            statisticsInfo.setChannelId(Constants.CHANNEL_ID);
            statisticsInfo.setChannelLabel(instance.getInnerChannelLabel());
            statisticsInfo.setChannelVersion(instance.getVersion());
            statisticsInfo.setSdkVersion(instance.getZendanixVersion());
            statisticsInfo.setGameName(instance.getGameName());
            statisticsInfo.setGameId(Constants.ZENDANIX_GAME_ID);
            statisticsInfo.setPackageId(Constants.ZENDANIX_PACKET_ID);
            // Statistics debug output is switched on unconditionally, whatever setDebug was
            // passed.
            ZendaNixTjSdk.setDebug(true);
            ZendaNixTjSdk.create(context, statisticsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fix for Android 9 (API 28)
     */
    private void disableHiddenApiWarning() {
        // Runs only on API level 28. Each reflective block has its own try, so a failure in the
        // first does not stop the second.
        if (Build.VERSION.SDK_INT == 28) {
            try {
                Class<?> aClass = Class.forName("android.content.pm.PackageParser$Package");
                Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class<?> cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                // Fetches the current ActivityThread through its static method and sets its
                // mHiddenApiWarningShown flag to true, so the platform treats that warning as
                // already displayed.
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 启动所有SDK服务
     */
    protected void startSdk(Activity activity) {
        // Reached only after the agreement and permission gates; starts statistics with the info
        // built in applicationInit.
        ZendaNixTjSdk.initTj(activity, statisticsInfo);
        // Marks the request-parameter builder's device info as dirty before the update and notice
        // requests below build their parameters.
        RequestParamsBuilder.deviceInfoDirty = true;

        onSdkReady(activity);

        // Resets the login gate before the new update check; otherwise a login made after a
        // restart would be held by an old state of 1 or 2.
        updatePromptShown = false;
        setStrongUpdateState(0);
        // Background check with isFromLogin false, so it never starts channel login itself; it
        // only records the state that login reads later.
        checkUpdate(activity, false, "1", null);
        checkNotice(activity);
        onPostInit(activity);
    }


    /**
     * 公共接口，代理游戏主启动Activity的onCreate()方法。
     *
     * @param
     */
    @Override
    public void onCreate(Activity activity) {
        logDebug("super onCreate");

        // Stored because permissionListener and isPermissionConfirmed later act on currentActivity
        // rather than on a passed Activity.
        currentActivity = activity;
        //判断是yk还是非yk
        if (!"ysdk".equals(getInnerChannelLabel())) {

            requestAgreement(activity);
        } else {
            checkPermissions(activity);
        }

    }


    /**
     * 发送获取协议请求
     *
     * @param activity
     */
    private void requestAgreement(final Activity activity) {
        // Any failure, network or server, leads to the retry dialog, whose retry button calls this
        // method again.
        final HttpRequest<AgreeResult> request = new HttpRequest<>(activity, null, new AgreeResultParser(), new ResultCallback<AgreeResult>() {
            @Override
            public void onSuccess(AgreeResult agreeResult) {
                DebugLog.debug("获取协议成功");
                //获取协议成功
                handleAgreement(activity, agreeResult);

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DebugLog.debug("获取协议失败");
                showNetworkErrorDialog(activity);
            }
        });

        String reqData = RequestParamsBuilder.buildRequestParams(activity, "", true).toString();
        request.request("https://api.gamesdk.example/rh_api/service/new_custom/get_agree", reqData);
    }

    //处理协议
    private void handleAgreement(Activity activity, final AgreeResult agreeResult) {

        // A null result or a zero version skips the agreement dialog and falls back to the plain
        // permission check.
        if (agreeResult != null) {
            DebugLog.debug(agreeResult.toString());
        } else {
            checkPermissions(activity);
            return;
        }
        if (agreeResult.getPrivacyVersion() == 0 || agreeResult.getUserVersion() == 0) {
            checkPermissions(activity);
            return;
        }

        //缓存隐私协议的版本
        int en_private_version = PrefsStore.get(activity).getInt("privacy_version", 0);
        //缓存用户协议的版本
        int en_user_version = PrefsStore.get(activity).getInt("user_version", 0);
        //获取是否阅读过的状态
        boolean read_agree_state = PrefsStore.get(activity).getBoolean("read_agree_state", false);

        String pre_permissions = "";

        // Must run before the branches below: it also sets PermissionConfig.requestedFlags from
        // the manifest, and getChangedPermissions and saveAgreementVersions read those flags.
        pre_permissions = buildPermissionDescription(activity);

        // The agreement counts as unchanged only when both server versions are at or below the
        // cached ones. For example, cached 3/5 with server 3/5 is unchanged, while server 4/5 is
        // updated and shows the dialog again, with only new permissions listed if it was accepted
        // before.
        if (agreeResult.getPrivacyVersion() <= en_private_version
                && agreeResult.getUserVersion() <= en_user_version) {
            //协议未更新,　判断是否同意过
            if (read_agree_state) {

                // With nothing new to list, startSdk runs directly and no dialog appears.
                String real_permissions = getChangedPermissions(activity);
                if (!TextUtils.isEmpty(real_permissions)) {
                    //有权限新增的弹新权限 的协议
                    showUpdatedAgreement(activity, agreeResult, real_permissions);

                } else {
                    //协议未更新，也没有新增的权限,走正常流程.
                    startSdk(activity);
                }

            } else {
                //没有同意过,弹协议.
                showAgreementDialog(activity, agreeResult, pre_permissions);
            }

        } else {
            if (read_agree_state) {
                //协议更新了阅读过
                String real_permissions = getChangedPermissions(activity);
                // Shows the modified dialog even when real_permissions is empty, because the
                // agreement text itself changed.
                showUpdatedAgreement(activity, agreeResult, real_permissions);


            } else {
                showAgreementDialog(activity, agreeResult, pre_permissions);
            }

        }

    }

    //弹框提示网络问题
    private void showNetworkErrorDialog(final Activity activity) {
        // The retry button repeats requestAgreement; the exit button tears down the SDK and
        // reports onExit(0, "exit").
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("网络异常")
                .setMessage("初始化失败，请检查网络")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestAgreement(activity);
                    }
                }).setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        destroySdk();
                        if (exitListener != null) {
                            exitListener.onExit(0, "exit");

                        }
                    }
                }).show();

        // Non-cancelable, so the user must pick retry or exit, and initialization cannot be left
        // half finished.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    //获取更新的权限
    private String getChangedPermissions(Activity activity) {
        // Compares each current requested flag with the value saved when the agreement was last
        // accepted. For example, saved "1\n0\n1\n" and current flags [1,1,1] list only index 1, as
        // "name：description\n".
        String real_permissions = "";
        // Indices beyond the saved list are never compared, so a permission added at a higher
        // index is not reported as new here.
        String[] cachedPermissions = PrefsStore.get(activity).getString("agree_permissions_list", new String[]{""}).split("\n");

        for (int i = 0; i < PermissionConfig.requestedFlags.length; i++) {
            if (i < cachedPermissions.length) {
                int app_permission_type = 0;

                try {
                    // A blank or non-numeric saved entry is read as 0, so a flag of 1 at that
                    // index counts as new.
                    app_permission_type = Integer.valueOf(cachedPermissions[i]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (PermissionConfig.requestedFlags[i] > app_permission_type
                        && PermissionConfig.requestedFlags[i] == 1
                ) {
                    real_permissions += PermissionConfig.permissionNames[i] + "：" + PermissionConfig.permissionDescriptions[i] + "\n";
                }

            }
        }

        return real_permissions;
    }

    //展示协议弹框，初次同意所有权限
    private void showAgreementDialog(final Activity activity, final AgreeResult agreeResult, final String pre_permissions) {
        // First acceptance lists every requested permission; the updated variant lists only new
        // ones.
        showAgreement(activity, agreeResult, pre_permissions, false);
    }

    //展示协议弹框，新增了权限
    private void showUpdatedAgreement(final Activity activity, final AgreeResult agreeResult, String permissions) {
        showAgreement(activity, agreeResult, permissions, true);
    }

    //展示协议
    private void showAgreement(final Activity activity, final AgreeResult agreeResult, String permissions,
                               boolean modified) {
        // The title, labels and the two document links from the server go into PrivacyDialog; the
        // modified flag marks an update rather than a first showing.
        final PrivacyDialog dialog = new PrivacyDialog(activity, "温馨提示", permissions
                , modified, "同意", "暂不同意",
                agreeResult.getUserUrl(), agreeResult.getPrivacyUrl());
        dialog.setListener(new ListenerDialog.DialogClickListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Accepting saves the versions, then asks for permissions; startSdk waits for the
                // grant callback in requestPermissions.
                dialog.dismiss();
                saveAgreementVersions(activity, agreeResult);
                requestPermissions(activity);
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Declining still saves the versions and read flag, so the same agreement is not
                // shown again, and startSdk runs without requesting permissions.
                dialog.dismiss();
                saveAgreementVersions(activity, agreeResult);
                startSdk(activity);

            }
        });

        dialog.show();

    }

    //缓存同意后的版本号和权限
    private void saveAgreementVersions(Activity activity, AgreeResult agreeResult) {
        // Stores both versions, the read flag and the current permission flags that
        // handleAgreement and getChangedPermissions compare against next time.
        PrefsStore.get(activity).putInt2("user_version", agreeResult.getUserVersion());
        PrefsStore.get(activity).putInt2("privacy_version", agreeResult.getPrivacyVersion());
        PrefsStore.get(activity).putBoolean2("read_agree_state", true);
        String permissions = "";
        // Joins every flag with a trailing newline; flags [1,0,1] are stored as "1\n0\n1\n", which
        // split gives back as three entries.
        for (int y : PermissionConfig.requestedFlags) {
            permissions += y + "\n";
        }
        PrefsStore.get(activity).putString2("agree_permissions_list", permissions);

    }

    //同意协议，申请权限
    private void requestPermissions(final Activity activity) {

        // Both permissions are passed as the "permissions" extra to RequestPermissionActivity.
        final String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        // Marks the request as coming from the agreement and installs a callback in which only a
        // grant starts the SDK; deny and confirm do nothing here.
        PermissionHelper.setFromAgreement(true);
        PermissionHelper.setPermissionCallback(new PermissionCallback() {


            @Override
            public void onPermissionsGranted(int[] grantPermissions) {
                startSdk(activity);
            }

            @Override
            public void onPermissionsDenied() {

            }

            @Override
            public void onPermissionsConfirmed() {

            }

        });
        Intent intent = new Intent(activity, RequestPermissionActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivity(intent);


    }

    // 构造声明列表
    private String buildPermissionDescription(Context context) {
        // Builds the lines shown in the first-time agreement dialog from the permissions this
        // package declares, setting PermissionConfig.requestedFlags as a side effect.
        String real_permissions = "";
        String zhong_real_permissions = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            String oemPackageName = pi.packageName;
            // Looks up the same package again with GET_PERMISSIONS so that requestedPermissions is
            // filled in.
            PackageInfo pckInfo = pm.getPackageInfo(oemPackageName, PackageManager.GET_PERMISSIONS);

            // When the package declares no permissions this array can be null; the length check
            // then throws, the catch runs, and an empty string is returned.
            String[] permissions = pckInfo.requestedPermissions;

            for (int i = 0; i < permissions.length; i++) {

                String permission = permissions[i];
                DebugLog.debug(i + "--" + permission);
                // A group already flagged is skipped, and inside a group the first matching name
                // flags it and ends the search.
                for (int j = 0; j < PermissionConfig.permissionGroups.length; j++) {

                    if (PermissionConfig.requestedFlags[j] == 1) {
                        continue;
                    }
                    for (String permissionName : PermissionConfig.permissionGroups[j]) {
                        if (permissionName.equals(permission)) {

                            // Flags are only set here, never cleared, so they stay at 1 across
                            // later calls.
                            PermissionConfig.requestedFlags[j] = 1;
                            break;
                        }
                    }
                }


            }
            for (int i = 0; i < PermissionConfig.requestedFlags.length; i++) {
                if (PermissionConfig.requestedFlags[i] == 1) {

                    String zhong_real_permission = " - " + PermissionConfig.permissionNames[i] + "：" + PermissionConfig.permissionDescriptions[i] + "\n";

                    // Lines at indices 5 and 8 are put in front, and the rest are appended in
                    // index order. For example, flags at 1, 5 and 8 give the order 8, 5, 1.
                    if (i != 5 && i != 8) {
                        real_permissions += zhong_real_permission;

                    } else {
                        // Holds only the most recent front line; the full text accumulates in
                        // real_permissions.
                        zhong_real_permissions = zhong_real_permission;
                        real_permissions = zhong_real_permissions + real_permissions;
                    }
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        DebugLog.debug(real_permissions.toString());
        return real_permissions;

    }

    private void checkPermissions(Activity activity) {
        // Case-insensitive here, while onCreate uses an exact equals for the same label.
        boolean isYsdk = getInnerChannelLabel().equalsIgnoreCase("ysdk");
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        if (isYsdk) {
            // The ysdk path starts when both permissions are granted, or when phone state alone is
            // granted and the user earlier confirmed the permission prompt.
            if (PermissionHelper.hasPermissions(permissions, activity)) {
                //开始sdk
                startSdk(activity);
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && isPermissionConfirmed()
            ) {
                //开始sdk
                startSdk(activity);
            } else {
                showMessage("请求权限组有权限没有被授予，开启弹窗进行权限请求的操作");
                // Grant starts the SDK, denial runs this check again, and confirmation persists
                // the flag that isPermissionConfirmed reads.
                PermissionHelper.setPermissionCallback(permissionListener);
                PermissionHelper.setYsdk(isYsdk);
                PermissionDialog dialog = new PermissionDialog(activity,
                        permissions);
                dialog.show();
            }
        } else {
            // Other channels show the dialog only when a permission is missing and the prompt was
            // never confirmed; a single confirmation starts the SDK from then on.
            if (!PermissionHelper.hasPermissions(permissions, activity)
                    && !isPermissionConfirmed()
            ) {
                showMessage("请求权限组有权限没有被授予，开启弹窗进行权限请求的操作");
                PermissionHelper.setPermissionCallback(permissionListener);
                PermissionHelper.setYsdk(isYsdk);
                PermissionDialog dialog = new PermissionDialog(activity,
                        permissions);
                dialog.show();

            } else {
                //开始sdk
                startSdk(activity);
            }
        }


    }


    /**
     * Reads the flag persisted by permissionListener, using currentActivity; any error reading it
     * counts as not confirmed.
     */
    protected boolean isPermissionConfirmed() {
        boolean isConfirmed = false;
        try {
            isConfirmed = PrefsStore.get(currentActivity).getBoolean("permissions_confirm", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConfirmed;
    }

    /**
     * Hook that startSdk calls after statistics init and before the update and notice checks.
     */
    protected void onSdkReady(Activity activity) {

    }

    /**
     * True only for four fixed inner channel labels.
     */
    private boolean isSpecialChannel() {

        boolean isBeta;
        isBeta = false;
        String innerChannelLabel = getInnerChannelLabel();
        if (innerChannelLabel.equals("bc")
                || innerChannelLabel.equals("zendanix")
                || innerChannelLabel.equals("lenovo")
                || innerChannelLabel.equals("smtest")
                ) {
            isBeta = true;
        }
        return isBeta;
    }


    /**
     * Asks the server for an update and sets strongUpdateState; when isFromLogin is true it also
     * continues into doChannelLogin once no blocking update is pending.
     */
    protected void checkUpdate(
            final Activity activity,
            final boolean isFromLogin,
            final String timing,
            final GameUpdateActivity.CoercionCallback coercionCallBack) {
        boolean isLandscape;
        // Sent to GameUpdateActivity so the update screen matches the current orientation.
        isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        final boolean finalIsLandscape = isLandscape;

        HttpRequest<StrongUpdateResult> request = new HttpRequest<>(activity,
                null,
                new StrongUpdateParser(),
                new ResultCallback<StrongUpdateResult>() {
                    @Override
                    public void onSuccess(StrongUpdateResult result) {
                        // No update applies when any of these holds: a non-"0" code, a blank URL,
                        // a version at or below the installed one, or a show time different from
                        // timing.
                        if (!"0".equals(result.getCode())
                                || StringUtil2.isBlank(result.getUpdateUrl())
                                || result.getVersionCode() <= AppUpdater.getInstalledVersionCode(activity)
                                || !timing.equals(result.getShowTime())
                        ) {
                            //无需更新,需要继续登陆
                            setStrongUpdateState(1);
                            // updatePromptShown keeps several login-triggered checks from each
                            // starting a channel login.
                            if (isFromLogin && !updatePromptShown) {
                                updatePromptShown = true;
                                doChannelLogin(activity);
                            }
                            // For timing "2" the caller's callback hears that nothing blocks it.
                            if ("2".equals(timing) && coercionCallBack != null) {
                                coercionCallBack.onWeakCoercion();
                            }
                        } else {
                            //需要更新
                            DebugLog.debug("strongUpdate onSuccess");

                            // A forced screen already shown in this run is not opened again.
                            int strongUpdateState = getStrongUpdateState();
                            if (strongUpdateState == 2) {
                                DebugLog.debug("strongUpdate is already showed");

                            } else {
                                //更新类型
                                boolean isWeakCoercion = false;

                                // Type "2" is optional: the state goes to 1 so login may proceed,
                                // and the prompt is suppressed for a week after the user asked not
                                // to be reminded.
                                if ("2".equals(result.getUpdateType())) {
                                    //弱更新
                                    isWeakCoercion = true;
                                    setStrongUpdateState(1);
                                    //读取劝弱的时间,

                                    long rememberTime = PrefsStore.get(activity).getLong("not_show_update", 0L);
                                    // 一周内不再提示
                                    boolean weeklyCoercion = false;
                                    // 7*24*60*60*1000 = 604800000 ms fits in int; with the saved
                                    // time 0 the difference is far larger, so the prompt shows.
                                    if (System.currentTimeMillis() - rememberTime < 7 * 24 * 60 * 60 * 1000) {
                                        weeklyCoercion = true;
                                    }
                                    if (weeklyCoercion) {
                                        if (isFromLogin && !updatePromptShown) {
                                            updatePromptShown = true;
                                            doChannelLogin(activity);
                                        }
                                        // Returns before the screen is launched; a login-triggered
                                        // check still continues into channel login.
                                        return;
                                    }


                                } else {
                                    //重置劝弱标志
                                    PrefsStore.get(activity).putLong2("not_show_update", 0L);
                                    // Any other type is forced: the one-week reminder is cleared
                                    // and state 2 makes login refuse until the update is taken.
                                    setStrongUpdateState(2);
                                }
                                final boolean isWeakCoercionFinal = isWeakCoercion;


                                // Version and URL are saved through AppUpdater before the screen
                                // opens.
                                AppUpdater.updateVersionCode(activity, result.getVersionCode());
                                AppUpdater.updateDownloadUrl(activity, result.getUpdateUrl());

                                // Passed through static setters because an Intent cannot carry
                                // listener objects; they must be set before startActivity.
                                GameUpdateActivity.setGameSDKExitListener(exitListener);
                                GameUpdateActivity.setCoercionCallback(coercionCallBack);

                                Intent intent = new Intent(activity, GameUpdateActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("url", result.getUpdateUrl());
                                intent.putExtra("weak_coercion", isWeakCoercionFinal);
                                intent.putExtra("content", result.getContent());
                                intent.putExtra("isLandscape", finalIsLandscape);

                                activity.startActivity(intent);
                            }
                        }


                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        // -1 is handled as no connection; any other failure code is treated like
                        // "no update" so login is not blocked.
                        if (errorCode != -1) {
                            //非联网也是是登录成功却没有更新
                            setStrongUpdateState(1);
                            if (isFromLogin && !updatePromptShown) {
                                updatePromptShown = true;
                                doChannelLogin(activity);
                            }
                            logDebug("no update version:" + errorCode + ":" + errorMessage);
                        } else {
                            if (isFromLogin) {
                                showToast(activity, "无网络连接，请检查网络设置");
                                // Only a login-triggered check reports failure, so loginListener
                                // has to be set by then.
                                loginListener.onLoginFailed(-1, "登录失败");
                            }
                            logDebug("check update version on failure:" + errorCode + ":" + errorMessage);
                        }
                    }
                }
        );
        try {
            // A null parameter object throws at the put, the catch swallows it, and no request is
            // made.
            JSONObject object = RequestParamsBuilder.buildRequestParams(activity, "", true);
            object.put("spread_channel_id", "");
            request.request("https://api.gamesdk.example/rh_api/service/update/update_app", object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches notices in the background; a failure is only logged and does not affect startup.
     */
    protected void checkNotice(final Activity activity) {
        // 拉取公告

        HttpRequest<NoticeResult> request = new HttpRequest<>(activity, null, new NoticeParser(), new ResultCallback<NoticeResult>() {
            @Override
            public void onSuccess(NoticeResult noticeResult) {
                if (noticeResult != null) {
                    DebugLog.debug("获取公告成功显示公告");
                    List<NoticeResult.Notice> resultDatas = noticeResult.getNotices();
                    // Only the first notice in the list is shown.
                    if (resultDatas != null && resultDatas.size() > 0) {
                        showNoticeDialog(activity, resultDatas.get(0).getTitle(), resultDatas.get(0).getContent());
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                DebugLog.debug("获取公告失败");
                showMessage("no notice");

            }
        });
        String reqData = RequestParamsBuilder.buildRequestParams(activity, "", true).toString();
        request.request("https://api.gamesdk.example/rh_api/service/message/channel_msg", reqData);
    }

    private void showNoticeDialog(Activity activity, String title, String msg) {
        NoticeDialog2 dialog = new NoticeDialog2(activity, title, msg);
        dialog.show();
    }


    /**
     * 公共接口，代理游戏主启动Activity的onStop()方法。
     *
     * @param
     */
    @Override
    public void onStop(Activity activity) {
        logDebug("super onStop");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onDestroy()方法。
     *
     * @param
     */
    @Override
    public void onDestroy(Activity activity) {
        // Tears down the SDK, then drops the Activity and Context references that later calls such
        // as isPermissionConfirmed rely on.
        logDebug("super onDestroy");
        destroySdk();

        currentActivity = null;
        this.context = null;
    }


    /**
     * 销毁所有SDK服务
     */
    protected void destroySdk() {
        // Releases game resources, clears the account, then sends destroy_online; because of the
        // single try, an exception in an earlier step skips the later ones.
        try {
            releaseGameResources();

            // clear login states
            clearLoginState();

            // statistic 定制统计代码
            sendDestroyOnlineEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses, called first inside destroySdk.
     */
    protected void releaseGameResources() {

    }

    /**
     * 公共接口，代理游戏主启动Activity的onResume()方法。
     *
     * @param
     */
    @Override
    public void onResume(Activity activity) {
        logDebug("super onResume");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onPause()方法。
     *
     * @param
     */
    @Override
    public void onPause(Activity activity) {
        logDebug("super onPause");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onStart()方法。
     *
     * @param
     */
    @Override
    public void onStart(Activity activity) {
        logDebug("super onStart");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onRestart()方法。
     *
     * @param
     */
    @Override
    public void onRestart(Activity activity) {
        logDebug("super onRestart");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onConfigurationChanged()方法。
     *
     * @param
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        logDebug("super onConfigurationChanged");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onActivityResult()方法。
     *
     * @param
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logDebug("super onActivityResult");
    }

    /**
     * 公共接口，代理游戏主启动Activity的onNewIntent()方法。
     *
     * @param
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        logDebug("super onNewIntent");
    }

    /**
     * 公共接口，调用登录接口。
     */
    @Override
    public void login(final Activity activity) {
        // Login is gated on strongUpdateState: 0 runs the update check (which may then log in), 1
        // logs in directly, and 2 or any other value fails at once.
        logDebug("super login");

        currentActivity = activity;

        int strongUpdateState = getStrongUpdateState();

        if (strongUpdateState == 0) {
            logDebug("smSdk strongUpdateState " + strongUpdateState);
            checkUpdate(activity, true, "1", null);
            return;
        } else if (strongUpdateState == 1) {
            logDebug("smSdk strongUpdateState " + strongUpdateState);
            doChannelLogin(activity);
            return;
        } else if (strongUpdateState == 2) {
            logDebug("smSdk strongUpdateState " + strongUpdateState);
            // A forced update is pending, so login is refused; loginListener must not be null
            // here.
            loginListener.onLoginFailed(-1, "登录失败");
            return;
        } else {
            logDebug("smSdk strongUpdateState " + "非法值" + strongUpdateState);
            loginListener.onLoginFailed(-1, "登录失败");
            return;
        }

    }

    /**
     * Base does nothing except log; channel subclasses start their own login here and are expected
     * to finish with verifyLogin.
     */
    protected void doChannelLogin(Activity activity) {
        logDebug("channelSdkLogin");
    }

    /**
     * 公共接口，调用支付接口，发起支付请求。
     */
    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        logDebug("super pay");
        // The order request, with its loading dialog, is started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPayOrder(activity, payInfo);
            }
        });
    }

    /**
     * 公共接口，注销，返回到SDK的登录界面。
     */
    @Override
    public void logout(final Activity activity) {
        logDebug("super logout");
        // When the channel session is not active, the subclass hook handles logout; otherwise
        // handleLogout clears state and notifies the game.
        if (!channelLoggedIn) {

            onChannelLogout(activity);

        } else {
            handleLogout(activity);
        }
    }

    protected void onChannelLogout(Activity activity) {

    }

    protected void handleLogout(final Activity activity) {
        loggedOut = true;
        // Double mode drops back to single mode and ends the channel session, so the next exit
        // shows the plain exit dialog.
        if (exitMode == 2) {
            exitMode = 1;
            channelLoggedIn = false;
        }
        // Events go first, because the logout event reads the account that clearLoginState empties
        // right after.
        sendLogoutEvent();
        sendStopOnlineEvent();
        clearLoginState();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delivered on the UI thread; logoutListener must be set.
                logoutListener.onLogoutSuccess();
            }
        });
    }

    /**
     * Each event is sent with currentActivity, so it should still be set when these run.
     */
    private void sendLogoutEvent() {
        ZendaNixTjEventInfo zendaNixTjEventInfo1 = new ZendaNixTjEventInfo();
        zendaNixTjEventInfo1.setEventKey("logout");
        zendaNixTjEventInfo1.setCoreUser(getLoginAccount());
        zendaNixTjEventInfo1.setChannelInfo(childChannelInfo);
        ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo1);
    }

    private void sendStopOnlineEvent() {
        ZendaNixTjEventInfo zendaNixTjEventInfo2 = new ZendaNixTjEventInfo();
        zendaNixTjEventInfo2.setEventKey("stop_online");
        zendaNixTjEventInfo2.setChannelInfo(childChannelInfo);
        ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo2);
    }

    private void sendDestroyOnlineEvent() {
        ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
        zendaNixTjEventInfo.setEventKey("destroy_online");
        zendaNixTjEventInfo.setChannelInfo(childChannelInfo);
        ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo);
    }

    /**
     * Also copies the stored device id into Constants.DEVICE_ID; an empty stored id means first
     * launch.
     */
    protected boolean isFirstLaunch(final Activity activity) {

        boolean firstLaunch;
        firstLaunch = false;
        Constants.DEVICE_ID = PrefsStore.get(activity).getString("device_id", new String[]{""});
        if (TextUtils.isEmpty(Constants.DEVICE_ID)) {
            firstLaunch = true;
        }
        return firstLaunch;
    }


    protected String getLoginAccount() {
        // Turns null into "" so callers can compare and append without null checks.
        return loginAccount != null ? loginAccount : "";
    }

    protected void setLoginAccount(String loginAccount) {
        // Writes the shared static field through this.
        this.loginAccount = loginAccount;
    }

    public static String getOpenId() {

        return DefaultGameMethod.openId;
    }

    public static void setOpenId(String openId) {

        DefaultGameMethod.openId = openId;
    }

    protected String getLastLoginAccount() {
        return lastLoginAccount;
    }

    protected void setLastLoginAccount(String lastLoginAccount) {
        this.lastLoginAccount = lastLoginAccount;
    }

    protected String getChannelOpenId() {
        return channelOpenId != null ? channelOpenId : "";
    }

    protected void setChannelOpenId(String channelOpenId) {
        this.channelOpenId = channelOpenId;
    }

    protected String getAdditionalInfo() {
        return additionalInfo;
    }

    protected void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    /**
     * Empties only the account and openId; channelOpenId and additionalInfo keep their values.
     */
    protected void clearLoginState() {
        setLoginAccount("");
        setOpenId("");
    }

    /**
     * Logged in means getLoginAccount is not empty; the Activity argument is not used.
     */
    protected boolean checkLoggedIn(Activity activity) {
        boolean isLogined;
        isLogined = true;
        if (TextUtils.isEmpty(getLoginAccount())) {
            showMessage("未登录");
            isLogined = false;
        }
        return isLogined;
    }


    /**
     * 公共接口，退出游戏，开发者可在接口内弹出自己的界面，也可以直接调用SDK接口作为按钮直接操作
     *
     * @param
     */
    @Override
    public void exit(final Activity activity) {
        logDebug("super exit");
        // Mode 1 offers only exit; any other value offers logout or exit.
        if (exitMode == 1) {
            showExitDialog(activity);
        } else {
            showLogoutOrExitDialog(activity);
        }

    }

    protected void showExitDialog(final Activity activity) {

        // Built on the UI thread, so it may be called from any thread.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("退出").setMessage("确定要退出游戏吗？")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                showMessage("exit, on exit");

                                destroySdk();
                                if (exitListener != null) {
                                    // Cancel codes tell apart the "no" button (1) and back or
                                    // outside dismissal (2).
                                    exitListener.onExit(0, "exit");
                                }

                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showMessage("exit, on cancel");
                        if (exitListener != null) {
                            exitListener.onCancel(1, "cancel");
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                        showMessage("exit, on cancel");

                        if (exitListener != null) {
                            exitListener.onCancel(2, "cancel");
                        }
                    }

                }).show();

            }
        });
    }

    /**
     * Unlike showExitDialog this builds and shows on the calling thread, so it must be called on
     * the UI thread.
     */
    protected void showLogoutOrExitDialog(final Activity activity) {

        showMessage("smSdkExit");
        new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("注销或退出").setMessage("请选择您想要的操作")
                .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Goes through logout, which picks the channel or base logout path from
                        // channelLoggedIn.
                        logout(activity);

                    }
                }).setNeutralButton("退出", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                showMessage("确定退出");

                destroySdk();
                if (exitListener != null) {
                    exitListener.onExit(0, "exit");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                showMessage("取消");
                if (exitListener != null) {
                    exitListener.onCancel(1, "cancel");
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                showMessage("退出取消");

                if (exitListener != null) {
                    exitListener.onCancel(2, "cancel");
                }

            }
        }).show();
    }

    /**
     * 公共接口，显示/不显示浮标，当参数isShow为ture时显示浮标；当参数isShow为false时不显示浮标。
     *
     * @param
     */
    @Override
    public void showFloatButton(Activity activity, boolean isShow) {
        logDebug("super showFloatButton " + isShow);
    }

    /**
     * 公共接口，获取游戏活跃玩家信息接口，以供平台查询维护玩家信息。
     *
     * @param
     */
    @Override
    public void saveRoleInfo(final Activity activity, RoleInfo roleInfo) {
        // Reports the role event first; the subclass hook runs only when the channel session is
        // not active, and any exception is swallowed.
        logDebug("super saveRoleInfo");
        try {
            reportRoleEvent(activity, roleInfo);
            if (!channelLoggedIn) {
                onRoleInfoSaved(activity, roleInfo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onRoleInfoSaved(Activity activity, RoleInfo roleInfo) {

    }

    /**
     * 公共接口，给用户增加游戏币。
     *
     * @param
     */
    @Override
    public void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        logDebug("super gainGameCoin");
        // Passes the fixed type "coin_get", and consumeGameCoin passes "coin_consume", to the same
        // hook.
        onGameCoinChanged(activity, gameCoinInfo, "coin_get");

    }

    /**
     * 公共接口，给用户扣除游戏币。
     *
     * @param
     */
    @Override
    public void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        logDebug("super consumeGameCoin");
        onGameCoinChanged(activity, gameCoinInfo, "coin_consume");

    }

    /**
     * 公共接口，进入游戏社区，建议进入后回调onPause()方法。
     *
     * @param
     */
    @Override
    public boolean checkGameCommunity(Activity activity, boolean isShowGameCommunity) {
        // Base reports that no community is available.
        logDebug("checkGameCommunity called, return false");
        return false;
    }

    /**
     * 公共接口，进入游戏社区，建议进入后回调onPause()方法。
     *
     * @param
     */
    @Override
    public void getGameCommunity(Activity activity) {
        logDebug("getGameCommunity called");
    }

    /**
     * 公共接口，调用防沉迷接口
     *
     * @param
     */
    @Override
    public void checkPreventAddiction(Activity activity, boolean open) {
        // Always answers false, and only when a listener is set.
        if (preventAddictionListener != null) {
            preventAddictionListener.onResult(false);
        }
    }

    /**
     * 公共接口，开发接口
     *
     * @param
     */
    public void developMethod(DevelopRequestInfo developRequestInfo) {

    }

    public void developMethod2(DevelopRequestInfo developRequestInfo) {

    }

    public void developMethod3(DevelopRequestInfo developRequestInfo) {

    }

    /**
     * @param activity
     * @param roleInfo
     * @param isShowSuccess    成功是否显示，对成功调试有用
     * @param isCheckRoleCTime 是否检查角色创建时间，玩家更新等级，不需要检查创建时间
     * @return
     */
    protected boolean validateRoleInfo(Activity activity, RoleInfo roleInfo, boolean isShowSuccess,
                                       boolean isCheckRoleCTime) {

        // Checks activity, role and scene, then required fields in order, stops at the first
        // failure, and toasts the reason; true only when every check passes.
        boolean isCheckOk = false;
        String reToast = "";
        if (activity == null) {
            reToast = "saveRoleInfo() activty is null";
            logDebug(reToast);
            showToast(activity, reToast);
        } else if (roleInfo == null) {
            reToast = "saveRoleInfo() roleInfo is null";
            logDebug(reToast);
            showToast(activity, reToast);
        } else {
            logDebug("saveRoleInfo():" + roleInfo.toString());
            if (isShowSuccess) {
                showToast(activity, roleInfo.toString());
            }
            String roleType = roleInfo.getRoleType();
            if (TextUtils.isEmpty(roleType)) {
                reToast = "角色上传场景为空";
                logDebug(reToast);
                showToast(activity, reToast);
            } else {
                String reStr = "";
                if (roleType.equals("createRole")) {
                    reStr = "创建角色";
                } else if (roleType.equals("levelUp")) {
                    reStr = "升级角色";
                } else if (roleType.equals("enterServer")) {
                    reStr = "登录角色";
                } else if (roleType.equals("exitServer")) {
                    reStr = "退出角色";
                } else {
                    // An unknown scene returns false at once, before any field is checked.
                    reStr = "未定义的角色场景";
                    logDebug(reStr);
                    showToast(activity, reStr);
                    return isCheckOk;
                }

                // Fields are checked in this order: id, name, level, area id, area name, then
                // create time; the toast names the first one missing.
                if (TextUtils.isEmpty(roleInfo.getRoleId())) {
                    reStr = reStr + " 角色ID 为空";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else if (TextUtils.isEmpty(roleInfo.getRoleName())) {
                    reStr = reStr + " 角色名 为空";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else if (TextUtils.isEmpty(roleInfo.getLevel())) {
                    reStr = reStr + " 角色等级 为空";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else if (TextUtils.isEmpty(roleInfo.getAreaId())) {
                    reStr = reStr + " 角色区服ID 为空";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else if (TextUtils.isEmpty(roleInfo.getArea())) {
                    reStr = reStr + " 角色区服名称 为空";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else if (isCheckRoleCTime && roleInfo.getRoleCreateTime() == 0) {
                    reStr = reStr + " 角色创建时间错误";
                    logDebug(reStr);
                    showToast(activity, reStr);
                } else {
                    reStr = reStr + "成功";
                    logDebug(reStr);
                    if (isShowSuccess) {
                        showToast(activity, reStr);
                    }
                    isCheckOk = true;
                }

            }

        }
        return isCheckOk;
    }

    /**
     * 公共接口，设置屏幕方向，只接受 1、2、4
     *
     * @param
     */
    public static void setScreentOrient(final int what) {
        DebugLog.log("super setScreentOrient " + what);
        // Values other than 1, 2 or 4 are ignored and the previous orientation is kept.
        if (what == 1
                || what == 2
                || what == 4) {
            Constants.SCREENT_ORIENT = what;
        }

    }

    /**
     * 公共接口，接收初始化日志输出，目前为空实现
     *
     * @param
     */
    public static void setDebug(final boolean isDebug) {

    }


    /**
     * 打印话.
     *
     * @param str 打印结果
     */
    protected void showMessage(String str) {
        // Goes to DebugLog, while logDebug writes straight to the platform log under a fixed tag.
        DebugLog.debug(str);
    }

    /**
     * 打印
     *
     * @param str 打印结果
     */
    protected void logDebug(String str) {
        Log.v("gamesdk_debug", "" + str);
    }

    /**
     * 子类重写此方法以执行额外的初始化操作
     *
     * @param activity
     */
    protected void onPostInit(Activity activity) {

    }

    /**
     * 子类重写此方法以执行额外操作
     *
     * @param activity
     * @param userId
     */
    protected void onUserIdReceived(Activity activity, String userId) {

    }

    protected void onOrderCreated(Activity activity, final PayInfo payInfo, OrderInfo orderInfo) {

    }

    /**
     * 向服务器请求支付订单
     *
     * @param activity
     * @param payInfo
     */
    protected void requestPayOrder(final Activity activity, final PayInfo payInfo) {
        // Asks the server for an order id; success hands the order to the subclass through
        // onOrderCreated, and failure calls paymentListener, which must be set.
        HttpRequest<OrderInfo> request = new HttpRequest<>(activity, new LoadingDialog(activity),
                new OrderParser(),
                new ResultCallback<OrderInfo>() {
                    @Override
                    public void onSuccess(OrderInfo result) {
                        showMessage("get orderId success");

                        onOrderCreated(activity, payInfo, result);

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        showMessage("get orderId failed:" + errorCode + errorMessage);

                        paymentListener.onPayFailed(errorCode, "get orderId failed");
                    }
                }
        );

        String reqData = "";
        JSONObject object = RequestParamsBuilder.buildRequestParams(activity, "", true);
        if (object != null) {
            try {
                object.put("py_id", Constants.PY_ID);
                // py_version is "2" only for two inner channel labels and empty for all others.
                if ("vivo".equals(getInnerChannelLabel())
                        || "huawei2".equals(getInnerChannelLabel())
                        ) {
                    object.put("py_version", "2");
                } else {
                    object.put("py_version", "");
                }
                object.put("amount", payInfo.getTotalFee());
                object.put("co_order_id", payInfo.getCpOrderId());
                object.put("role_server_id", payInfo.getGameServerId());
                object.put("ratio", payInfo.getRatio());
                object.put("coin_name", payInfo.getCoinName());
                object.put("app_id", payInfo.getAppId());
                object.put("product_id", payInfo.getProductId());
                RoleInfo role = getRoleInfo();
                // With a saved role, the role's openId is used and mapped to its cached core user;
                // without one, the current login values are sent.
                if (role != null) {
                    object.put("cp_open_id", resolveOpenId(role.getOpenId()));
                    object.put("core_user", resolveCoreUser(role.getOpenId()));
                } else {
                    object.put("cp_open_id", getOpenId());
                    object.put("core_user", getLoginAccount());
                }
                JSONObject ext = payInfo.getExt();
                // A missing ext is replaced by a new object so the channel info and role fields
                // can always be attached.
                if (ext == null) {
                    ext = new JSONObject();
                }

                if (ext != null) {
                    ext.put("child_channel_info", childChannelInfo != null ? childChannelInfo : "");
                    if (role != null) {
                        ext.put("role_id", role.getRoleId());
                        ext.put("role_name", role.getRoleName());
                        ext.put("role_rank", role.getLevel());
                        ext.put("role_vip", role.getVip());
                    }
                }
                object.put("other_ext", ext);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            reqData = object.toString();
        }

        // If the parameter builder returned null the request is still sent, with an empty body.
        request.request("https://pay.gamesdk.example/rh_api/get_order_id", reqData);
    }

    /**
     * Same as verifyLoginWithExt with an empty ext string.
     */
    protected void verifyLogin(Activity activity, String appId, String user_id, String token, String sign) {
        verifyLoginWithExt(activity, appId, user_id, token, sign, "");
    }


    /**
     * 向服务器验证登录信息
     *
     * @param activity
     * @param appId
     * @param user_id
     * @param token
     * @param sign
     */

    protected void verifyLoginWithExt(final Activity activity, final String appId,
                                      final String user_id, final String token,
                                      final String sign,
                                      final String ext
    ) {

        showMessage("login verifying...");
        // On success the result is saved and the game receives a UserInfo; on failure the error
        // goes straight to loginListener, which must be set.
        HttpRequest<LoginResult> request = new HttpRequest<>(activity, new LoadingDialog(activity),
                new LoginParser(),
                new ResultCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult result) {

                        showMessage("login verify success：LoginAccount=" + result.getLoginAccount());

                        loggedOut = false;

                        saveLoginResult(result);

                        UserInfo userInfo = new UserInfo();
                        // The account given to the game is the server openId, not the core user
                        // that saveLoginResult stores as loginAccount.
                        userInfo.setLoginAccount(result.getOpenId());
                        userInfo.setChannelLabel(instance.getChannelLabel());
                        userInfo.setSessionId(result.getSessionId());
                        loginListener.onLoginSuccess(userInfo);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        showMessage("login verify failed：" + errorCode + "，" + errorMessage);

                        loginListener.onLoginFailed(errorCode, errorMessage);
                    }
                }
        );

        String reqData = "";
        JSONObject object = RequestParamsBuilder.buildRequestParams(activity, "", true);
        if (object != null) {
            try {
                // Timestamp in milliseconds since the epoch.
                long time = System.currentTimeMillis();
                object.put("timestamp", time);
                object.put("other_app_id", appId);
                object.put("other_open_id", user_id);
                object.put("other_token", token);
                // For the "yxf" label the sign must be JSON object text; if it fails to parse, the
                // catch leaves reqData empty and the request goes out with an empty body.
                if ("yxf".equals(getInnerChannelLabel())) {
                    object.put("other_sign", new JSONObject(sign));
                } else {
                    object.put("other_sign", sign);
                }
                // With is_sm 0 the caller's ext is sent; otherwise other_ext repeats the user id.
                int isSM = getLoginVerifyType();
                object.put("is_sm", isSM);

                if (isSM == 0) {
                    object.put("other_ext", ext);
                } else {
                    object.put("other_ext", user_id);
                }
                reqData = object.toString();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        request.request("https://passport.gamesdk.example/rh_center/user_verify", reqData);

    }

    /**
     * Read by verifyLoginWithExt as is_sm; it starts at 0 unless a subclass sets it.
     */
    protected int loginVerifyType;

    protected int getLoginVerifyType() {
        return loginVerifyType;
    }

    protected void setLoginVerifyType(int loginVerifyType) {
        this.loginVerifyType = loginVerifyType;
    }

    /**
     * Stores the account fields, caches the openId-to-core-user map, saves the doubtable id, then
     * sends the register, login and online events; any exception stops the steps after it.
     */
    protected void saveLoginResult(LoginResult result) {
        try {
            setLoginAccount(result.getCoreUser());
            setOpenId(result.getOpenId());
            setChannelOpenId(result.getChannelOpenId());
            setAdditionalInfo(result.getAdditional());

            // Adds or replaces this openId in the cached JSON map. For example, {"o1":"u1"} after
            // login o2/u2 becomes {"o1":"u1","o2":"u2"}; resolveCoreUser reads this map later.
            if (!TextUtils.isEmpty(result.getOpenId())) {
                String coreUserByOpenIds = CacheStore.getValue(currentActivity, "cache_core_user_by_openid");
                showMessage("sdk login success, read coreUserByOpenIds:" + coreUserByOpenIds);
                JSONObject object;
                if (TextUtils.isEmpty(coreUserByOpenIds)) {
                    object = new JSONObject();
                } else {
                    // A cache that does not parse is replaced by an empty map rather than failing
                    // the login.
                    try {
                        object = new JSONObject(coreUserByOpenIds);
                    } catch (Exception e) {
                        e.printStackTrace();
                        object = new JSONObject();
                    }
                }
                if (object != null) {
                    object.put(result.getOpenId(), result.getCoreUser());
                    CacheStore.putValue(currentActivity, "cache_core_user_by_openid", object.toString());
                    showMessage("sdk login success, save coreUserByOpenIds:" + object.toString());
                }
            }

            // Saved to SharedCacheStore only when the server returned one, so an earlier value is
            // not cleared.
            String doubtableId = result.getDoubtableId();
            if (!TextUtils.isEmpty(doubtableId)) {
                SharedCacheStore.putValue(currentActivity, "cache_device_doubtable_id", doubtableId);
            }

            if (result != null) {
                // A register event goes before login only for new accounts; the login and
                // online_v2 events go every time.
                if (result.isRegister()) {
                    ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
                    zendaNixTjEventInfo.setEventKey("register");
                    zendaNixTjEventInfo.setOpenId(result.getOpenId());
                    zendaNixTjEventInfo.setCoreUser(result.getLoginAccount());
                    zendaNixTjEventInfo.setChannelInfo(childChannelInfo);
                    ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo);
                }

                ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
                zendaNixTjEventInfo.setEventKey("login");
                zendaNixTjEventInfo.setOpenId(result.getOpenId());
                zendaNixTjEventInfo.setCoreUser(result.getLoginAccount());
                zendaNixTjEventInfo.setChannelInfo(childChannelInfo);
                // "0" when the channel session is active, "1" otherwise.
                zendaNixTjEventInfo.setChannelAlter(channelLoggedIn ? "0" : "1");
                ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo);

                // statistic 定制统计代码
                ZendaNixTjEventInfo zendaNixTjEventInfo2 = new ZendaNixTjEventInfo();
                zendaNixTjEventInfo2.setEventKey("online_v2");
                zendaNixTjEventInfo2.setCoreUser(result.getLoginAccount());
                zendaNixTjEventInfo2.setChannelInfo(childChannelInfo);

                ZendaNixTjSdk.tjEvent(currentActivity, zendaNixTjEventInfo2);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an activate event carrying the game's app id and the channel info.
     */
    protected void reportActivate(Activity activity, String cpGameAppId) {
        ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();
        zendaNixTjEventInfo.setEventKey("activate");
        zendaNixTjEventInfo.getExtInfo().setAppId(cpGameAppId);
        zendaNixTjEventInfo.setChannelInfo(childChannelInfo);
        ZendaNixTjSdk.tjEvent(activity, zendaNixTjEventInfo);
    }

    /**
     * 1 shows the plain exit dialog; handleLogout resets 2 to 1.
     */
    protected int exitMode = 1;

    protected final int modeDefault = 0;
    protected final int modeCustom = 1;
    protected final int modeNone = 0;
    protected final int modeSingle = 1;
    protected final int modeDouble = 2;

    /**
     * Attached to every statistics event and to the payment ext as child_channel_info; empty
     * unless a subclass sets it.
     */
    protected String childChannelInfo = "";

    /**
     * Shared permission callback used by checkPermissions; every branch acts on currentActivity,
     * so onCreate must have set it.
     */
    public PermissionCallback permissionListener = new PermissionCallback() {

        @Override
        public void onPermissionsGranted(int[] grantPermissions) {
            startSdk(currentActivity);

        }

        @Override
        public void onPermissionsDenied() {
            // A denial runs checkPermissions again, which can show the dialog again until a grant
            // or confirmation.
            checkPermissions(currentActivity);
        }

        @Override
        public void onPermissionsConfirmed() {
            // Persists the confirmation so isPermissionConfirmed lets later launches start without
            // the dialog.
            PrefsStore.get(currentActivity).putBoolean2("permissions_confirm",
                    true);
        }
    };

    public void clearCacheTest(Activity activity) {

    }

    protected void onGameCoinChanged(Activity activity, GameCoinInfo gameCoinInfo, String gameType) {

    }

    /**
     * Stores the role, then sends a statistics event for level-up, role-login or castle-rank
     * scenes only; null arguments just log and return.
     */
    protected void reportRoleEvent(final Activity activity, RoleInfo roleInfo) {
        if (activity == null) {
            String reToast = "saveRoleInfo() activty is null";
            logDebug(reToast);
            return;

        }

        if (roleInfo == null) {
            String reToast = "saveRoleInfo() roleInfo is null";
            logDebug(reToast);
            return;
        }

        logDebug(roleInfo.toString());

        // Stored before the scene is checked, so even a role with an unmapped scene becomes the
        // role used by requestPayOrder.
        setRoleInfo(roleInfo);
        String roleEvent = mapRoleEventKey(roleInfo.getRoleType());
        if (!TextUtils.isEmpty(roleEvent)) {
            ZendaNixTjEventInfo zendaNixTjEventInfo = new ZendaNixTjEventInfo();

            // The three sent events fill the same fields; role_create has no branch here, so
            // createRole returns without an event.
            if ("role_rank".equals(roleEvent)) {
                // statistic 定制统计代码
                zendaNixTjEventInfo.setEventKey(roleEvent);
                zendaNixTjEventInfo.setRoleLoginOpenId(resolveOpenId(roleInfo.getOpenId()));
                zendaNixTjEventInfo.setRoleLoginCoreUser(resolveCoreUser(roleInfo.getOpenId()));
            } else if ("role_login".equals(roleEvent)) {
                // statistic 定制统计代码
                zendaNixTjEventInfo.setEventKey(roleEvent);
                zendaNixTjEventInfo.setRoleLoginOpenId(resolveOpenId(roleInfo.getOpenId()));
                zendaNixTjEventInfo.setRoleLoginCoreUser(resolveCoreUser(roleInfo.getOpenId()));
            } else if ("castle_rank".equals(roleEvent)) {
                // statistic 定制统计代码
                zendaNixTjEventInfo.setEventKey(roleEvent);
                zendaNixTjEventInfo.setRoleLoginOpenId(resolveOpenId(roleInfo.getOpenId()));
                zendaNixTjEventInfo.setRoleLoginCoreUser(resolveCoreUser(roleInfo.getOpenId()));
            } else {
                return;
            }


            // Copies the role fields into the event's ext info, plus the channel info.
            zendaNixTjEventInfo.getExtInfo().setKey(roleEvent);
            zendaNixTjEventInfo.getExtInfo().setVip(roleInfo.getVip());
            zendaNixTjEventInfo.getExtInfo().setLevel(roleInfo.getLevel());
            zendaNixTjEventInfo.getExtInfo().setRoleName(roleInfo.getRoleName());
            zendaNixTjEventInfo.getExtInfo().setRoleId(roleInfo.getRoleId());
            zendaNixTjEventInfo.getExtInfo().setServerName(roleInfo.getArea());
            zendaNixTjEventInfo.getExtInfo().setServerId(roleInfo.getAreaId());
            zendaNixTjEventInfo.getExtInfo().setTotalCoin(roleInfo.getTotalCoin());
            zendaNixTjEventInfo.getExtInfo().setSociaty(roleInfo.getSociaty());
            zendaNixTjEventInfo.getExtInfo().setExtInfo(roleInfo.getExtInfo());
            zendaNixTjEventInfo.getExtInfo().setCastleRank(roleInfo.getCastleRank());
            zendaNixTjEventInfo.setChannelInfo(childChannelInfo);

            ZendaNixTjSdk.tjEvent(activity, zendaNixTjEventInfo);
        }
    }

    /**
     * Falls back to the current login openId when the role has none.
     */
    protected String resolveOpenId(final String openId) {
        return !TextUtils.isEmpty(openId) ? openId : getOpenId();
    }

    /**
     * Looks the openId up in the map saved at login, falling back to the current account. For
     * example, map {"o1":"u1"} gives "u1" for "o1" and getLoginAccount for "o2"; an unreadable
     * cache also falls back.
     */
    protected String resolveCoreUser(final String openId) {
        String coreUser = "";
        if (!TextUtils.isEmpty(openId)) {

            String coreUserByOpenIds = CacheStore.getValue(currentActivity, "cache_core_user_by_openid");
            showMessage("role login, read coreUserByOpenIds:" + coreUserByOpenIds);
            if (!TextUtils.isEmpty(coreUserByOpenIds)) {
                try {
                    JSONObject object = new JSONObject(coreUserByOpenIds);
                    coreUser = object.optString(openId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(coreUser)) {
            coreUser = getLoginAccount();
        }

        return coreUser;
    }


    /**
     * Turns the game's scene name into an event key; exitServer, unknown and empty scenes all give
     * "", which reportRoleEvent skips.
     */
    private String mapRoleEventKey(String roleType) {

        String roleEventKey = "";

        if (!TextUtils.isEmpty(roleType)) {
            if (roleType.equals("createRole")) {
                //角色创建
                roleEventKey = "role_create";
            } else if (roleType.equals("levelUp")) {
                //角色等级变化
                roleEventKey = "role_rank";
            } else if (roleType.equals("enterServer")) {
                //角色登录
                roleEventKey = "role_login";
            } else if (roleType.equals("castleRank")) {
                // 城堡等级变化
                roleEventKey = "castle_rank";
            } else if (roleType.equals("exitServer")) {
                //角色登出
                roleEventKey = "";
            }
        }

        return roleEventKey;
    }

    /**
     * Posts the toast on the UI thread; a null Activity or an empty message shows nothing.
     */
    protected void showToast(final Activity activity, final String msg) {
        if (activity != null && !TextUtils.isEmpty(msg)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
