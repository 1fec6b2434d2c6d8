/*
 * Runs a demo screen for a game SDK reached through the GameMethod singleton. onCreate configures
 * the SDK, registers five listener objects and then calls GameMethod.onCreate. Each lifecycle
 * callback is forwarded to the SDK after the matching super call. Button taps in onClick start
 * login, payment, logout, exit, the float button and role or coin reports, and the SDK reports
 * results back through the listeners. The static loginAccount, set on login success, gates payment
 * and fills the role and coin reports. isGameExit carries the exit dialog's choice into onDestroy.
 */
package com.example.zendanix_demo;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bwzl.com.R;
import com.veldezo.zendanix.sdk.base.activity.BaseActivity;

import java.util.UUID;

import mobi.zendanix.integrate.game.GameCoinInfo;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.GameSDKInitListener;
import mobi.zendanix.integrate.game.GameSDKLoginListener;
import mobi.zendanix.integrate.game.GameSDKLogoutListener;
import mobi.zendanix.integrate.game.GameSDKPaymentListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * Back presses and the exit button both go to the SDK's exit flow, and the activity only finishes
 * from the exit listener's onExit.
 */
public class MyActivity extends BaseActivity {
    // 承接登录成功后的account
    public static String loginAccount = "";
    /**
     * Set by the exit listener and read in onDestroy; it stays false unless the user confirmed
     * exit.
     */
    private boolean isGameExit;

    private EditText etMoney;

    // 初始化 SDK 回调接口实现
    private final GameSDKInitListener gameSDKInitListener = new GameSDKInitListener() {
        public void onInitSuccess() {
            showToast("初始化成功");
        }

        public void onInitFailed(int code, String message) {
            showToast("初始化失败");
        }
    };
    // 登录 SDK 回调接口实现
    private final GameSDKLoginListener gameSDKLoginListener = new GameSDKLoginListener() {
        // Calling login again here and in onLoginCancel keeps showing the login screen until a
        // login succeeds.
        public void onLoginFailed(int code, String message) {
            showToast("登录失败");
            GameMethod.getInstance().login(MyActivity.this);
        }

        // A successful login stores the account first, because saveRoleInfo reads loginAccount for
        // both its open id and role id.
        public void onLoginSuccess(UserInfo userInfo) {
            // 登录成功 可使用UserInfo 获取相关的用户信息
            loginAccount = userInfo.getLoginAccount();
            // The role is reported as entering the server right after login, with no button press.
            saveRoleInfo("enterServer");
        }

        public void onLoginCancel() {
            showToast("登录取消");
            GameMethod.getInstance().login(MyActivity.this);
        }
    };
    // 注销 SDK 回调接口实现
    private final GameSDKLogoutListener gameSDKLogoutListener = new GameSDKLogoutListener() {
        public void onLogoutSuccess() {
            // 注销成功
            showToast("登出成功");
            // After logout the login screen is opened again straight away.
            GameMethod.getInstance().login(MyActivity.this);
        }

        public void onLogoutFailed(int code, String message) {
            // 注销失败
            showToast("登出失败");
        }
    };
    // 支付 SDK 回调接口实现
    private final GameSDKPaymentListener gameSDKPaymentListener = new GameSDKPaymentListener() {
        public void onPaySuccess() {
            // 支付成功
            showToast("支付成功");
        }

        public void onPayFailed(int code, String message) {
            // 支付失败
            showToast("支付失败");
        }

        public void onPayCancel() {
            // 支付取消
            showToast("支付取消");
        }

        // Unlike the other payment callbacks, this one shows the SDK's own message instead of a
        // fixed text.
        public void onPayFinished(int code, String message) {
            // 支付完成
            showToast(message);
        }
    };
    // 退出 SDK 回调接口实现
    private final GameSDKExitListener gameSDKExitListener = new GameSDKExitListener() {
        // Confirming exit finishes the activity, and onDestroy then ends the process because
        // isGameExit is now true.
        public void onExit(int code, String message) {
            // 点击 确定
            isGameExit = true;
            showToast("确定退出");
            MyActivity.this.finish();
        }

        public void onCancel(int code, String message) {
            // 点击 取消
            isGameExit = false;
            showToast("退出取消");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_zendanix_main);

        etMoney = (EditText) findViewById(R.id.et_demo_zendanix_money);

        // 1.橫竖屏
        GameMethod.setScreentOrient(2);
        // 2.开发模式
        GameMethod.setDebug(true);
        // 3.游戏名称
        GameMethod.getInstance().setGameName("融合手盟包");
        // 4.初始化 回调
        GameMethod.getInstance().setGameSDKInitListener(gameSDKInitListener);
        // 5.登录 回调
        GameMethod.getInstance().setGameSDKLoginListener(gameSDKLoginListener);
        // 6.注销 回调
        GameMethod.getInstance().setGameSDKLogoutListener(gameSDKLogoutListener);
        // 7.支付 回调
        GameMethod.getInstance().setGameSDKPaymentListener(gameSDKPaymentListener);
        // 8.退出 回调
        GameMethod.getInstance().setGameSDKExitListener(gameSDKExitListener);
        // Orientation, debug mode, game name and all five listeners are set before this closing
        // call to the SDK's onCreate.
        GameMethod.getInstance().onCreate(this);
    }

