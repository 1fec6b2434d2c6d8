/*
 * Maps the global typeThemeColors setting to theme colors and drawable file names. Every color
 * getter has the same four cases: 1, 2 and 5 each pick their own value, and any other setting,
 * including the default 0, falls back to the first value. The color getters return ARGB ints,
 * except getColor, which returns six hex digits with no alpha and no "#".
 */
package com.veldezo.zendanix.sdk.base.share;

/**
 * SDK主题色值
 */
public class SdkThemeColors {
	
	private static final String FLOATLEFT = "floatleft";
	private static final String FLOATRIGHT = "floatright";
	private static final String FLOATPOINT = "floatpoint";
	private static final String FLOATUSER = "floatuser";
	private static final String FLOAHELP = "floathelp";
	private static final String NOWPAY = "nowpay";
	private static final String ALIPAY = "alipay";
	/**
	 * Shared mutable setting read on every getter call, so a change affects only later calls.
	 */
	public static int typeThemeColors = 0;
	
	/**
	 * 获取窗口主体背景色值
	 */
	public static String getColor(){
		String color = "ed751a";
		
		if (1 == typeThemeColors) {
			color = "5aa6e4";
		}else if (2 == typeThemeColors) {
			color = "66cdcc";
		}else if (5 == typeThemeColors) {
			color = "339933";
		}
		return color;
	}
	
	/**
	 * 获取view主体背景色值
	 */
	public static int getViewBgColor(){
		// Same RGB values as getColor, with full alpha 0xff.
		int color = 0xffED751A;
		
		if (1 == typeThemeColors) {
			color = 0xff5AA6E4;
		}else if (2 == typeThemeColors) {
			color = 0xff66CDCC;
		}else if (5 == typeThemeColors) {
			color = 0xff339933;
		}
		return color;
	}
	

	/**
	 * view半透明背景色
	 */
	public static int getViewTranslucentBgColor(){
		// Same RGB as getViewBgColor, with alpha 0x55 instead of 0xff.
		int color = 0x55ED751A;

		if (1 == typeThemeColors) {
			color = 0x555AA6E4;
		}else if (2 == typeThemeColors) {
			color = 0x5566CDCC;
		}else if (5 == typeThemeColors) {
			color = 0x55339933;
		}
		return color;
	}

	/**
	 * view主体文字色值
	 */
	public static int getTextColor(){
		// Currently returns exactly the values of getViewBgColor for every theme.
		int color = 0xffED751A;

		if (1 == typeThemeColors) {
			color = 0xff5AA6E4;
		}else if (2 == typeThemeColors) {
			color = 0xff66CDCC;
		}else if (5 == typeThemeColors) {
			color = 0xff339933;
		}
		return color;
	}
	
	/**
	 * 获取不同详情页view的背景图
	 */
	public static String getViewDrawable(String type){
		// type must not be null. An unmatched type returns the blue hover icon whatever the theme.
		// Matched types append the theme suffix; for example theme 2 with "floatleft" gives
		// "floatview_bg_left_green.9.png".
		String backgroundName = "appicon_hover_blue.png";
		
		if(type.equals(FLOATPOINT)){
			backgroundName = "appicon_hover_" + getViewIcon() + ".png";
		}else if(type.equals(FLOATLEFT)){
			backgroundName = "floatview_bg_left_" + getViewIcon() + ".9.png";
		}else if(type.equals(FLOATRIGHT)){
			backgroundName = "floatview_bg_right_" + getViewIcon() + ".9.png";
		}else if(type.equals(FLOATUSER)){
			backgroundName = "floatview_user_" + getViewIcon() + ".png";
		}else if(type.equals(FLOAHELP)){
			backgroundName = "floatview_service_" + getViewIcon() + ".png";
		}
		return backgroundName;
	}
	
	public static String getViewIcon(){
		// Only theme 2 maps to "green"; 1, 5 and every other value give "blue".
		String icon = "blue";
	
		if (1 == typeThemeColors) {
			icon = "blue";
		}else if (2 == typeThemeColors) {
			icon = "green";
		}
		return icon;
	}
	
}
