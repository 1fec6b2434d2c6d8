package mobi.zendanix.integrate.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 描 述:连接游戏与工作流之间的接口。
 */
public interface GameMethodInterface {
    /**
     * 初始化SDK方法，在Application的OnCreate方法中被调用。
     *
     * @param context 上下文信息
     */
    void applicationInit(Context context);

    /**
     * Activity 的 onCreate 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onCreate(Activity activity);

    /**
     * Activity 的 onStart 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onStart(Activity activity);

    /**
     * Activity 的 onResume 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onResume(Activity activity);

    /**
     * Activity 的 onNewIntent 方法。
     *
     * @param activity 当前的Activity对象。
     * @param intent   Intent 对象。
     */
    void onNewIntent(Activity activity, Intent intent);

    /**
     * Activity 的 onConfigurationChanged 方法。
     *
     * @param activity  当前的Activity对象。
     * @param newConfig 新的 Configuration。
     */
    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * Activity 的 onPause 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onPause(Activity activity);

    /**
     * Activity 的 onStop 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onStop(Activity activity);

    /**
     * Activity 的 onRestart 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onRestart(Activity activity);

    /**
     * Activity 的 onDestroy 方法。
     *
     * @param activity 当前的Activity对象。
     */
    void onDestroy(Activity activity);

    /**
     * Activity 的 onActivityResult 方法。
     *
     * @param activity    当前的Activity对象。
     * @param requestCode 请求码。
     * @param resultCode  回应码。
     * @param data        Intent对象
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 游戏登陆方法
     */
    void login(final Activity activity);

    /**
     * 游戏登出方法
     */
    void logout(final Activity activity);

    /**
     * 充值方法
     */
    void pay(final Activity activity, final PayInfo payInfo);

    /**
     * 退出游戏方法
     */
    void exit(final Activity activity);

    /**
     * roleInfo.getRoleType() tells which role event is being reported; use one of the
     * Constants.ROLE_TYPE_* values, for example ROLE_TYPE_ENTER_SERVER after each role login.
     * roleCreateTime and levelChangeTime follow the rules in the RoleInfo field comments.
     */
    void saveRoleInfo(final Activity activity, final RoleInfo roleInfo);

    /**
     * Reports coins gained: coinNumber is the amount of this event and totalCoin the current
     * balance.
     */
    void gainGameCoin(Activity activity, GameCoinInfo gameCoinInfo);

    /**
     * Reports coins spent with the same fields as gainGameCoin; only the choice of method tells
     * the two apart.
     */
    void consumeGameCoin(Activity activity, GameCoinInfo gameCoinInfo);

    /**
     * Returns nothing. Use checkGameCommunity to learn whether the community can be opened before
     * calling this.
     */
    void getGameCommunity(Activity activity);

    /**
     * 查询游戏圈是否可以展示
     * @param activity 上下文
     * @param isFlush 是否刷新
     * @return 返回游戏圈开关状态
     *       true 可打开
     *       false 未开启 不可打开
     */
    boolean checkGameCommunity(Activity activity, boolean isFlush);

    /**
     * 检查防沉迷，如果大渠道也设置有防沉迷，请在游戏登录后调用。
     */
    void checkPreventAddiction(Activity activity, boolean isNeedPreventAddiction);

    /**
     * 返回系统给出版本号，大版本，小版本对应具体内容。
     */
    String getZendanixVersion();

    /**
     * 返回系统给出的分支版本号。
     */
    String getZendanixBranchVersion();
    /**
     *  返回 小渠道 的 渠道字段
     */
    String getChannelLabel();

    /**
     * 返回 渠道 给出的渠道版本号
     */
    String getVersion();

    /**
     * 显示，或者隐藏悬浮窗
     */
    void showFloatButton(final Activity activity, final boolean isShow);
}