    /**
     * super is not called, so Back never closes the activity directly and only opens the SDK exit
     * flow.
     */
    @Override
    public void onBackPressed() {
        // 手盟内置退出
        GameMethod.getInstance().exit(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        GameMethod.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        // The SDK gets its onDestroy before System.exit, which would end the process before any
        // later step could run.
        super.onDestroy();
        GameMethod.getInstance().onDestroy(this);
        if (isGameExit) {
            // 游戏退出
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GameMethod.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        GameMethod.getInstance().onPause(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        GameMethod.getInstance().onStart(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GameMethod.getInstance().onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameMethod.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameMethod.getInstance().onConfigurationChanged(this, newConfig);
    }

    /**
     * Holds the value passed to showFloatButton on the next tap, and the tap then flips it.
     */
    boolean isShow = false;

    /**
     * Dispatches on the tapped view's id, and a view whose id matches no case does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_demo_zendanix_login:
                GameMethod.getInstance().login(this);
                break;
            case R.id.btn_demo_zendanix_pay:
                // An empty account means no login has succeeded yet in this process, so payment is
                // refused with a toast.
                if (loginAccount != null && !loginAccount.equals("")) {
                    PayInfo payInfo = new PayInfo();
                    // 1、游戏服务器id
                    payInfo.setGameServerId(910);
                    // 2、生成一个本地订单号
                    payInfo.setCpOrderId(UUID.randomUUID().toString());
                    // 3、支付的总金额，未输入时为1
                    if (TextUtils.isEmpty(etMoney.getText().toString())) {
                        payInfo.setTotalFee(1);
                    } else {
                        // The field text is parsed as a whole number, for example "30" gives a
                        // total fee of 30, and text that is not an int, or is too large for one,
                        // throws NumberFormatException.
                        payInfo.setTotalFee(Integer.parseInt(etMoney.getText().toString()));
                    }
                    // 4、充值比例
                    payInfo.setRatio(100);
                    // 5、是否需要自动兑换
                    payInfo.setIsChange(false);
                    // 6、游戏币名称
                    payInfo.setCoinName("钻石");
                    // 7、本地库计费代码
                    payInfo.setProductId("sm_dmeo_product_id_001");

                    GameMethod.getInstance().pay(this, payInfo);
                } else {
                    showToast("您还没有登录");
                }
                break;
            case R.id.btn_demo_zendanix_logout:
                GameMethod.getInstance().logout(this);
                break;
            case R.id.btn_demo_zendanix_float_button:
                // The current value is passed before it is flipped, so the first tap sends false,
                // the second sends true, and so on.
                GameMethod.getInstance().showFloatButton(this, isShow);
                isShow = !isShow;
                break;
            case R.id.btn_demo_zendanix_exit:
                GameMethod.getInstance().exit(this);
                break;
            case R.id.btn_demo_zendanix_create_role:
                saveRoleInfo("createRole");
                break;
            case R.id.btn_demo_zendanix_role_login:
                saveRoleInfo("enterServer");
                break;
            case R.id.btn_demo_zendanix_role_level_up:
                saveRoleInfo("levelUp");
                break;
            case R.id.btn_demo_zendanix_castle_level_up:
                saveRoleInfo("castleRank");
                break;
            case R.id.btn_demo_zendanix_gain_game_coin:
                gainGameCoin();
                break;
            case R.id.btn_demo_zendanix_consume_game_coin:
                consumeGameCoin();
                break;
        }
    }

    /**
     * 消费游戏币接口 上报bi
     */
    private void consumeGameCoin() {
        // Reports spending 50 coins for the logged-in account, and the report's role id is empty
        // if no login has happened.
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(50);     //游戏币数量
        gameCoinInfo.setRoleId(loginAccount);    //游戏角色id
        gameCoinInfo.setRoleName("宇智波斑");    //游戏角色名称
        gameCoinInfo.setRoleLevel("3");    //游戏角色等级
        gameCoinInfo.setServerId("1");    //游戏服务器ID
        // Integer division drops the milliseconds, for example 12,345,678 ms becomes 12,345
        // seconds.
        long currentTime = System.currentTimeMillis() / 1000;
        gameCoinInfo.setCoinTime(currentTime);    //时间戳（秒）
        GameMethod.getInstance().consumeGameCoin(this, gameCoinInfo);
    }

    /**
     * 得到游戏币接口 上报bi
     */
    private void gainGameCoin() {
        // Same report as consumeGameCoin except that it goes to gainGameCoin with a coin count of
        // 100.
        GameCoinInfo gameCoinInfo = new GameCoinInfo();
        gameCoinInfo.setCoinNumber(100);     //游戏币数量
        gameCoinInfo.setRoleId(loginAccount);    //游戏角色id
        gameCoinInfo.setRoleName("宇智波斑");    //游戏角色名称
        gameCoinInfo.setRoleLevel("3");    //游戏角色等级
        gameCoinInfo.setServerId("1");    //游戏服务器ID
        long currentTime = System.currentTimeMillis() / 1000;
        gameCoinInfo.setCoinTime(currentTime);    //时间戳（秒）
        GameMethod.getInstance().gainGameCoin(this, gameCoinInfo);
    }

    /**
     * 上报游戏角色
     */
    private void saveRoleInfo(String roleType) {
        // roleType must be one of the four strings tested below, or level and castle rank are left
        // unset.
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setOpenId(loginAccount);
        roleInfo.setArea("十一区XXX");
        roleInfo.setAreaId("11");
        roleInfo.setRoleId(loginAccount);
        roleInfo.setRoleName("无名1");
        roleInfo.setSociaty("XX公会");
        roleInfo.setVip("10");
        roleInfo.setRoleType(roleType);

        // All four branches fill level and castle rank from the same amount field that payment
        // reads, so one number typed there serves as fee, level and castle rank.
        if (roleType.equals("createRole")) {
            roleInfo.setLevel(etMoney.getText().toString());
            // 城堡等级
            roleInfo.setCastleRank(etMoney.getText().toString());
        } else if (roleType.equals("enterServer")) {
            roleInfo.setLevel(etMoney.getText().toString());
            roleInfo.setCastleRank(etMoney.getText().toString());
        } else if (roleType.equals("levelUp")) {
            roleInfo.setLevel(etMoney.getText().toString());
            roleInfo.setCastleRank(etMoney.getText().toString());

        } else if (roleType.equals("castleRank")) {
            roleInfo.setLevel(etMoney.getText().toString());
            roleInfo.setCastleRank(etMoney.getText().toString());
        }

        // 角色创建时间
        long currentTime = System.currentTimeMillis() / 1000;
        // Creation time and level change time are both set from the one currentTime value, so they
        // are equal on every report.
        roleInfo.setRoleCreateTime(currentTime);
        // 等级变更时间
        roleInfo.setLevelChangeTime(currentTime);
        // 元宝数
        roleInfo.setTotalCoin(10086L);

        GameMethod.getInstance().saveRoleInfo(this, roleInfo);
    }

    /**
     * Each message is also logged under the "zendanix_debug" tag with a "demo " prefix.
     */
    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        Log.v("zendanix_debug", "demo " + msg);
    }
}
