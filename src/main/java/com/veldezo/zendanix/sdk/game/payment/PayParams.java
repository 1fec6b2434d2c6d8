/*
 * Carries one payment request as a plain mutable holder with no logic: the caller fills public
 * fields for the game, role, server, product, amount and device, plus the available payment ways
 * and a listener for the online service centre, then hands the object to Payable.pay. Nothing is
 * validated or defaulted here, so unset strings and lists stay null and unset numbers stay zero.
 */
package com.veldezo.zendanix.sdk.game.payment;

import java.util.List;

import org.json.JSONObject;

public class PayParams {

    /**
     * One selectable payment way held in payWayList; like the outer class it is only public
     * fields, so its values mean whatever the filling code puts there.
     */
    public static class PayWay {
        public String id;
        public String code;

        public int rank;
        public int tag;
        public String name;
    }

    /** 游戏当前运行的平台 */
    public String platform;

    /** 游戏运行平台的渠道标签 */
    public String platformChannelLabel;

    /** 支付版本号 */
    public String pyVersion;

    /**
     * 支付 sdk 模块的版本
     */
    public String sdkVersionName;

    /** 商品名称 */
    public String productName;

    /**
     * 货币名称
     */
    public String coinName;

    /**
     * 用户购买时设置的金额
     */
    public int requestAmount;

    /**
     * 商品id
     */
    public String productId;

    /** CP 游戏内订单号 */
    public String cpOrderId;
    /** 游戏 id */
    public int gameId;

    /**
     * 该支付项目自身对应的id
     */
    public int packetId;

    /**
     * 返利率
     */
    public int ratio;

    public String recharge;

    /** 游戏名称 */
    public String gameName;

    /** 游戏角色名 */
    public String roleName;

    /** 服务器Id */
    public String serverId;

    /** 服务器名称 */
    public String serverName;

    /**
     * 游戏 cp 自定义预留参数
     */
    public String refer;

    /** 设备标识 */
    public String deviceId;


    // 支付方式列表
    public List<PayWay> payWayList;

    /**
     * 客服
     */
    public String customerService;

    /**
     * 是不是横屏
     */
    public boolean isLandscapeMode;

    /**
     * Takes gameId as a String although the gameId field is an int, so code that calls show with
     * that field must convert it first.
     */
    public interface OnShowOnlineServiceCenter {
        void show(String gameId, String serverId);
    }

    /**
     * 打开在线客服中心回调
     */
    public OnShowOnlineServiceCenter onShowOnlineServiceCenter;

    /** 请求成功时返回的json数据 */
    public JSONObject orderBaseData;
}
