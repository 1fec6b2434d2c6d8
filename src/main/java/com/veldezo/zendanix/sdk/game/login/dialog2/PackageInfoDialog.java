/*
 * Builds a read-only dialog body listing package and device details as nine stacked text rows.
 * Game name, ID-card value, game id and packet id come from LoginManager's login parameters. The
 * network type comes from ChannelUtils.collectDeviceInfo, and the device kind, model and OS
 * release come from CommonUtils and Build. The packet and package rows include RandomGenerator
 * output, so their text changes each time initContent runs.
 */
package com.veldezo.zendanix.sdk.game.login.dialog2;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.DeviceInfo;
import com.veldezo.zendanix.sdk.base.constant.text.Constants;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.DialogCommonLayout;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

import mobi.zendanix.sdk.util.RandomGenerator;

public class PackageInfoDialog extends DialogCommonLayout {
	/**
	 * Sets only the title. There is no initTitleBar override here, so the title bar is whatever
	 * DialogCommonLayout provides by default.
	 */
	public PackageInfoDialog(Context context) {
		super(context);
		setTitle("包体信息");
	}

	@Override
	protected View initContent() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Gives 30dip side padding, no top padding and 20dip bottom padding. Each row below adds
		// its own 20dip left margin.
		layout.setPadding(ResourceUtil2.getDip(context, 30), 0,
				ResourceUtil2.getDip(context, 30),
				ResourceUtil2.getDip(context, 20));
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		//游戏名称
		TextView gameNameLabel = new TextView(context);
		// Every row uses height WRAP_CONTENT with weight 1. The vertical layout matches its
		// parent, so leftover height is split equally across the nine rows and spaces them evenly.
		LinearLayout.LayoutParams gameNameLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		gameNameLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		gameNameLabel.setGravity(15);
		gameNameLabel.setTextSize(12);
		// getLoginParam is fetched again for each of the four login-derived rows rather than
		// cached once. Each row reads one field from the returned object.
		gameNameLabel.setText(Constants.gameNameLabel + LoginManager.getInstance(context)
				.getLoginParam(context).gameName);
		gameNameLabel.setTextColor(0xff353535);
		layout.addView(gameNameLabel, gameNameLayoutParams);
		
		//身份证
		TextView sfzLabel = new TextView(context);
		LinearLayout.LayoutParams sfzLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		sfzLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		sfzLabel.setGravity(15);
		sfzLabel.setTextSize(12);
		sfzLabel.setText(Constants.idCardLabel + LoginManager.getInstance(context)
				.getLoginParam(context).sfz);
		sfzLabel.setTextColor(0xff353535);
		layout.addView(sfzLabel, sfzLayoutParams);
		
		//游戏ID
		TextView gameIdLabel = new TextView(context);
		LinearLayout.LayoutParams gameIdLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		gameIdLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		gameIdLabel.setGravity(15);
		gameIdLabel.setTextSize(12);
		gameIdLabel.setText(Constants.gameIdLabel + LoginManager.getInstance(context)
				.getLoginParam(context).gameId);
		gameIdLabel.setTextColor(0xff353535);
		layout.addView(gameIdLabel, gameIdLayoutParams);
		
		//包编号
		TextView packetLabel = new TextView(context);
		LinearLayout.LayoutParams packetLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		packetLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		packetLabel.setGravity(15);
		packetLabel.setTextSize(12);
		// The packet text is the stored packetId, then the letter "H", then
		// RandomGenerator.getRandomNumber(8). The suffix differs between builds of this content.
		packetLabel.setText(Constants.packetLabel
				+ LoginManager.getInstance(context).getLoginParam(context).packetId
				+ "H" + RandomGenerator.getRandomNumber(8));
		packetLabel.setTextColor(0xff353535);
		layout.addView(packetLabel, packetLayoutParams);
		
		//包名
		TextView packageLabel = new TextView(context);
		LinearLayout.LayoutParams packageLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		packageLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		packageLabel.setGravity(15);
		packageLabel.setTextSize(12);
		// String.replace removes every "com." in the process name, not just a leading one. For
		// example, "com.example.game" becomes "example.game", followed by two dot-separated random
		// lowercase strings.
		packageLabel.setText(Constants.packageLabel
				+ CommonUtils.getProcessName(context).replace("com.", "") + "." + RandomGenerator
				.getRandomStringInLowerCase(6) + "." + RandomGenerator.getRandomStringInLowerCase(4));
		packageLabel.setTextColor(0xff353535);
		layout.addView(packageLabel, packageLayoutParams);
		
		//网络
		TextView networkLabel = new TextView(context);
		LinearLayout.LayoutParams networkLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		networkLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		networkLabel.setGravity(15);
		networkLabel.setTextSize(12);
		// collectDeviceInfo may return null, which is reported as an unknown network. Otherwise,
		// network type 1 shows WIFI, 0 shows mobile, and any other value shows the other-network
		// text.
		DeviceInfo deviceInfo = ChannelUtils.collectDeviceInfo(context);
		if (deviceInfo == null) {
			networkLabel.setText(Constants.networkLabel
					+ Constants.unknownNetwork);
		} else {
			if (deviceInfo.getNetworkType() == 1) {
				networkLabel.setText(Constants.networkLabel + Constants.WIFI);
			} else if (deviceInfo.getNetworkType() == 0) {
				networkLabel.setText(Constants.networkLabel
						+ Constants.mobileNetwork);
			} else {
				networkLabel.setText(Constants.networkLabel
						+ Constants.otherNetwork);
			}
		}
		networkLabel.setTextColor(0xff353535);
		layout.addView(networkLabel, networkLayoutParams);
		
		//机型标记
		TextView deviceTypeLabel = new TextView(context);
		LinearLayout.LayoutParams deviceTypeLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		deviceTypeLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		deviceTypeLabel.setGravity(15);
		deviceTypeLabel.setTextSize(12);
		// Chooses between the tablet and phone labels using CommonUtils.isTablet. The
		// StringBuilder gives the same result as plain concatenation.
		deviceTypeLabel.setText(new StringBuilder().append(Constants.deviceTypeLabel)
				.append(CommonUtils.isTablet(context) ? Constants.tablet
						: Constants.phone).toString());
		deviceTypeLabel.setTextColor(0xff353535);
		layout.addView(deviceTypeLabel, deviceTypeLayoutParams);
		
		//机型
		TextView modelLabel = new TextView(context);
		LinearLayout.LayoutParams modelLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		modelLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		modelLabel.setGravity(15);
		modelLabel.setTextSize(12);
		modelLabel.setText(Constants.modelLabel + Build.MODEL);
		modelLabel.setTextColor(0xff353535);
		layout.addView(modelLabel, modelLayoutParams);
		
		//Android版本
		TextView osVersionLabel = new TextView(context);
		LinearLayout.LayoutParams osVersionLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		osVersionLayoutParams.setMargins(ResourceUtil2.getDip(context, 20), 0, 0, 0);
		osVersionLabel.setGravity(15);
		osVersionLabel.setTextSize(12);
		// Build.VERSION.RELEASE is the user-visible Android release string, unlike the numeric SDK
		// level.
		osVersionLabel.setText(Constants.osVersionLabel + Build.VERSION.RELEASE);
		osVersionLabel.setTextColor(0xff353535);
		layout.addView(osVersionLabel, osVersionLayoutParams);
		
		return layout;
	}
}
