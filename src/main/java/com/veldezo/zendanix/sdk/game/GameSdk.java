/*
 * Acts as the single entry point through which a game drives the SDK: initialization, login,
 * payment, role reporting, activity lifecycle forwarding, logout and exit all go through one
 * lazily built instance. initialize validates the init info, may first wait on a permission
 * dialog, then init() gathers device and channel data and starts the remote init. The success
 * callback stores the returned config in initInfo, notifies the game, shows the float box, loads
 * the payment and collection plugins and configures PreventManager. login and pay read initInfo
 * directly, so they depend on that callback having already run. The callbacks share the activity
 * and context fields, which initialize, login and onResume replace, and the role fields set by
 * reportRoleInfo go into the order data sent with each payment.
 */
package com.veldezo.zendanix.sdk.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.zendanix.sdk.nativelib.PluginLoader;
import com.veldezo.zendanix.sdk.base.SmException;
import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.cmd.CmdInitRemarkMsg;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.DialogManager;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.service.DownloadService;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.ActivityStack;
import com.veldezo.zendanix.sdk.base.util.CacheUtil;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.DeviceUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ThreadManager;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.ToastView;
import com.veldezo.zendanix.sdk.game.device.CollectCallback;
import com.veldezo.zendanix.sdk.game.device.Collectable;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxFacade;
import com.veldezo.zendanix.sdk.game.floatview.OtherActivityLauncher;
import com.veldezo.zendanix.sdk.game.floatview.SDKFloatBoxParam;
import com.veldezo.zendanix.sdk.game.init.GameInitApi;
import com.veldezo.zendanix.sdk.game.login.LoginFacade;
import com.veldezo.zendanix.sdk.game.login.SDKLoginParam;
import com.veldezo.zendanix.sdk.game.payment.PayCallback;
import com.veldezo.zendanix.sdk.game.payment.PayParams;
import com.veldezo.zendanix.sdk.game.payment.Payable;
import com.veldezo.zendanix.sdk.permission.PermissionChecker;
import com.veldezo.zendanix.sdk.permission.PermissionListener;
import com.veldezo.zendanix.sdk.permission.PermissionManager;
import com.veldezo.zendanix.sdk.permission.PermissionRationaleDialog;
import com.veldezo.zendanix.sdk.prevent.PreventManager;
import com.veldezo.zendanix.sdk.strongupdate.helper.UpdateChecker;
import com.veldezo.zendanix.sdk.wjy.GuideInstallManager;
import com.veldezo.zendanix.sdk.wjy.WjyJumper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfo;
import mobi.zendanix.sdk.util.MetaDataUtil;
import mobi.zendanix.tj.ZendaNixTjSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSdk {
    /**
     * Taken from initInfo.banner on init success and cached under SUBJECT_ID. buildOrderBaseData
     * sends it unless subjectOverride is non-empty.
     */
    public String subjectId = "";
    /**
     * Filled by pay callback code 8 from the bundle's "subject_id". optString returns "" when that
     * key is missing, and buildOrderBaseData then falls back to subjectId.
     */
    public String subjectOverride = "";
    /**
     * Passed as the tag argument to UpdateChecker.checkUpdate in init().
     */
    private static final String sdkTag = "zendanix";

    /**
     * Built on the first getInstance call; destroy sets it back to null.
     */
    private static GameSdk instance;
    /**
     * Assigned in initialize only after checkInitInfo passes. Its listener receives the init,
     * login, pay, logout and exit results.
     */
    private SDKInitInfo sdkInitInfo;
    /**
     * Always an application context, taken from the activity given to initialize or login.
     * Storage, toasts and services use it so they don't hold an activity.
     */
    private Context context;
    /**
     * 服务器名称
     */
    public String serverName;
    /**
     * 角色ID
     */
    public String roleId;
    /**
     * 角色名称
     */
    public String roleName;
    /**
     * 角色等级
     */
    public String roleLevel;
    /**
     * vip等级
     */
    public String vipLevel;
    /**
     * 是否是横屏
     */
    private boolean isLandscapeMode;
    /**
     * The most recent activity passed to initialize, login or onResume. Dialogs, the float box,
     * plugin loading and the prevent callbacks all use it as their host.
     */
    private Activity activity;
    /**
     * Set from the plugin loader callback that initPayable starts about one second after init
     * success. startPay does nothing while it is null.
     */
    private Payable payable;
    /**
     * Set by initCollectable's plugin callback. collectDeviceInfo skips collection while it is
     * null.
     */
    private Collectable collectable;
    /**
     * Starts true. watchNavigationBar sets it false once the content fills the screen, and from
     * then on its layout listener stops measuring.
     */
    private boolean navigationShow = true;
    /**
     * Set by pay callback code 1 and reset in onResume.
     */
    private boolean paymentPending = false;
    /**
     * 记录上次支付的时间（用本地毫秒数）
     */
    private long lastPayTimeMillis;
    private long lastPayTime;
    /**
     * 渠道标识：sm 或 cl
     */
    public String platformChannelLabel = "sm";
    /**
     * Resolved in init(): packetId comes from ChannelUtils, and gameId comes from app meta-data
     * with a default of 1. Both are copied into the login, pay and float box params, the plugin
     * version checks and the update check.
     */
    private static int packetId;
    private static int gameId;
    /**
     * Copied from initInfo.gameName on init success. It stays null until then.
     */
    private String gameName;
    /**
     * Starts empty and is copied unchanged into every PayParams.
     */
    public String pyVersion = "";
    private static boolean floatViewHidden;

    /**
     * Stays empty unless packetId's decimal text ends in "39". For example, 1239 sets it to
     * ChannelUtils.getChannel(context), which login and pay then pass on.
     */
    private String refer = "";

    public int loginState = 0;// 0：未登陆  1：登陆中
    /**
     * Both outcomes call init(), so initialization goes ahead whether the permissions were granted
     * or denied. The listener is registered only on the path that shows the rationale dialog.
     */
    private PermissionListener permissionCallback = new PermissionListener() {
        @Override
        public void onPermissionGranted(String[] permissions) {
            init();
        }

        @Override
        public void onPermissionDenied(String[] permissions) {
            init();
        }
    };

    /**
     * Handed to GameInitApi.startInit in init(). onInitSuccess performs all work that needs the
     * server config, so initInfo, gameName, deviceId and the plugins are only available after it
     * runs.
     */
    private GameInitApi.InitListener initCallback = new GameInitApi.InitListener() {
        @Override
        public void onInitSuccess(GameInitApi.InitConfig2 initInfo) {
            // Persist the initialized state and the init info before the game's onInit(0). A game
            // that calls back into the SDK from that listener then already passes checkLogin(),
            // and its login finds the init info.
            saveInitState(true);
            GameSdk.this.initInfo = initInfo;
            sdkInitInfo.getSdkListener().onInit(StateCodes.INIT_SUCCESS);
            DebugLog.logDebug("init success.");
            // FLOAT_VIEW_STATE defaults to 1. With state 1 the theme comes from initInfo.popup.
            // State 2 forces theme 5. Any other stored value shows no float box at all.
            int floatVieState = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.FLOAT_VIEW_STATE, 1);
            switch (floatVieState) {
                case 1:
                    // With state 1, a null popup shows no float box. A popup value that matches
                    // none of the four strings keeps the current theme index but still shows the
                    // box.
                    if (null != initInfo.popup) {
                        if ("default_surface".equals(initInfo.popup)) {
                            SdkThemeColors.typeThemeColors = 0;
                        } else if ("blue".equals(initInfo.popup)) {
                            SdkThemeColors.typeThemeColors = 1;
                        } else if ("green".equals(initInfo.popup)) {
                            SdkThemeColors.typeThemeColors = 2;
                        } else if ("chuanjian".equals(initInfo.popup)) {
                            SdkThemeColors.typeThemeColors = 5;
                        }
                        showFloatBox();
                    }
                    break;
                case 2:
                    SdkThemeColors.typeThemeColors = 5;
                    showFloatBox();
                    break;
            }

            // A banner of "1" selects label "sm". Any other value, null included, selects "cl".
            // The raw banner also becomes subjectId.
            if ("1".equals(initInfo.banner)) {
                platformChannelLabel = "sm";
            } else {
                platformChannelLabel = "cl";
            }
            subjectId = initInfo.banner;
            deviceId = initInfo.deviceCode;
            gameName = initInfo.gameName;
            // Caching the device and subject ids lets code that reads CacheUtil see them without
            // holding this instance.
            CacheUtil.putString(GameSdk.this.context,
                    Constants2.StorageKeys.DEVICE_ID, deviceId);
            CacheUtil.putString(GameSdk.this.context,
                    Constants2.StorageKeys.SUBJECT_ID, subjectId);
            if (ChannelUtils.isFunctionEnabled(context, "2") && null != initInfo.menuItems) {//不需要支付模块，支付方式列表清空
                // Nulling menuItems would make startPay's loop over it fail. pay() refuses payment
                // under the same function "2" check, so startPay is not reached in that case.
                initInfo.menuItems.clear();
                initInfo.menuItems = null;
            }
            // Runs about one second later on ThreadManager. Both calls sit inside one try, so an
            // exception from initPayable also skips requestRemarkMsg and is only printed.
            ThreadManager.getInstance().executeDelayed(new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        initPayable();
                        requestRemarkMsg();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }), 1000);

            // PreventManager keeps these flags and callbacks, and calls the callbacks later. The
            // exit callback leads to forceQuit, the tips callback shows the gift toast, and the
            // banner and customer service callbacks open the service center.
            PreventManager.PreventParams preventParams = new PreventManager.PreventParams();
            preventParams.realName = initInfo.realName;
            preventParams.skipRealName = initInfo.skipRealName;
            preventParams.guestUploadEnabled = initInfo.privacy;
            preventParams.underageUploadEnabled = initInfo.agreement;
            preventParams.paymentLimitEnabled = initInfo.policy;
            preventParams.companyId = initInfo.feedback;
            preventParams.isLandscape = isLandscape();
            preventParams.customerService = initInfo.customerService;
            preventParams.exitListener = new PreventManager.ExitListener() {
                @Override
                public void onExit() {
                    // forceQuit writes LOGOUT_FLAG "false" and then runs quit, which also tells
                    // the game EXIT_SUCCESS.
                    GameSdk.this.forceQuit();
                }
            };
            preventParams.tipsShower = new PreventManager.TipsShower() {

                @Override
                public void show() {
                    showGiftToast();
                }
            };
            preventParams.bannerShower = new PreventManager.BannerShower() {

                @Override
                public void show() {
                    // Theme 5 switches to the OUT variant of the service center URL. Every other
                    // theme uses the default URL.
                    String url = Constants2.ServiceUrls.SERVICE_CENTER_URL;
                    if (SdkThemeColors.typeThemeColors == 5) {
                        url = Constants2.ServiceUrls.SERVICE_CENTER_OUT_URL;
                    }
                    FloatBoxFacade.openServiceCenter(
                            activity, Constants2.ResourceStrings.SERVICE_CENTER, url);
                }
            };
            preventParams.gameVisibilityListener = new PreventManager.GameVisibilityListener() {

                @Override
                public void onShow() {
                    // An empty real name shows the float box without certification; any recorded
                    // real name shows it with certification.
                    String realName = UserInfoManager.getUserInfo(activity)
                            .getRealName();
                    if (TextUtils.isEmpty(realName)) {
                        // 显示中间红点
                        FloatBoxFacade.showWithoutCertification(activity);
                    } else {
                        // 去掉中间红点
                        FloatBoxFacade.showWithCertification(activity);
                    }
                }

                @Override
                public void onHide() {
                    FloatBoxFacade.showWithCertification(activity);
                }
            };
            preventParams.customerServiceShower = new PreventManager.CustomerServiceShower() {

                @Override
                public void show(String title, String url) {
                    FloatBoxFacade.openServiceCenter(activity, title, url);
                }
            };
            // The params must be set before checkAgeWarningTips runs below, and before
            // PreventManager.start is reached from a payment callback.
            PreventManager.setPreventParams(preventParams);
            // The age warning is checked only when the server switch is "1" and AGE_WARNING_STATE
            // is still 0, which is also the default when nothing is stored.
            if ("1".equals(initInfo.ageWarningSwitch)) {
                int type = LocalStorageMain.getInstance(activity).getInt(
                        Constants2.PrefKeys.AGE_WARNING_STATE, 0);
                if (type == 0) {
                    PreventManager.checkAgeWarningTips(activity);
                }
            }
        }

        @Override
        public void onExit() {
            // Reports EXIT_SUCCESS to the game directly, without running quit's cleanup.
            sdkInitInfo.getSdkListener().onExit(StateCodes.EXIT_SUCCESS);
        }
    };

    private GameSdk() {
    }

    /**
     * Double-checked creation under the class lock, so concurrent first calls build only one
     * instance.
     */
    public static GameSdk getInstance() {
        if (instance == null) {
            synchronized (GameSdk.class) {
                if (instance == null) {
                    instance = new GameSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Null until onInitSuccess. startLogin, startPay and showFloatBox read its fields without null
     * checks, so they need init to have succeeded first.
     */
    private GameInitApi.InitConfig2 initInfo;

    /**
     * Only the app id and the extra string (used as appKey) from the game's init info go to the
     * remote init.
     */
    private GameInitApi.InitParams buildInitParam(SDKInitInfo info) {
        GameInitApi.InitParams initParams = new GameInitApi.InitParams();
        initParams.appId = info.getAppid();
        initParams.appKey = info.getExtStr();
        return initParams;
    }

    /**
     * Turns CommonParams into a String-to-String map by serializing it to JSON with Gson and
     * parsing the JSON back with a map TypeToken. The float box receives the result as its public
     * parameters.
     */
    private HashMap<String, String> commonParamsMap(Context context) {
        Gson gson = new Gson();
        String emailStr = gson.toJson(CommonParams.create(context));
        HashMap<String, String> map = gson.fromJson(emailStr,
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        return map;
    }

    /**
     * Starts from the same CommonParams JSON and adds the subject id and a nested role object. A
     * JSONException makes it return null. org.json drops a key whose value is null, so role keys
     * are missing until reportRoleInfo has filled the fields.
     */
    private JSONObject buildOrderBaseData(Context context) {
        JSONObject jsonObject = null;
        try {
            Gson gson = new Gson();
            String emailStr = gson.toJson(CommonParams.create(context));
            jsonObject = new JSONObject(emailStr);
            jsonObject.put(Constants2.DeviceKeys.SUBJECT_ID,
                    TextUtils.isEmpty(subjectOverride) ? subjectId : subjectOverride);
            JSONObject role = new JSONObject();
            role.put(Constants2.DeviceKeys.ROLE_ID, roleId);
            role.put(Constants2.DeviceKeys.ROLE_NAME, roleName);
            role.put(Constants2.DeviceKeys.ROLE_RANK, roleLevel);
            role.put(Constants2.DeviceKeys.VIP_LEVEL, vipLevel);
            jsonObject.put(Constants2.DeviceKeys.ROLE_INFO, role);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Copies the server switches and service contacts from initInfo, the local ids and
     * orientation, the channel values from the cached SDK_CONFIG JSON, and the remark texts into
     * SDKLoginParam, then hands off to LoginFacade.
     */
    private void startLogin(Activity activity, LoginFacade.LoginListener listener) {
        SDKLoginParam param = new SDKLoginParam();
        param.login = initInfo.login;
        param.register = initInfo.register;
        param.realName = initInfo.realName;
        param.loginMsgWindow = initInfo.loginMsgWindow;
        param.loginPicWindow = initInfo.loginPicWindow;
        param.skipRealName = initInfo.skipRealName;
        param.authorizationSwitch = initInfo.authorizationSwitch;
        param.authGetDeviceInfo = initInfo.authGetDeviceInfo;
        param.serviceQQ = initInfo.notice;
        param.servicePhone = initInfo.servicePhone;
        param.serviceTime = initInfo.serviceTime;
        param.customerService = initInfo.customerService;
        param.simulatorLimit = initInfo.update;
        param.deviceId = initInfo.deviceCode;
        param.isLandscapeMode = isLandscapeMode;
        param.gameName = gameName;
        param.gameId = gameId;
        param.packetId = packetId;
        param.platform = Constants2.PLATFORM;
        param.refer = refer;
        param.sdkVersionName = "3.5.6";
        param.sdkInitInfo = sdkInitInfo;
        // If the cached config doesn't parse, the exception is printed and the five channel fields
        // keep their defaults. Login still goes ahead.
        String channelInfo = CacheUtil.getString(context,
                Constants2.StorageKeys.SDK_CONFIG);
        try {
            JSONObject jsonObject = new JSONObject(channelInfo);
            param.sfz = jsonObject.optString("SDK_IDENTIFY");
            param.serialId = jsonObject.optString("SERIAL_ID");
            param.serialVersion = jsonObject.optString("SERIAL_VERSION");
            param.channelId = jsonObject.optString("CHANNEL_ID");
            param.channelVersion = jsonObject.optString("CHANNEL_VERSION");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These are whatever requestRemarkMsg has stored by now. They are null if its response has
        // not arrived yet.
        param.remarkMsgResultUrl = remarkMsgResultUrl;
        param.remarkMsgResultText = remarkMsgResultText;
        param.remarkMsgResultRtop = remarkMsgResultRtop;
        param.remarkMsgResultRbom = remarkMsgResultRbom;

        // The login UI calls back through these listeners to open float box views, update the
        // certification red point and open the service center on the current activity.
        param.onSkipToFloatViewListener = new LoginFacade.FloatViewSkipListener() {

            @Override
            public void onSkipToFloatView(int viewId) {
                FloatBoxFacade.initFloatBox(activity, viewId);
            }
        };
        param.onCertifitionRedPoitListener = new SDKLoginParam.CertificationRedPointListener() {

            @Override
            public void onShow() {
                String realName = UserInfoManager.getUserInfo(activity)
                        .getRealName();
                if (TextUtils.isEmpty(realName)) {
                    // 显示中间红点
                    FloatBoxFacade.showWithoutCertification(activity);
                } else {
                    // 去掉中间红点
                    FloatBoxFacade.showWithCertification(activity);
                }
            }

            @Override
            public void onHide() {
                FloatBoxFacade.showWithCertification(activity);
            }
        };
        param.onShowOnlineServiceCenter = new SDKLoginParam.OnlineServiceCenterListener() {

            @Override
            public void show(String title, String url) {
                FloatBoxFacade.openServiceCenter(activity, title, url);
            }
        };
        // A stored device check result of 1 combined with initInfo.update "1" overrides register
        // with "2". Any other combination keeps the server's register value.
        int deviceCheckResult = LocalStorageMain.getInstance(context).getInt(Constants2.StorageKeys.DEVICE_CHECK_RESULT, 0);
        if (1 == deviceCheckResult && "1".equals(initInfo.update)) {
            param.register = "2";
        }
        LoginFacade.login(activity, param, listener);
    }

    /**
     * Builds PayParams from initInfo, the local ids and the caller's order fields, attaches the
     * order base data and the pay way list, then calls the payment plugin.
     */
    private void startPay(Activity activity, String serverId, String cpOrderId, String productId, String productName, int requestAmount, int rate, String gameGold, String roleName, String serverName, PayCallback payCallback) {
        PayParams payParams = new PayParams();
        payParams.recharge = this.initInfo.recharge;
        payParams.customerService = this.initInfo.customerService;
        payParams.pyVersion = pyVersion;
        payParams.isLandscapeMode = this.isLandscapeMode;
        payParams.gameName = gameName;
        payParams.gameId = gameId;
        payParams.packetId = packetId;
        payParams.deviceId = this.initInfo.deviceCode;
        payParams.platform = Constants2.PLATFORM;
        payParams.platformChannelLabel = platformChannelLabel;
        payParams.refer = this.refer;
        payParams.sdkVersionName = "3.5.6";
        payParams.serverId = serverId;
        payParams.cpOrderId = cpOrderId;
        payParams.productId = productId;
        payParams.productName = productName;
        payParams.requestAmount = requestAmount;
        payParams.ratio = rate;
        payParams.coinName = gameGold;
        payParams.roleName = roleName;
        payParams.serverName = serverName;

        // Can be null when building the JSON fails, and the plugin then gets no base data.
        payParams.orderBaseData = buildOrderBaseData(this.context);

        // Copies each server menu item into a PayWay in server order. If initInfo.menuItems is
        // null this loop throws, so it relies on the function "2" check in pay().
        List<PayParams.PayWay> list = new ArrayList<>();
        for (GameInitApi.InitConfig2.ConfigItem item : initInfo.menuItems) {
            PayParams.PayWay way = new PayParams.PayWay();
            way.code = item.code;
            way.id = item.id;
            way.name = item.name;
            way.rank = item.rank;
            way.tag = item.tag;
            list.add(way);
        }
        payParams.payWayList = list;
        payParams.onShowOnlineServiceCenter = new PayParams.OnShowOnlineServiceCenter() {
            @Override
            public void show(String title, String url) {
                FloatBoxFacade.openServiceCenter(activity, title, url);
            }
        };
        // payable arrives asynchronously. Before it does, the request is dropped and payCallback
        // is not called.
        if (null != payable)
            payable.pay(activity, payParams, payCallback);
    }

    /**
     * Skips the callback entirely when initialize has not stored init info yet.
     */
    private void notifyLogin(CallbackInfo info, int code) {
        if (sdkInitInfo != null) {
            sdkInitInfo.getSdkListener().onLogin(info, code);
        }
    }

    /**
     * Attaches a global layout listener to the content frame. It compares the content width
     * (landscape) or height (portrait) with the screen size, and hides the navigation handling in
     * the float box, login and prevent modules once they match.
     */
    private void watchNavigationBar(Activity context) {
        final Activity activity = context;
        final FrameLayout content = (FrameLayout) activity.getWindow()
                .getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at 0, so the first layout with a non-zero size always gets measured.
            int lastSize;

            @Override
            public void onGlobalLayout() {
                if (navigationShow) {
                    int bodyHeight;
                    if (isLandscape()) {
                        bodyHeight = content.getWidth();
                    } else {
                        bodyHeight = content.getHeight();
                    }
                    // An unchanged size since the last layout means there is nothing to do.
                    if (lastSize == bodyHeight) {
                    } else {
                        // A size different from the screen size (for example 1800 against 1920) is
                        // only recorded. An equal size (1920 against 1920) triggers the one-time
                        // hide and clears navigationShow, after which this listener does nothing.
                        if (bodyHeight != DeviceUtils.getScreenSize(
                                activity, isLandscape())) {
                            lastSize = bodyHeight;
                            DebugLog.logDebug("显示虚拟按键");
                        } else {
                            DebugLog.logDebug("隐藏虚拟按键");
                            navigationShow = false;
                            lastSize = bodyHeight;
                            FloatBoxFacade.hideNavigation();
                            LoginFacade.hideNavigation();
                            PreventManager.hideNavigation();
                        }
                    }
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(
                onGlobalLayoutListener);

    }

    /**
     * Throws SmException for a null info, a null listener, a null context or a non-Activity
     * context. initialize calls it before assigning any field, so a rejected call leaves the
     * earlier state in place.
     */
    private void checkInitInfo(SDKInitInfo sdkInitInfo) {
        if (null == sdkInitInfo) {
            throw new SmException("SDKInitInfo is null!");
        }
        if (sdkInitInfo.getSdkListener() == null) {
            throw new SmException("sdkListener is null!");
        }
        Context context = sdkInitInfo.getContext();
        if (null == context) {
            throw new SmException("context is null");
        }
        if (!(context instanceof Activity)) {
            throw new SmException("context isn't Activity!");
        }
    }

    /**
     * Writes HAS_INIT through CacheUtil. init() writes false first and onInitSuccess writes true,
     * so a failed or pending init reads as not initialized.
     */
    private void saveInitState(boolean hasInit) {
        CacheUtil.putObject(this.context, Constants2.StorageKeys.HAS_INIT, hasInit);
    }

    /**
     * Builds a white rounded bar with a gift icon, a tip text and a close icon, and shows it
     * through ToastView. Tapping the text opens float box view 1 and closes the toast; tapping the
     * close icon only closes it.
     */
    private void showGiftToast() {
        final ToastView toast = new ToastView(activity, "");
        toast.setDuration(-1);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        Drawable background = ResourceUtil2.createSolidBackground(context, Color.WHITE, 25);
        layout.setBackground(background);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtil2.getDip(activity, 50));
        layout.setPadding(ResourceUtil2.getDip(context, 16), 0, ResourceUtil2.getDip(context, 16), 0);
        layout.setLayoutParams(layoutParams);
        ImageView giftIcon = new ImageView(activity);
        giftIcon.setBackground(ResourceUtil2.loadClasspathDrawable("ic_gift.png"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 30), ResourceUtil2.getDip(activity, 30));
        layout.addView(giftIcon, params);
        TextView info = new TextView(activity);
        info.setTextColor(activity.getResources().getColor(android.R.color.black));
        info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        info.setGravity(Gravity.CENTER);
        info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatBoxFacade.initFloatBox(activity, 1);
                toast.close();
            }
        });
        SpannableString spannableString = new SpannableString(
                Constants2.ResourceStrings.CERTIFICATION_GIFT_TIPS);
        // Underlines and recolors characters 7 to 10, since the end index 11 is exclusive.
        // CERTIFICATION_GIFT_TIPS must be at least 11 characters long or setSpan throws.
        spannableString.setSpan(new UnderlineSpan(), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(SdkThemeColors.getViewBgColor()), 7, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setText(spannableString);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        infoParams.setMargins(ResourceUtil2.getDip(activity, 10), 0, ResourceUtil2.getDip(activity, 2), 0);
        layout.addView(info, infoParams);
        ImageView close = new ImageView(activity);
        close.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_3.png"));
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 30), ResourceUtil2.getDip(activity, 30));
        close.setPadding(ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(context, 8));
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toast.close();
            }
        });
        layout.addView(close, closeParams);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Collects only while DEVICE_CHECK_RESULT is 0, which is the default when the key is absent,
     * and only once the collect plugin is loaded. The plugin's result code is then stored, so
     * later launches skip collection until the code is reset to 0.
     */
    private void collectDeviceInfo() {
        int checkResult = LocalStorageMain.getInstance(context).getInt(
                Constants2.StorageKeys.DEVICE_CHECK_RESULT, 0);
        if (checkResult == 0 && null != collectable) {
            JSONObject json = ZendaNixTjSdk.getDeviceJSONObject(context);
            DebugLog.logDebug("deviceJSONObject = " + json.toString());
            try {
                String sdkConfig = CacheUtil.getString(context, Constants2.StorageKeys.SDK_CONFIG);
                JSONObject jsonObject = new JSONObject(sdkConfig);
                // Adds the cached channel version to the device JSON. A config that doesn't parse
                // leaves that key out, but collection still proceeds.
                json.put("_channel_ver", jsonObject.optString("CHANNEL_VERSION"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result code arrives with an activity and is written through that activity's
            // storage. This is the value the first check above reads on the next launch.
            collectable.collect(activity, json, new CollectCallback() {
                @Override
                public void onCallback(int resultCode, Activity activity) {
                    LocalStorageMain.getInstance(activity).putInt(Constants2.StorageKeys.DEVICE_CHECK_RESULT, resultCode);
                    DebugLog.logInfo("device check result: " + resultCode);
                }
            });
        }
    }

    /**
     * Filled by requestRemarkMsg. Each is set to "" when the server answers with a code other than
     * "0", and stays null while no reply has arrived.
     */
    private String remarkMsgResultUrl;
    private String remarkMsgResultText;
    private String remarkMsgResultRtop;
    private String remarkMsgResultRbom;

    /**
     * Asks the server for the remark message once per init success, using the common params.
     * startLogin copies the result into the login params.
     */
    private void requestRemarkMsg() {
        CmdInitRemarkMsg cmd = new CmdInitRemarkMsg();
        cmd.request(context, CommonParams.create(context), new LoadCallback<CmdInitRemarkMsg.Results>() {
            @Override
            public void onSuccess(CmdInitRemarkMsg.Results results, String msg) {
                handleResults(results, msg);
            }

            public void handleResults(CmdInitRemarkMsg.Results results, String msg) {
                // Only code "0" stores the server's URL and texts. Any other code clears all four
                // fields to empty strings.
                if ("0".equals(results.code)) {
                    remarkMsgResultUrl = results.url;
                    remarkMsgResultText = results.urlText;
                    remarkMsgResultRtop = results.rightTop;
                    remarkMsgResultRbom = results.rightBottom;
                } else {
                    remarkMsgResultUrl = "";
                    remarkMsgResultText = "";
                    remarkMsgResultRtop = "";
                    remarkMsgResultRbom = "";
                }
            }

            // A failed request only shows the server message as a toast and leaves the four fields
            // unchanged.
            @Override
            public void onFailure(int errCode, String message, String rawString) {
                ToastUtil.showToast(context, message);
            }
        });
    }


    private void init() {
        // Resets the init flag and the user before the remote init, so checkLogin reports failure
        // until onInitSuccess writes true again.
        saveInitState(false);
        UserInfoManager.setUserInfo(activity, null);
        gameId = MetaDataUtil.getInt(context, Constants2.GameKeys.GAME_ID, 1);
        packetId = ChannelUtils.resolvePackageId(context, true);
        DebugLog.logDebug("packetId：" + packetId);
        AppInfo appInfo = ZendaNixSDK.getInstance(context).getAppInfo();
        String channelId = "";
        String channelParam1 = "";
        String channelParam2 = "";
        String channelParam3 = "";
        String channelParam4 = "";
        // A null channel value becomes "", so DeviceInfo never stores null for these five fields.
        if (appInfo.getChannelId() != null) {
            channelId = appInfo.getChannelId();
        }
        if (appInfo.getChannelParam1() != null) {
            channelParam1 = appInfo.getChannelParam1();
        }
        if (appInfo.getChannelParam2() != null) {
            channelParam2 = appInfo.getChannelParam2();
        }
        if (appInfo.getChannelParam3() != null) {
            channelParam3 = appInfo.getChannelParam3();
        }
        if (appInfo.getChannelParam4() != null) {
            channelParam4 = appInfo.getChannelParam4();
        }
        DeviceInfo deviceInfo = ChannelUtils
                .collectDeviceInfo(context);
        // When ChannelUtils can't build device info, nothing is cached under DEVICE_INFO and init
        // continues.
        if (null != deviceInfo) {
            deviceInfo.setGameId(gameId);
            deviceInfo.setPackageId(packetId);
            deviceInfo.setChannelId(channelId);
            deviceInfo.setChannelParam1(channelParam1);
            deviceInfo.setChannelParam2(channelParam2);
            deviceInfo.setChannelParam3(channelParam3);
            deviceInfo.setChannelParam4(channelParam4);
            CacheUtil.putObject(context, Constants2.StorageKeys.DEVICE_INFO, deviceInfo);
        }
        String packetString = packetId + "";
        if (packetString.endsWith("39")) {
            refer = ChannelUtils.getChannel(context);
        }
        // The remote init, the navigation bar watcher and the update check start together. Only
        // the remote init reports back, through initCallback.
        GameInitApi.startInit(activity, buildInitParam(sdkInitInfo), initCallback);
        watchNavigationBar(activity);
        UpdateChecker.checkUpdate(context, gameId, sdkTag, packetId, sdkInitInfo.islandspace(), sdkInitInfo);
    }

    /**
     * A missing HAS_INIT entry counts as false. Otherwise the stored Boolean is unboxed.
     */
    private boolean isInitialized() {
        Object hasinit = CacheUtil.getObject(context, Constants2.StorageKeys.HAS_INIT);
        return null == hasinit ? false : ((boolean) hasinit);
    }

    /**
     * Loads plugin type 2 on the current activity and stores it as payable. It then checks the
     * plugin version, falling back to DEFAULT_PLUGIN_VERSION when no plugin was loaded, and passes
     * no ready listener.
     */
    private void initPayable() {
        final PluginLoader<Payable> loader = new PluginLoader<Payable>();
        loader.loadPlugin(this.activity, 2, new PluginLoader.PluginLoadListener<Payable>() {
            @Override
            public void onLoaded(Payable payable) {
                GameSdk.this.payable = payable;
                final String pluginVersion = payable != null ? payable.getVersion() : Constants2.DEFAULT_PLUGIN_VERSION;
                loader.checkPluginVersion(pluginVersion, 2, deviceId, gameId, packetId, null);
            }
        });
    }

    private String deviceId;

    /**
     * Loads plugin type 3. On load it runs collectDeviceInfo on a worker thread right away and
     * schedules a version check 30 seconds later.
     */
    private void initCollectable() {
        final PluginLoader<Collectable> loader = new PluginLoader<Collectable>();
        loader.loadPlugin(this.activity, 3, new PluginLoader.PluginLoadListener<Collectable>() {

            @Override
            public void onLoaded(Collectable collectable) {
                GameSdk.this.collectable = collectable;
                final String pluginVersion = collectable != null ? collectable.getVersion() : Constants2.DEFAULT_PLUGIN_VERSION;
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        collectDeviceInfo();
                    }
                });
                ThreadManager.getInstance().executeDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loader.checkPluginVersion(pluginVersion, 3, deviceId, gameId, packetId, new PluginLoader.PluginReadyListener() {
                            @Override
                            public void onPluginReady(String newPluginVersion) {
                                // When a newer collect plugin becomes ready, resetting the stored
                                // check result to 0 makes collectDeviceInfo run again on the next
                                // start.
                                LocalStorageMain storage = LocalStorageMain.getInstance(context);
                                storage.putInt(Constants2.StorageKeys.DEVICE_CHECK_RESULT, 0);
                                DebugLog.logInfo("collect and upload device info next time...");
                            }
                        });
                    }
                }, 30 * 1000);
            }

        });
    }

    /**
     * Does nothing when ChannelUtils reports function "3" enabled. Otherwise it picks images by
     * theme index: 1 or 2 use mode 1 with themed drawables, 5 uses mode 2 with its own icons, and
     * any other value uses mode 2 with the default icons.
     */
    private void showFloatBox() {
        if (!ChannelUtils.isFunctionEnabled(context, "3")) {
            SDKFloatBoxParam params = new SDKFloatBoxParam();
            if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
                params.mode = 1;
                params.bgPath = "assets/mobi/zendanix/sdk";
                params.appiconHoverBg = SdkThemeColors.getViewDrawable("floatpoint");
                params.appiconHoverRedPointBg = SdkThemeColors.getViewDrawable("floatpoint");
                params.leftMenuBarBg = SdkThemeColors.getViewDrawable("floatleft");
                params.rightMenuBarBg = SdkThemeColors.getViewDrawable("floatright");
                params.menuItemBg = "floatview_item_bg.png";
                params.menuItemTextColor = SdkThemeColors.getTextColor();
            } else if (SdkThemeColors.typeThemeColors == 5) {
                params.mode = 2;
                params.bgPath = "assets/mobi/zendanix/sdk";
                params.appiconHoverBg = "chuanjian_appicon_hover.png";
                params.appiconHoverRedPointBg = "chuanjian_appicon_hover_redpoint.png";
            } else {
                params.mode = 2;
                params.bgPath = "assets/mobi/zendanix/sdk";
                params.appiconHoverBg = "appicon_hover.png";
                params.appiconHoverRedPointBg = "appicon_hover_redpoint.png";
            }

            // Copies the server switches for each float box entry. The box relies on initInfo
            // being set, which holds because only onInitSuccess calls this method.
            params.showUser = initInfo.showUser;
            params.giftPackage = initInfo.giftPackage;
            params.messages = initInfo.messages;
            params.customerService = initInfo.customerService;
            params.forum = initInfo.forum;
            params.welfare = initInfo.welfare;
            params.articlesAndGames = initInfo.articlesAndGames;
            params.community = initInfo.community;
            params.vouchers = initInfo.vouchers;
            params.wangyoubi = initInfo.wangyoubi;
            params.points = initInfo.points;
            params.gameRecord = initInfo.gameRecord;
            params.publicMap = commonParamsMap(context);
            params.isLandscapeMode = isLandscapeMode;
            params.serviceQQ = initInfo.notice;
            params.servicePhone = initInfo.servicePhone;
            params.serviceEmail = initInfo.serviceEmail;
            params.serviceWechat = initInfo.announcement;
            params.serviceTime = initInfo.serviceTime;
            params.serviceTime = initInfo.serviceTime;
            params.gameName = gameName;
            params.gameId = gameId;
            params.packetId = packetId;
            params.deviceId = initInfo.deviceCode;
            params.platform = Constants2.PLATFORM;
            // Switching account from the float box runs the full logout, which ends with the
            // game's onLogout callback.
            params.onAccountSwitchListener = new FloatBoxFacade.Hideable() {

                @Override
                public void hide() {
                    logout();
                }
            };
            params.onShowCertificationGiftTipsListener = new FloatBoxFacade.Showable() {

                @Override
                public void show() {
                    showGiftToast();
                }
            };
            FloatBoxFacade.showFloatBox(context, params);
        }
    }

    /**
     * Only shows a toast and does not stop its caller. Callers such as onConsume and
     * reportRoleInfo continue either way.
     */
    private void checkLogin() {
        if (!isInitialized()) {
            ToastUtil.showToast(context, "初始化失败，请退出程序后再试！");
        } else {
            UserInfo userInfo = UserInfoManager.getUserInfo(context);
            // A user counts as logged in only with a non-empty core user and a code of exactly
            // "0".
            if (TextUtils.isEmpty(userInfo.getCoreUser())
                    || !"0".equals(userInfo.getCode())) {
                ToastUtil.showToast(context, "用户未登录");
            }
        }
    }

    /**
     * Stops the download service, tears down the prevent, stats and float box modules when a
     * context exists, finishes every activity on ActivityStack, then tells the game EXIT_SUCCESS.
     * sdkInitInfo must be set by then.
     */
    private void quit() {
        if (null != context) {
            Intent intent = new Intent(getContext(),
                    DownloadService.class);
            getContext().stopService(intent);

            PreventManager.destroy(getContext());

            TjUtils.destroy(context);
            if (!ChannelUtils.isFunctionEnabled(context, "3")) {
                FloatBoxFacade.destroyFloatBox(context);
            }
        }
        ActivityStack.finishAll();
        sdkInitInfo.getSdkListener().onExit(StateCodes.EXIT_SUCCESS);
    }

    /**
     * SDK消耗游戏币
     */
    public void onConsume(final ConsumptionGameGold gameGold) {
        // Its only effect is the toast checkLogin may show; nothing else is done with gameGold.
        checkLogin();
    }

    /**
     * SDK移交的赠送游戏币
     */
    public void onGain(final GainGameGold gameGold) {
        // Like onConsume, this only runs checkLogin.
        checkLogin();
    }

    /**
     * 数据统计上报用户角色信息
     */
    public void reportRoleInfo(GameRoleInfo roleInfo) {
        // A null roleInfo is ignored. Otherwise the role fields are kept for later order data, the
        // float box shows server and role names, and one stats event is sent depending on the role
        // type.
        if (null != roleInfo) {
            checkLogin();
            //保存游戏角色信息
            this.serverName = roleInfo.getServerName();
            this.roleId = roleInfo.getRoleId();
            this.roleName = roleInfo.getRoleName();
            this.roleLevel = roleInfo.getRoleLevel();
            this.vipLevel = roleInfo.getVipLevel();
            UserInfoManager.cpOpenId = roleInfo.getOpenid();
            FloatBoxFacade.setRoleInfo(context, serverName, roleName);
            UserInfo userInfo = UserInfoManager.getCacheUser(context);
            if (TextUtils.isEmpty(UserInfoManager.cpOpenId)) {//游戏openid未通知，使用缓存用户的openid
                UserInfoManager.cpOpenId = userInfo.getOpenId();
            }
            String coreUserID = userInfo.getCoreUser();
            // Role type "0", "1" and "3" each send one event. Type "2" sends two events with
            // identical data but different names. Any other type only stores the fields.
            if ("0".equals(roleInfo.getRoleType())) {
                TjUtils.tjRoleInfo(context,
                        UserInfoManager.cpOpenId, coreUserID, roleId,
                        roleName, vipLevel, roleLevel,
                        roleInfo.getServerId(), serverName,
                        roleInfo.getCreationTime(),
                        roleInfo.getLevelUpTime(), roleInfo.getTotalCoin(),
                        roleInfo.getSociaty(),
                        roleInfo.getBuildingLevel(), "third_role_create");
            } else if ("1".equals(roleInfo.getRoleType())) {
                TjUtils.tjRoleInfo(context,
                        UserInfoManager.cpOpenId, coreUserID, roleId,
                        roleName, vipLevel, roleLevel,
                        roleInfo.getServerId(), serverName,
                        roleInfo.getCreationTime(),
                        roleInfo.getLevelUpTime(), roleInfo.getTotalCoin(),
                        roleInfo.getSociaty(),
                        roleInfo.getBuildingLevel(), "role_login");
            } else if ("2".equals(roleInfo.getRoleType())) {
                TjUtils.tjRoleInfo(context,
                        UserInfoManager.cpOpenId, coreUserID, roleId,
                        roleName, vipLevel, roleLevel,
                        roleInfo.getServerId(), serverName,
                        roleInfo.getCreationTime(),
                        roleInfo.getLevelUpTime(), roleInfo.getTotalCoin(),
                        roleInfo.getSociaty(), roleInfo.getBuildingLevel(),
                        "third_role_level_up");
                TjUtils.tjRoleInfo(context,
                        UserInfoManager.cpOpenId, coreUserID, roleId,
                        roleName, vipLevel, roleLevel,
                        roleInfo.getServerId(), serverName,
                        roleInfo.getCreationTime(),
                        roleInfo.getLevelUpTime(), roleInfo.getTotalCoin(),
                        roleInfo.getSociaty(), roleInfo.getBuildingLevel(),
                        "role_rank");
            } else if ("3".equals(roleInfo.getRoleType())) {
                TjUtils.tjRoleInfo(context,
                        UserInfoManager.cpOpenId, coreUserID, roleId,
                        roleName, vipLevel, roleLevel,
                        roleInfo.getServerId(), serverName,
                        roleInfo.getCreationTime(),
                        roleInfo.getLevelUpTime(), roleInfo.getTotalCoin(),
                        roleInfo.getSociaty(),
                        roleInfo.getBuildingLevel(), "castle_rank");
            }
        }
    }

    /**
     * SDK初始化
     */
    public void initialize(SDKInitInfo sdkInitInfo) {
        // Validation comes first. activity, context and sdkInitInfo are assigned before the
        // background thread starts, because initCollectable loads its plugin on this.activity.
        checkInitInfo(sdkInitInfo);
        this.activity = (Activity) sdkInitInfo.getContext();
        this.context = activity.getApplicationContext();
        this.sdkInitInfo = sdkInitInfo;
        // Runs plugin loading off the caller's thread. Exceptions are printed so initialization
        // continues.
        ThreadManager.getInstance().execute(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initCollectable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        // Stored before init(), so the login, pay, float box and prevent params built later all
        // see the orientation.
        isLandscapeMode = sdkInitInfo.islandspace();
        TjUtils.upLoad(context);
        DebugLog.logDebug("targetSdkVersion = " + context.getApplicationInfo().targetSdkVersion);
        if (context.getApplicationInfo().targetSdkVersion >= 23) {//targetSdkVersion 23 及以上需检查权限
            // A cached "true" for PERMISSION_GRANTED skips both the permission check and the
            // dialog.
            String hasGrantPermission = CacheUtil.getString(context, Constants2.StorageKeys.PERMISSION_GRANTED);
            if ("true".equals(hasGrantPermission)) {
                init();
            } else {
                // init() runs right away only if both permissions are granted. Otherwise the
                // rationale dialog is shown and permissionCallback runs init() once the user
                // answers.
                String[] permissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                if (PermissionChecker.checkGranted(permissions, context)) {
                    DebugLog.logDebug("Permissions is Granted!");
                    init();
                } else {
                    DebugLog.logDebug("Permissions is NOT Granted!");
                    PermissionManager.getInstance().register(permissionCallback);
                    new PermissionRationaleDialog(activity, permissions).show();
                }
            }
        } else {
            init();
        }
    }

    /**
     * 登录操作
     */
    public void login(SDKLoginInfo sdkLoginInfo) {
        if (sdkLoginInfo != null) {
            // Replaces the shared activity and context with the login activity, so later dialogs
            // and float box calls use it.
            this.activity = sdkLoginInfo.getActivity();
            this.context = activity.getApplicationContext();
            // A second call while a login is running is rejected with a toast and LOGIN_FAIL and
            // resets the state to 0. A third call therefore starts a fresh login.
            if (loginState == 1) {
                Toast.makeText(sdkLoginInfo.getActivity(), "正在登录中……", Toast.LENGTH_SHORT).show();
                loginState = 0;
                notifyLogin(null, StateCodes.LOGIN_FAIL);// 通知渠道回调
                return;
            }
            loginState = 1;
            startLogin(activity, new LoginFacade.LoginListener() {

                @Override
                public void onLoginSuccess(UserInfo user) {
                    // The success callback is only built when init info exists. The float box is
                    // bound to the account unless function "3" is enabled.
                    if (GameSdk.this.sdkInitInfo != null) {
                        CallbackInfo back = new CallbackInfo();
                        back.setUserId(String.valueOf(user.getUserId()));
                        back.setUserAccount(user.getOpenId());
                        back.setTokenInfo(user.getSessionId());
                        loginState = 0;
                        notifyLogin(back, StateCodes.LOGIN_SUCCESS);
                        if (!ChannelUtils.isFunctionEnabled(context, "3")) {
                            FloatBoxFacade.setAccount(context,
                                    user.getOpenId());
                            FloatBoxFacade.resumeFloatBox(activity);
                        }
                    }
                    loginState = 0;
                }

                @Override
                public void onLoginCancel() {
                    loginState = 0;
                    notifyLogin(null, StateCodes.LOGIN_CANCEL);
                }

                @Override
                public void onLoginFailed() {
                    loginState = 0;
                    // A failed login doesn't report LOGIN_FAIL. It quits through forceQuit, which
                    // reports EXIT_SUCCESS instead.
                    forceQuit();
                }

                @Override
                public void onLoginExit() {
                    loginState = 0;
                    notifyLogin(null, StateCodes.LOGIN_FAIL);
                }
            });
        } else {
            notifyLogin(null, StateCodes.LOGIN_FAIL);
            if (activity != null) {
                Toast.makeText(activity, "SDKLoginInfo不能为null", Toast.LENGTH_SHORT).show();
            }
            DebugLog.logDebug("SDKLoginInfo is null");
        }
    }

    /**
     * 支付
     */
    public void pay(final SDKPaymentInfo payInfo) {
        // When function "2" is enabled, payment is refused outright. Otherwise a 5000 ms cooldown
        // applies before startPay.
        if (!ChannelUtils.isFunctionEnabled(context, "2")) {
            long currentTime = System.currentTimeMillis();
            // lastPayTimeMillis starts at 0, so the first payment passes. Example: an accepted pay
            // at 100000 ms and another call at 103000 ms gives 3000, which is under 5000, so the
            // second is rejected with onPay(401). Rejected calls don't move the timestamp.
            if ((currentTime - lastPayTimeMillis) < 5000) {
                Toast.makeText(activity, "支付冷却中……", Toast.LENGTH_SHORT).show();
                if (sdkInitInfo != null) {
                    sdkInitInfo.getSdkListener().onPay(401);//通知渠道回调
                }
            } else {
                lastPayTimeMillis = currentTime;
                startPay(activity, payInfo.getServerId(), payInfo.getCpOrderId(), payInfo.getProductId(), payInfo.getProductName(), payInfo.getMoney(), payInfo.getRate(), payInfo.getGameGold(), payInfo.getRoleName(), payInfo.getServerName(),
                        new PayCallback() {

                            @Override
                            public void onCallback(int code, JSONObject bundle, Activity activity) {
                                // Codes 1 to 4 map to game results onPay(0), 403, 401 and 402. The
                                // remaining codes open other SDK screens or change the subject id.
                                // Unlisted codes are ignored.
                                switch (code) {
                                    case 1:
                                        // Also restarts PreventManager and records the amount in
                                        // stats, but only when init info exists.
                                        paymentPending = true;
                                        if (null != sdkInitInfo) {
                                            TjUtils.thirdPayment(context, payInfo.getMoney());
                                            sdkInitInfo.getSdkListener().onPay(0);
                                            PreventManager.start(activity);
                                        }
                                        break;
                                    case 2:
                                        if (null != sdkInitInfo) {
                                            sdkInitInfo.getSdkListener().onPay(403);
                                        }
                                        break;
                                    case 3:
                                        if (null != sdkInitInfo) {
                                            sdkInitInfo.getSdkListener().onPay(401);
                                        }
                                        // With PAYMENT_LIMIT_TIPS stored as 1, the flag is cleared
                                        // before PreventManager restarts and checks the payment
                                        // limit for the amount. That way the check runs once per
                                        // stored flag.
                                        int coupon = LocalStorageMain.getInstance(activity).getInt(Constants2.PrefKeys.PAYMENT_LIMIT_TIPS, 0);
                                        if (coupon == 1) {
                                            LocalStorageMain.getInstance(activity).clear(Constants2.PrefKeys.PAYMENT_LIMIT_TIPS);
                                            PreventManager.start(activity);
                                            PreventManager.checkPaymentLimitForShowTips(activity, payInfo.getMoney(), true);//支付取消检测支付额度
                                        }
                                        break;
                                    case 4:
                                        if (null != sdkInitInfo) {
                                            sdkInitInfo.getSdkListener().onPay(402);
                                        }
                                        break;
                                    case 8:
                                        // The new subject id is used by buildOrderBaseData for
                                        // later orders until it is replaced. An empty value falls
                                        // back to subjectId.
                                        subjectOverride = bundle.optString("subject_id");
                                        break;
                                    case 22:
                                        // Example with gameId 5 and packetId 1239: the query
                                        // becomes
                                        // "?login_account=A&session_id=S&game_id=5&package_id=1239",
                                        // with "&out=1" appended under theme 5.
                                        String initParam = "?login_account="
                                                + UserInfoManager.getUserInfo(context).getLoginAccount()
                                                + "&session_id="
                                                + UserInfoManager.getUserInfo(context).getSessionId()
                                                + "&game_id="
                                                + gameId
                                                + "&package_id=" + packetId;
                                        String onlineServiceUrl = Constants2.ServiceUrls.ONLINE_SERVICE_URL
                                                + initParam;
                                        if (SdkThemeColors.typeThemeColors == 5) {
                                            onlineServiceUrl += "&out=1";
                                        }
                                        FloatBoxFacade.openServiceCenter(activity,
                                                Constants2.ResourceStrings.SERVICE_CENTER, onlineServiceUrl);
                                        break;
                                    case 50:
                                        OtherActivityLauncher.startPhoneCertification(activity);
                                        break;
                                    case 100:
                                        OtherActivityLauncher.startChangePassword(activity);
                                        break;
                                    case 296: {
                                        // Sets the guide view id before opening the home page.
                                        GuideInstallManager.getInstance().setViewId(9);
                                        WjyJumper.openWjyHome(activity);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        });
            }
        } else {
            ToastUtil.showToast(context, "该SDK不包含支付模块，请确认");
            if (null != sdkInitInfo) {
                sdkInitInfo.getSdkListener().onPay(401);
            }
        }
    }

    /**
     * checkLogin can only show a toast. The listener is handed to GameInitApi in every case.
     */
    public void setPreventAddictionListener(OnPreventAddictionListener listener) {
        checkLogin();
        GameInitApi.checkPreventAddiction(listener);
    }

    public void onResume(Activity activity) {
        // Refreshes the shared activity so later float box and dialog calls use the activity now
        // in front.
        this.activity = activity;
        ZendaNixTjSdk.onResume(activity);
        // The float box resumes unless function "3" is enabled or the game has hidden it with
        // hideFloatView.
        if (!ChannelUtils.isFunctionEnabled(context, "3") && !floatViewHidden) {
            FloatBoxFacade.resumeFloatBox(activity);
        }
        if (paymentPending) {
            paymentPending = false;
        }
    }

    public void onPause(Activity activity) {
        // Same conditions as onResume, so a hidden float box is left untouched.
        ZendaNixTjSdk.onPause(activity);
        if (!ChannelUtils.isFunctionEnabled(context, "3") && !floatViewHidden) {
            FloatBoxFacade.pauseFloatBox(activity);
        }
    }

    /**
     * Clears the singleton so the next getInstance() builds a new one. The static gameId, packetId
     * and floatViewHidden fields keep their values.
     */
    public void destroy() {
        activity = null;
        context = null;
        instance = null;
    }

    public void exit(Activity activity) {
        // Does nothing before initialize. Otherwise it uploads stats first, then asks through the
        // exit dialog and either runs quit or reports EXIT_CANCEL.
        if (sdkInitInfo != null) {
            TjUtils.upLoad(activity);
            GameInitApi.showInitDialog(activity, new GameInitApi.ExitListener() {
                @Override
                public void onConfirm(boolean isConfirmQuit) {
                    if (isConfirmQuit) {
                        DialogManager.getInstance().dismissAllDialog();
                        quit();
                    } else {
                        sdkInitInfo.getSdkListener().onExit(StateCodes.EXIT_CANCEL);
                    }
                }
            });
        }
    }

    public void onRestart(@NonNull Activity activity) {
        DebugLog.logDebug("onRestart");
        // Both lifecycle hooks only forward to PreventManager, restarting or stopping its tracking
        // with the activity.
        PreventManager.reStart(activity);
    }

    public void onStop(@NonNull Activity activity) {
        DebugLog.logDebug("onStop");
        PreventManager.stop(activity);
    }

    public void forceQuit() {
        // Stores LOGOUT_FLAG "false", where logout stores "true", then runs the same cleanup as a
        // confirmed exit.
        if (sdkInitInfo != null) {
            LocalStorageMain.getInstance(context).putString(
                    Constants2.PrefKeys.LOGOUT_FLAG, "false");
            quit();
        }
    }

    /**
     * 是否是横屏
     */
    public boolean isLandscape() {
        return isLandscapeMode;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 切换帐号回调
     */
    public void logout() {
        // Stops online stats, detaches the float box account, tears down prevent and login state,
        // logs the logout to stats, clears the user and dismisses the prevent dialog. With init
        // info present, it also clears saved credentials and tells the game.
        DebugLog.logDebug("登出执行");
        TjUtils.stopOnline(context);
        if (!ChannelUtils.isFunctionEnabled(context, "3")) {
            FloatBoxFacade.pauseFloatBox(activity);
            FloatBoxFacade.setAccount(context, "");
            floatViewHidden = false;
        }
        PreventManager.destroy(context);
        LoginFacade.logout(context);
        // The user is read before the clear below, so the stats logout still sees the old account.
        UserInfo user = UserInfoManager.getUserInfo(context);
        TjUtils.logout(context, user.getLoginAccount(),
                user.getCoreUser());
        UserInfoManager.setUserInfo(context, null);
        FloatBoxFacade.showWithCertification(activity);
        DialogManager.getInstance().dismissDialog(
                LoginFacade.getPreventSimpleName());
        if (sdkInitInfo != null) {
            LocalStorageMain.getInstance(context).putString(
                    Constants2.PrefKeys.LOGOUT_FLAG, "true");
            // 将手机号码密码置空
            String phone = AccountStore.loadPhoneInfo(context).get("phone");
            // Keeps the saved phone number but stores an empty password for it.
            if (!TextUtils.isEmpty(phone)) {
                AccountStore.savePhoneCredentials(context, phone, "");
            }

            // 取消游戏用户号码的自动登陆
            String loginPhone = AccountStore.findRecord(context, deviceId)
                    .get(Constants2.StorageKeys.PHONE);
            String recordKey = AccountStore.findRecord(context, deviceId).get(
                    Constants2.StorageKeys.KEY);
            // Turns off auto-login for this device's record unless its phone is empty or "none".
            // The record key is written back unchanged.
            if (!TextUtils.isEmpty(loginPhone)&&!"none".equals(loginPhone)) {
                AccountStore.saveRecord(context, deviceId, loginPhone, "false",
                        recordKey);
            }
            sdkInitInfo.getSdkListener().onLogout(StateCodes.LOGOUT_SUCCESS);
        }
    }

    /**
     * The floatViewHidden flag tracks whether the game hid the float box; onResume and onPause
     * respect it.
     */
    public void resumeFloatView() {
        FloatBoxFacade.resumeFloatBox(activity);
        floatViewHidden = false;
    }

    /**
     * Pairs with resumeFloatView. The stored flag keeps onResume and onPause from showing or
     * pausing the box again.
     */
    public void hideFloatView() {
        FloatBoxFacade.pauseFloatBox(activity);
        floatViewHidden = true;
    }
}
