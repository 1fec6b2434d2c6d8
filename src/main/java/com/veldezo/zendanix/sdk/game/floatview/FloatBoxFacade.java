/*
 * Static entry points the host app calls to drive the float box; most methods delegate to the
 * FloatBoxManager singleton or to FloatBallView. FloatBoxManager keeps the parameters for a
 * context. setRoleInfo and setAccount change fields on those parameters only when getParams
 * returns non-null. showWithCertification and showWithoutCertification set notCertifition, store
 * the params back and then refresh the secondary state. openServiceCenter works alone, starting
 * OtherActivity with a title and a URL as extras.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

/**
 * 对外提供接口
 */
public class FloatBoxFacade {
	
	/**
	 * 显示悬浮球，确保初始化已启动，
	 * @param activity 上下文
	 * @param integer
	 */
    public static void initFloatBox(Activity activity, final int integer) {
        // Called for its side effect of creating the singleton before openMenuItem runs.
        FloatBoxManager.getInstance(activity);
        FloatBoxManager.openMenuItem(activity,integer);
    }


    /**
     * 打开客服中心
     * @param activity
     * @param type
     * @param dat
     */
    public static void openServiceCenter(Activity activity, final String type, String dat) {
        Intent intent = new Intent(activity, OtherActivity.class);
        // The type extra is always this fixed string; the caller's type argument goes into the
        // TITLE extra and dat goes into the URL extra.
        intent.putExtra("type", "customer_service_center");
        intent.putExtra(Constants2.IntentExtras.TITLE, type);
        intent.putExtra(Constants2.IntentExtras.URL, dat);
        activity.startActivity(intent);
    }

	/**
	 * 悬浮球打开视图的入口，所有悬浮球打开操作都交给它的单例
	 * @param context 上下文
	 * @param extras 信息
	 */
    public static void showFloatBox(Context context, SDKFloatBoxParam extras) {
        FloatBoxManager manager = FloatBoxManager.getInstance(context);
        manager.applyParams(context, extras);
    }
    
    /**
     * 设置角色信息
     * @param context
     * @param serverName
     * @param roleName
     */
    public static void setRoleInfo(Context context, String serverName, String roleName){
        // When no params exist yet, nothing is stored and the role info is dropped.
        if (FloatBoxManager.getParams(context) != null) {
            FloatBoxManager.getParams(context).serverName = serverName;
            FloatBoxManager.getParams(context).roleName = roleName;
        }
    }
    
    //隐藏底部虚拟导航栏
    public static void hideNavigation() {
        FloatBallView.hideNavigationBar();
    }

	/**
	 * 重新显示悬浮球
	 * @param context 上下文
	 */
    public static void resumeFloatBox(Activity context) {
        FloatBoxManager.onResume(context);
    }


    public interface Hideable {
        /**
         * 隐藏接口
         */
        void hide();
    }

    public interface Showable {
        /**
         * 显示接口
         */
        void show();
    }

    public static void showWithoutCertification(Activity context) {
        // Unlike setRoleInfo, this reads params with no null check, so params must already exist
        // for this context.
        final SDKFloatBoxParam params = FloatBoxManager.getParams(context);
        params.notCertifition = (true);
        // The changed flag is written back before the refresh call below.
        FloatBoxManager.setParams(context, params);
        FloatBoxManager.getInstance(context).onSecondaryShow();
    }

    /**
     * 设置为需要验证
     * @param context 上下文
     */
    public static void showWithCertification(Activity context) {
        // Same steps as showWithoutCertification with the flag cleared, ending in
        // onSecondaryCertify instead of onSecondaryShow.
        final SDKFloatBoxParam params = FloatBoxManager.getParams(context);
        params.notCertifition = (false);
        FloatBoxManager.setParams(context, params);
        FloatBoxManager.getInstance(context).onSecondaryCertify();
    }

	/**
	 * 对外提供的隐藏悬浮球接口
	 * @param context 上下文
	 */
    public static void pauseFloatBox(Activity context) {
        FloatBoxManager.onPause(context);
    }
	
	/**
	 * 销毁悬浮球
	 * @param context 上下文
	 */
    public static void destroyFloatBox(Context context) {
        FloatBoxManager.destroy(context);
    }
    /**
     * 设置帐号
     * @param context
     * @param account
     */
    public static void setAccount(Context context, String account){
        if (FloatBoxManager.getParams(context) != null) {
            FloatBoxManager.getParams(context).account = account;
            // A new account also marks the ball view as being on its first launch again.
            FloatBallView.setFirstLaunch(true);
        }
    }
}
