/*
 * Serializable holder of public fields that carries init info, server-side switches and texts,
 * device and channel identifiers, and the screen orientation into the login flow. It also holds
 * three listener callbacks: the floating-view jump, the online service center and the
 * certification red dot.
 */
package com.veldezo.zendanix.sdk.game.login;

import com.veldezo.entity.SDKInitInfo;

import java.io.Serializable;

/**
 * 登录所需参数
 */
public class SDKLoginParam implements Serializable {
	public SDKInitInfo sdkInitInfo; // 初始化信息
	public String login;
	public String register;
	public String servicePhone;
	public String serviceTime;
	public String serviceQQ;
	public String loginPicWindow;
	public String loginMsgWindow;
	public String authorizationSwitch;
	public String customerService;
	public String authGetDeviceInfo;
	public String realName;   //  实名认证开启
	
	public String remarkMsgResultRbom;
	public String remarkMsgResultRtop;
	public String remarkMsgResultUrl;
	public String remarkMsgResultText;
	
	public String deviceId; // 设备Id
	public String platform; // 平台
	public String channelId; // 渠道Id
	public int packetId; // 渠道包Id
	public int gameId; // 游戏Id
	public String gameName; // 游戏名称
	public String channelVersion; // 渠道版本
	public String sdkVersionName; // SDK版本号
	public String serialId; // 运营SDK分支版本号
	public String serialVersion; // 运营SDK分支名
	/**
	 * The login activities read this in onCreate or onResume to choose between sensor landscape
	 * and sensor portrait orientation.
	 */
	public boolean isLandscapeMode; // 是否为横屏模式
	public String refer; // 推荐人渠道
	public String sfz; // 身份证
	public String simulatorLimit; // 是否为根据模拟器限制
	public String skipRealName; //是否跳过实名
	
	public interface CertificationRedPointListener {
		public void onHide();

		public void onShow();
	}// 认证红点显示隐藏监听器
	
	public interface OnlineServiceCenterListener {
		public void show(String fileName, String category);
	}//在线客服中心
	
	/**
	 * These listener fields sit in a Serializable class, so serializing an instance needs them to
	 * be null or to hold serializable implementations.
	 */
	public LoginFacade.FloatViewSkipListener onSkipToFloatViewListener;
	public OnlineServiceCenterListener onShowOnlineServiceCenter;
	public CertificationRedPointListener onCertifitionRedPoitListener;
}
