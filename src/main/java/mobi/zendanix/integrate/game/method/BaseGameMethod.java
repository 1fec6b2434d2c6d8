/*
 * Adapts the game-facing DefaultGameMethod calls to ZendaNixSDKManager, and routes the SDK's
 * results back. applicationInit reads the game and packet IDs from the data.sm asset into
 * Constants. onCreate then builds the shared static sdkManager on the UI thread, and the lifecycle
 * hooks forward to it, so they rely on onCreate having run first. Results come back through
 * sdkListener, which maps numeric codes onto the init, login, logout, exit and payment listeners
 * held by the base class. saveRoleInfo caches server and role names that startPay later copies
 * into each payment request.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.veldezo.entity.CallbackInfo;
import com.veldezo.entity.ConsumptionGameGold;
import com.veldezo.entity.GainGameGold;
import com.veldezo.entity.GameRoleInfo;
import com.veldezo.entity.SDKInitInfo;
import com.veldezo.entity.SDKLoginInfo;
import com.veldezo.entity.SDKPaymentInfo;
import com.veldezo.listener.OnPreventAddictionListener;
import com.veldezo.listener.OnSDKListener;
import com.veldezo.zendanix.sdk.game.ZendaNixSDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.util2.AssetFileReader;
import mobi.zendanix.integrate.util2.DebugLog;

import org.json.JSONObject;

/**
 * Routes the DefaultGameMethod calls to ZendaNixSDKManager, and turns the SDK's numeric result
 * codes from sdkListener into calls on the init, login, logout, exit and payment listeners.
 */
public class BaseGameMethod extends DefaultGameMethod{

    /**
     * Static, so every instance shares the one manager; it is assigned only in initSdk, so the
     * lifecycle forwards below need the Runnable posted by onCreate to have run.
     */
    private static ZendaNixSDKManager sdkManager;
    /**
     * Set by reportRoleInfo whenever a non-null RoleInfo arrives, and read by startPay; they stay
     * null until the first role save.
     */
    private String serverName, roleId, roleName;

    protected BaseGameMethod(Context context) {
        super(context);
    }

