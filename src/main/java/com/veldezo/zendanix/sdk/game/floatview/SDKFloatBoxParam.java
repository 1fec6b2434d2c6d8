/*
 * Carries every setting the floating ball and its center read: mode, styling, the logged-in
 * account, menu items, per-item enable flags, game and role details, and service contacts.
 * FloatBoxManager holds one shared instance and reads it on each use. Strings for the center items
 * are flags: "1" enables an item, and customerService also accepts "3". Styling strings start
 * empty, while the flags and game details start null or 0 until filled.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class SDKFloatBoxParam implements Serializable {

    /**
     * 1 默认主菜单
     * 2 直达详情
     */
    public int mode = FloatBoxManager.MODE_DEFAULT;

    /**
     * 背景图路径
     */
    public String bgPath = "";

    /**
     * 用户信息
     */
    public String account = "";

    /**
     * logo图标背景
     */
    public String appiconHoverBg = "";

    /**
     * logo红点图标
     */
    public String appiconHoverRedPointBg = "";

    /**
     * 左侧菜单背景
     */
    public String leftMenuBarBg = "";

    /**
     * 右侧菜单背景
     */
    public String rightMenuBarBg = "";

    /**
     * 单位菜单背景
     */
    public String menuItemBg = "";

    /**
     * 单位菜单文字色值
     */
    public int menuItemTextColor = 0xffffffff;

    /**
     * 菜单项
     */
    public List<MenuItem> menuItems;

    public String wangyoubi;

    /**
     * 横屏模式
     */
    public boolean isLandscapeMode;

    /**
     * 用户
     */
    public String showUser;

    /**
     * 消息
     */
    public String messages;

    /**
     * 文章与游戏启动
     */
    public String articlesAndGames;

    /**
     * 礼包
     */
    public String giftPackage;

    /**
     * 客服
     */
    public String customerService;

    /**
     * 论坛
     */
    public String forum;

    /**
     * 福利
     */
    public String welfare;

    /**
     * 社区
     */
    public String community;

    /**
     * 游戏记录
     */
    public String gameRecord;

    /**
     * 积分
     */
    public String points;

    /**
     * 代金券
     */
    public String vouchers;


    /**
     * 当前游戏ID
     */
    public int gameId;
    /**
     * 当前游戏名字
     */
    public String gameName;
    /**
     * 当前游戏角色名字
     */
    public String roleName;
    /**
     * 当前游戏服务器名字
     */
    public String serverName;
    /**
     * 当前设备ID
     */
    public String deviceId;
    /**
     * 当前平台
     */
    public String platform;
    /**
     * 公共参数
     */
    public HashMap<String, String> publicMap;

    public String servicePhone;
    public String serviceWechat;
    public String serviceQQ;
    public String serviceEmail;
    public String serviceTime;

    /**
     * When true, onSecondaryCertify leaves a mode 2 ball paused.
     */
    public boolean notCertifition;


    public int packetId ;

    public SDKFloatBoxParam() {
    }


    /**
     * Callback hooks travel with the params, so whoever replaces params also replaces these
     * listeners.
     */
    public FloatBoxFacade.Hideable onAccountSwitchListener;

    public FloatBoxFacade.Showable onShowCertificationGiftTipsListener;

}
