/*
 * Channel implementation of PaySdk built on GameMethod, shared as one instance by SDKManager for
 * pay types 5 and 6. selfInit registers listener objects with GameMethod, which then reports
 * login, logout, payment and exit results back through SDKManager. Most game and lifecycle calls
 * are forwarded to GameMethod along with the stored main Activity. State shared between game calls
 * and the asynchronous listeners lives in fields: the login account feeds role reports, the order
 * id from pay is echoed in payment results, and allowlogin blocks a second login request while one
 * is pending.
 */
package com.bribenix.asdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.GameSDKPreventAddictionListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ZendanixPay extends PaySdk {

    /**
     * Shared instance created by Instance(). SDKManager.init hands back this same object for pay
     * types 5 and 6.
     */
    static ZendanixPay inst;
    /**
     * Account from the last successful login, or null before one. userUpdate sends it as the
     * role's openId.
     */
    String channelUid;
    /**
     * Order id of the latest pay call. Every payment callback reports this value, so a second pay
     * made before the first result replaces it.
     */
    String orderID;

    /**
     * Sets orientation and debug mode and registers every listener with GameMethod before onCreate
     * passes it the Activity.
     */
    public void selfInit(Activity act) {
        GameMethod.setScreentOrient(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GameMethod.setDebug(false);       // 是否调试模式
        GameMethod.getInstance().setGameName("全面封锁");
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        GameMethod.getInstance().setGameSDKPreventAddictionListener(gameSDKPreventAddictionListener);
        GameMethod.getInstance().onCreate(act);

    }

    public static ZendanixPay Instance() {
        if (inst == null)
            inst = new ZendanixPay();
        return inst;
    }

    @Override
    public void getProductInfos(JSONObject commodities) {

    }

    @Override
    public Boolean inited() {
        return true;
    }
    @Override
    public boolean compareOrderId(String record, String orderId) {
        return false;
    }

    // region Init Listener
    private GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        @Override
        public void onInitSuccess() {
            inited();
        }

        @Override
        public void onInitFailed(int i, String s) {
            Log.d("unity", "zendanix sdk init fail " + s);
        }

    };
    // endregion

    // region Login Listener
    boolean allowlogin = true;
    private GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        @Override
        public void onLoginFailed(int i, String s) {
            allowlogin = true;
            Log.d("unity", "zendanix login fail " + s);
        }

        @Override
        public void onLoginSuccess(UserInfo userInfo) {
            allowlogin = true;
            channelUid = userInfo.getLoginAccount();
            SDKManager.Instance().loginSuccess(userInfo.getLoginAccount(), userInfo.getSessionId());
        }

        @Override
        public void onLoginCancel() {
            allowlogin = true;
            Log.d("unity", "zendanix sdk login cancel");
        }
    };
    // endregion

    // region Logout Listener
    private GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        @Override
        public void onLogoutSuccess() {
            allowlogin = true;
            SDKManager.Instance().logoutSuccess();
            Log.d("unity", "zendanix loginout succc ");
        }

        @Override
        public void onLogoutFailed(int i, String s) {
            Log.d("unity", "zendanix loginout fail " + s);
        }

    };
    // endregion

    // region Payment Listener
    private GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        @Override
        public void onPaySuccess() {
            int id = 0;
            long did = 0;
            try {
                id = payInfo.getInt("commodity_id");
                did = payInfo.getLong("uid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SDKManager.Instance().paySuccessed(orderID, id, did);
        }

        @Override
        public void onPayFailed(int i, String s) {
            SDKManager.Instance().payFailed(orderID, i, s);
        }

        @Override
        public void onPayCancel() {
            SDKManager.Instance().payFailed(orderID, -1, "cancel");
            Log.d("unity", "zendanix pay cancel");
        }

        @Override
        public void onPayFinished(int i, String s) {
            Log.d("unity", "zendanix pay finished" + s);
        }
    };
    // endregion

    // region Exit Listener
    private GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        @Override
        public void onExit(int i, String s) {
            Log.d("unity", "zendanix exit succc ");
            SDKManager.Instance().exitGame();
        }

        @Override
        public void onCancel(int i, String s) {
        }
    };
    // endregion

    // region preventAddiction Listener
    private GameSDKPreventAddictionListener gameSDKPreventAddictionListener = new GameSDKPreventAddictionListener() {
        @Override
        public void onResult(boolean b) {

        }
    };
    // endregion

    @Override
    public void login(String args) {
        // allowlogin is cleared while a request is pending. It is set again by every login result,
        // by a logout success and by onStop and onResume. Repeated calls therefore make one
        // GameMethod.login, and a request that never gets an answer is released when the Activity
        // resumes.
        if (!allowlogin)
            return;
        allowlogin = false;
        GameMethod.getInstance().login(mainAct);
    }

    @Override
    public void logout(String args) {
        GameMethod.getInstance().logout(mainAct);
    }

    @Override
    public void onBackPressed() {
        GameMethod.getInstance().exit(mainAct);
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameMethod.getInstance().onNewIntent(mainAct, intent);
    }

    @Override
    public void onRestart() {
        GameMethod.getInstance().onRestart(mainAct);
    }

    @Override
    public void onStop() {
        allowlogin = true;
        GameMethod.getInstance().onStop(mainAct);
    }

    @Override
    public void onResume() {
        allowlogin = true;
        GameMethod.getInstance().onResume(mainAct);
    }

    @Override
    public void onPause() {
        GameMethod.getInstance().onPause(mainAct);
    }

    @Override
    public void onStart() {
        GameMethod.getInstance().onStart(mainAct);
    }

    @Override
    public void onDestroy() {
        GameMethod.getInstance().onDestroy(mainAct);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameMethod.getInstance().onActivityResult(mainAct, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameMethod.getInstance().onConfigurationChanged(mainAct, newConfig);
    }

    @Override
    public void showUserInfo(String args) {

    }

    /**
     * Builds a RoleInfo from the user object that SDKManager stored before this call. id, name,
     * serverId, cTime and the type in argsJson are required; if any is missing, the report is
     * aborted with only a printed trace. guideId, vipLv and level are optional. For example,
     * serverId 12 gives area id 12 and area S12, and a cTime of 123.9 becomes 123.
     */
    @Override
    public void userUpdate(JSONObject argsJson) {
        try {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.setRoleId(String.valueOf(user.getLong("id")));        // 角色ID
            roleInfo.setRoleName(user.getString("name")); // 角色名
            roleInfo.setAreaId(String.valueOf(user.getInt("serverId")));      // 区服ID
            roleInfo.setArea("S" + String.valueOf(user.getInt("serverId")));          // 区服name

            if (user.has("guideId"))
                roleInfo.setSociaty(String.valueOf(user.getLong("guideId")));    // 帮派ID

            if (user.has("vipLv"))
                roleInfo.setVip(String.valueOf(user.getInt("vipLv")));                // 角色VIP等级
            if (user.has("level"))
                roleInfo.setLevel(String.valueOf(user.getInt("level")));              // 角色等级

            roleInfo.setOpenId(channelUid);                    // openId

            roleInfo.setRoleCreateTime((long) user.getDouble("cTime")); // 创建角色时间

            // 角色类型：进入游戏 enterServer，升级 levelUp，创建角色 createRole
            if (argsJson.getInt("type") == UUT_LEVEL_UP)
                roleInfo.setRoleType("levelUp");
            else if (argsJson.getInt("type") == UUT_CREATE_USER)
                roleInfo.setRoleType("createRole");
            else if (argsJson.getInt("type") == UUT_ENTER_GAME)
                roleInfo.setRoleType("enterServer");

            GameMethod.getInstance().saveRoleInfo(mainAct, roleInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pay(JSONObject arg) {
        super.pay(arg);
        try {
        int commodity_id = arg.getInt("commodity_id");
        String commodity_name = arg.getString("commodity_name");
        long uid = arg.getLong("uid");
        String money = arg.getString("money");
        // orderID is set before the serverId reads, so if a later read fails it still holds this
        // order for the callbacks.
        orderID = arg.getString("order_id");

        PayInfo payInfo = new PayInfo();
        payInfo.setGameServerId(user.getInt("serverId"));
        payInfo.setCpOrderId(orderID);
        payInfo.setTotalFee(Integer.parseInt(money));  // 计费点的金额
        payInfo.setRatio(10); // 兑换比例
        payInfo.setIsChange(false);  // 游戏货币是否支持换购
        payInfo.setCoinName(commodity_name);  // 游戏货币名称

        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setAreaId(String.valueOf(user.getInt("serverId")));    // 区服ID
        // The role name sent with the payment is the uid as text, so uid 1001 becomes 1001.
        roleInfo.setRoleName((String.valueOf(uid)));   // 角色名称
        payInfo.setRoleInfo(roleInfo);

        GameMethod.getInstance().pay(mainAct, payInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            SDKManager.Instance().payFailed(arg.optString("order_id"), -1, e.getMessage());
        }
    }
}