    @Override
    public void pay(final Activity activity, final PayInfo payInfo) {
        // The SDK payment call is made on the UI thread whatever thread pay is called from; if the
        // caller is already on it, runOnUiThread runs the Runnable at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startPay(activity, payInfo);
            }
        });
    }

    @Override
    public String getInnerChannelLabel() {
        // Also becomes the channel label on each UserInfo built after a successful login, through
        // getChannelLabel.
        return "zendanix";
    }

    @Override
    public String getChannelLabel() {
        return getInnerChannelLabel();
    }

    @Override
    public String getVersion() {
        return "3.5.6";
    }

    @Override
    public void applicationInit(Context context) {
        try{
            // Any failure here is printed and swallowed: a missing asset, bad JSON, or no
            // ZENDANIX_GAME_ID key. In those cases the Constants keep their previous values. A
            // missing packet id only falls back to 0.
            String json = AssetFileReader.readAssetFile(context, "data.sm");
            DebugLog.debug(json);
            // Stored in the inherited gameConfig field, and also the source of the two Constants
            // below.
            gameConfig = new JSONObject(json);

            // getInt throws when the key is absent or not numeric, which jumps to the catch and
            // also skips the packet id line.
            Constants.ZENDANIX_GAME_ID = gameConfig.getInt("ZENDANIX_GAME_ID");
            Constants.ZENDANIX_PACKET_ID = gameConfig.optInt("ZENDANIX_PACKET_ID",0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private void initSdk(Activity activity) {
        sdkManager = ZendaNixSDKManager.getInstance(activity);

        SDKInitInfo initinfo = new SDKInitInfo();
        initinfo.setContext(activity);
        initinfo.setSdkListener(sdkListener);
        // Only the value 2 turns on setIslandspace; every other orientation value sends false.
        if (Constants.SCREENT_ORIENT == 2) {
            initinfo.setIslandspace(true);
        } else {
            initinfo.setIslandspace(false);
        }
        // sdkListener, set on initinfo above, is the only OnSDKListener this class hands to the
        // SDK.
        sdkManager.sdkInit(initinfo);


    }

    /*************************************************************
     ** 进行登陆 **
     *************************************************************/
    private void startSdkLogin(Activity activity) {
        SDKLoginInfo slinfo = new SDKLoginInfo();
        slinfo.setActivity(activity);
        // Unlike pay, logout and exit, this call is not posted to the UI thread and runs on the
        // caller's thread; the outcome is handled in sdkListener.onLogin.
        ZendaNixSDKManager.getInstance(activity).sdkLogin(slinfo);
    }

    /***************************************************************
     ** 注销登陆 **
     ***************************************************************/
    private void startSdkLogout(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZendaNixSDKManager.getInstance(activity).sdkLogout();
            }
        });
    }

    /***************************************************************
     ** 设置悬浮方法 **
     ***************************************************************/
    private void setFloatButtonVisible(Activity activity, boolean iswitch) {
        ZendaNixSDKManager.getInstance(activity).sdkFloat(iswitch);
    }

    @Override
    public void showFloatButton(Activity activity, boolean isShow) {
        // The base class handling runs first, then the SDK's float button is switched to match.
        super.showFloatButton(activity, isShow);
        setFloatButtonVisible(activity, isShow);
    }

    @Override
    public void onCreate(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initSdk(activity);
            }
        });

    }

    @Override
    public void onDestroy(Activity activity) {
        // Like the four hooks after it, this assumes initSdk has already assigned sdkManager; it
        // is null before that.
        sdkManager.sdkDestroy();
    }

    @Override
    public void onResume(Activity activity) {
        sdkManager.onSdkResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        sdkManager.onSdkPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        sdkManager.onSdkRestart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        sdkManager.onSdkStop(activity);
    }

    /**
     * sdk接口回调
     */
    private OnSDKListener sdkListener = new OnSDKListener() {
        // 初始化结果回调接口
        @Override
        public void onInit(int resultCode) {
            // 0 is success; every other code goes to onInitFailed with an empty message.
            if (resultCode == 0) {

                initListener.onInitSuccess();
            } else {

                initListener.onInitFailed(resultCode, "");
            }
        }

        // 登陆结果回调接口
        @Override
        public void onLogin(CallbackInfo mark, int resultCode) {
            // 0 reports success, 201 reports a cancel and 203 a failure; any other code reaches no
            // listener.
            if (resultCode == 0) {
                if (mark != null) {
                    UserInfo userDetails = new UserInfo();
                    userDetails.setLoginAccount(mark.getUserAccount());
                    userDetails.setChannelLabel(instance.getChannelLabel());
                    userDetails.setSessionId(mark.getTokenInfo());

                    // The account goes to setLoginAccount before onLoginSuccess fires, so it is
                    // already set when the listener runs.
                    setLoginAccount(mark.getUserAccount());
                    loginListener.onLoginSuccess(userDetails);
                }

            } else if (201 == resultCode) {
                loginListener.onLoginCancel();

            } else if (203 == resultCode) {
                loginListener.onLoginFailed(resultCode, "登录失败");
            }

        }

        // 登出后回调
        @Override
        public void onLogout(int resultCode) {
            // 0 is success; any other code is passed to onLogoutFailed along with its value.
            if (resultCode == 0) {
                logoutListener.onLogoutSuccess();
            } else {
                logoutListener.onLogoutFailed(resultCode, "登出失败");
            }
        }

        // 退出结果回调
        @Override
        public void onExit(int resultCode) {
            // 0 confirms the exit and 201 cancels it, each with a toast-style message first;
            // exitListener is null-checked, and other codes do nothing.
            if (resultCode == 0) {
                showMessage("确定退出");
                if (exitListener != null) {
                    exitListener.onExit(0, "exit");
                }

            } else if (201 == resultCode) {
                showMessage("退出取消");
                if (exitListener != null) {
                    exitListener.onCancel(1, "cancel");
                }
            }
        }

        // 支付结果回调
        @Override
        public void onPay(int resultCode) {
            // Four codes are handled: 0 success, 402 finished but awaiting confirmation, 403
            // cancelled, 401 failed; any other code shows no message and reaches no listener.
            if (resultCode == 0) {
                showMessage("onPay支付结果：支付成功->" + resultCode);
                paymentListener.onPaySuccess();
            } else if (402 == resultCode) {
                showMessage("onPay支付结果：待确认->" + resultCode);
                paymentListener.onPayFinished(resultCode, "支付操作完成");
            } else if (403 == resultCode) {
                showMessage("onPay支付结果：取消支付->" + resultCode);
                paymentListener.onPayCancel();
            } else if (401 == resultCode) {
                showMessage("onPay支付结果：支付失败->" + resultCode);
                paymentListener.onPayFailed(resultCode, "支付失败");
            }

        }
    };

    /**********************************************************************
     ** 发起支付 **
     **********************************************************************/
    private void startPay(Activity activity, PayInfo payInfo) {
        // The request combines payInfo with the role and server fields cached by reportRoleInfo.
        SDKPaymentInfo spinfo = new SDKPaymentInfo();
        spinfo.setCpOrderId(payInfo.getCpOrderId());
        spinfo.setGameGold(payInfo.getCoinName());
        spinfo.setMoney(payInfo.getTotalFee());
        spinfo.setRate(payInfo.getRatio());
        // isChange true gives pay type 0, false gives 1.
        spinfo.setPayType(payInfo.isChange() ? 0 : 1);
        spinfo.setProductName(payInfo.getCoinName());
        spinfo.setRoleId(roleId);
        spinfo.setRoleName(roleName);
        // The server id is sent as text, e.g. 12 becomes "12", while the server name is the area
        // cached from the last role save.
        spinfo.setServerId(String.valueOf(payInfo.getGameServerId()));
        spinfo.setServerName(serverName);
        spinfo.setProductId(payInfo.getProductId());
        spinfo.setProductName("");
        ZendaNixSDKManager.getInstance(activity).sdkPay(spinfo);

    }

    @Override
    public void login(Activity activity) {
        startSdkLogin(activity);

    }

    @Override
    public void logout(Activity activity) {
        startSdkLogout(activity);
    }

    @Override
    public void exit(final Activity activity) {
        // Posted to the UI thread; the outcome is handled by sdkListener.onExit.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZendaNixSDKManager.getInstance(activity).exit(activity);
            }
        });
    }

    /**
     * 保存角色数据
     */
    @Override
    public void saveRoleInfo(Activity activity, RoleInfo roleInfo) {
        reportRoleInfo(activity, roleInfo);
    }

    /**
     * 保存角色信息
     */
    private void reportRoleInfo(Activity activity, RoleInfo roleInfo) {
        // Caching happens before the activity check, so a call with a null activity still updates
        // the fields startPay uses.
        if (roleInfo != null) {
            this.serverName = roleInfo.getArea();
            this.roleId = roleInfo.getRoleId();
            this.roleName = roleInfo.getRoleName();
        }
        if (activity == null) {
            logDebug("saveRoleInfo() activty is null");
        } else if (roleInfo == null) {
            logDebug("saveRoleInfo() roleInfo is null");
        } else {
            logDebug("saveRoleInfo():" + roleInfo.toString());

            final String roleAction = roleInfo.getRoleType();
            final long roleCTime = roleInfo.getRoleCreateTime();
            // Both a role type and a nonzero creation time are required; missing either shows a
            // message and sends nothing to the SDK.
            if (TextUtils.isEmpty(roleAction) || roleCTime == 0) {
                String info = "1.3.2及之前旧版融合sdk,不需调用手盟sdk角色接口";
                showMessage(info);
                return;
            }
            GameRoleInfo roles = new GameRoleInfo();

            roles.setOpenid(roleInfo.getOpenId());// 对应用户openid
            roles.setServerId(roleInfo.getAreaId());// 对应服务器ID
            roles.setServerName(roleInfo.getArea());// 对应服务器名称
            roles.setRoleId(roleInfo.getRoleId());// 对应游戏内角色ID
            roles.setRoleName(roleInfo.getRoleName());// 对应游戏内角色名称
            roles.setRoleLevel(roleInfo.getLevel());// 对应游戏内角色等级
            roles.setVipLevel(roleInfo.getVip());// 对应游戏内vip等级
            roles.setCreationTime(roleInfo.getRoleCreateTime());// 对应创建角色时间
            roles.setLevelUpTime(roleInfo.getLevelChangeTime());// 对应角色等级提升时间
            roles.setTotalCoin(roleInfo.getTotalCoin());// 对应玩家当前拥有的游戏币数量
            roles.setSociaty(roleInfo.getSociaty());// 对应角色所属工会(帮派)
            roles.setBuildingLevel(roleInfo.getCastleRank());// 对应角色主基建等级
            // The action string picks the type code: createRole 0, enterServer 1, levelUp 2,
            // castleRank 3; any other string sends nothing and shows no message.
            if (roleAction.equals("createRole")) {
                roles.setRoleType("0");
                ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(roles);
                String info = "角色创建接口已调用";
                showMessage(info);
            } else if (roleAction.equals("enterServer")) {
                roles.setRoleType("1");
                ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(roles);
                String info = "角色登录接口已调用";
                showMessage(info);

            } else if (roleAction.equals("levelUp")) {
                roles.setRoleType("2");
                ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(roles);
                String info = "角色升级接口已调用";
                showMessage(info);

            } else if (roleAction.equals("castleRank")) {
                roles.setRoleType("3");
                ZendaNixSDKManager.getInstance(activity).sdkRoleInfo(roles);
                String info = "城堡升级接口已调用";
                showMessage(info);
            }
        }
    }

    public String getTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is treated as seconds and turned into milliseconds, e.g. 90 becomes 90000, then
        // formatted in the device's default time zone and logged.
        long tt = time * 1000;
        Date d1 = new Date(tt);
        String t1 = sdf.format(d1);
        Log.e("msg", t1);
        return t1;
    }

    /**
     * 保存获得游戏币数据
     */
    @Override
    public void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        reportGainGameCoin(activity, gameCoinInfo);
    }

    private void reportGainGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        GainGameGold gainGameGold = new GainGameGold();
        // The coin time goes through getTime, so it is read as seconds since the epoch.
        gainGameGold.setGainGameGoldTime(getTime(gameCoinInfo.getCoinTime()));
        gainGameGold.setGainGameGoldnumber(gameCoinInfo.getCoinNumber());
        gainGameGold.setRoleName(gameCoinInfo.getRoleName());
        gainGameGold.setServerId(gameCoinInfo.getServerId());
        int roleLevel = 0;
        try {
            // A level that is not a plain integer, e.g. "12a", empty or null, is printed and sent
            // as 0; "12" is sent as 12.
            roleLevel = Integer.parseInt(gameCoinInfo.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gainGameGold.setRoleLevel(roleLevel);
        ZendaNixSDKManager.getInstance(activity).sdkGainGameGold(gainGameGold);
    }

    /**
     * 保存消耗游戏币数据
     */
    @Override
    public void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        reportConsumeGameCoin(activity, gameCoinInfo);
    }

    private void reportConsumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo) {
        // Mirrors reportGainGameCoin, with the same seconds-based time and the same fallback to
        // level 0 when parsing fails.
        ConsumptionGameGold csptGameGold = new ConsumptionGameGold();
        csptGameGold.setCsptGameGoldTime(getTime(gameCoinInfo.getCoinTime()));
        csptGameGold.setCsptGameGoldnumber(gameCoinInfo.getCoinNumber());
        csptGameGold.setRoleName(gameCoinInfo.getRoleName());
        csptGameGold.setServerId(gameCoinInfo.getServerId());
        int roleLevel = 0;
        try {
            roleLevel = Integer.parseInt(gameCoinInfo.getRoleLevel());
        } catch (Exception e) {
            e.printStackTrace();
        }
        csptGameGold.setRoleLevel(roleLevel);
        ZendaNixSDKManager.getInstance(activity).sdkCsptGameGold(csptGameGold);
    }

    @Override
    public void checkPreventAddiction(Activity activity, final boolean showPreventAddiction) {
        ZendaNixSDKManager.getInstance(activity).sdkPreventAddiction(new OnPreventAddictionListener() {

            @Override
            public void onResult(boolean mark) {
                // The SDK result is passed on when preventAddictionListener is set; otherwise only
                // a message is shown and the result is dropped.
                if (preventAddictionListener != null) {

                    preventAddictionListener.onResult(mark);
                } else {

                    showMessage("gameSDKPreventAddictionListener  为空");
                }
            }
        });
    }

}
