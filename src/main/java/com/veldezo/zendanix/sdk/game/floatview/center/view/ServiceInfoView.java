/*
 * Shows a customer-service card with three rows (QQ, phone and service hours) whose values come
 * from the float-box parameters. Each row in serviceItems holds a label, a value and a flag: "1"
 * underlines the value and "0" greys the label. In both cases the value TextView is registered in
 * clickViews under the row index. onClick looks the tapped view up in that map and, by index,
 * opens a QQ chat, dials the phone number or copies the hours to the clipboard. The back control
 * in the title is hidden when the constructor's flag is false.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.strings.CR;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服信息view
 */
public class ServiceInfoView extends CenterTitleView {

	/**
	 * Maps each row index in serviceItems to that row's clickable value view. The switch in
	 * onClick depends on these indexes matching the row order.
	 */
	private Map<Integer, View> clickViews = new HashMap<Integer, View>();

	private String[][] serviceItems;

	private boolean visible;

	public ServiceInfoView(Activity activity, boolean visible){
		super(activity);
		this.visible=visible;
		// Row order fixes behaviour: index 0 is opened as a QQ chat, index 1 is dialled and index
		// 2 is copied.
		serviceItems = new String[][]{
				{CR.serviceQqLabel, FloatBoxManager.getParams(activity).serviceQQ, "1"},
				{CR.servicePhoneLabel, FloatBoxManager.getParams(activity).servicePhone, "1"},
				{CR.serviceTimeLabel, FloatBoxManager.getParams(activity).serviceTime, "0"}
		};
		initView();
	}

	/**
	 * 初始化view
	 */
	public void initView() {
		// Nests topLayout, leftLayout and content, each matching its parent, with 15dp padding on
		// content. Rows go into innerViewGroup, which has weight 1, 15dp top padding and 10dp
		// bottom padding.
		setTitle(CR.serviceInfoTitle);
		if (!visible) {
			setBackVisible(false);
		}
		// contentLayout布局伸展
		LinearLayout topLayout = new LinearLayout(getContext());
		topLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams topLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setLayoutParams(topLps);
		contentLayout.addView(topLayout);
		LinearLayout leftLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams leftLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		leftLayout.setLayoutParams(leftLps);
		leftLayout.setBackgroundColor(Color.TRANSPARENT);
		topLayout.addView(leftLayout);
		// 内容viewGroup
		final LinearLayout content = new LinearLayout(getContext());
		LinearLayout.LayoutParams contentLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		content.setBackgroundColor(Color.TRANSPARENT);
		content.setOrientation(LinearLayout.VERTICAL);
		int padding_cent = ResourceUtil2.getDip(getContext(), 15);
		content.setPadding(padding_cent, padding_cent, padding_cent, padding_cent);
		content.setLayoutParams(contentLps);
		leftLayout.addView(content);

		int padding = ResourceUtil2.getDip(getContext(), 5);
		// 实际内容区域
		LinearLayout innerViewGroup = new LinearLayout(getContext());
		LinearLayout.LayoutParams innerViewGroupLps = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		innerViewGroup.setLayoutParams(innerViewGroupLps);
		innerViewGroup.setOrientation(LinearLayout.VERTICAL);
		innerViewGroup.setPadding(0, padding * 3, 0, padding * 2);
		content.addView(innerViewGroup);

		// One LayoutParams object with a 10dp bottom margin is shared by every row.
		LinearLayout.LayoutParams itemLps = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLps.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(),10));
		// 项目名 [0]; 项目值 [1]; 是否按钮[2]
		for (int i = 0; i < serviceItems.length; i++) {
			// 行容器
			LinearLayout row = new LinearLayout(getContext());
			row.setLayoutParams(itemLps);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CLIP_VERTICAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			innerViewGroup.addView(row);

			TextView nicknameText = new TextView(getContext());
			nicknameText.setText(serviceItems[i][0]);
			nicknameText.setTextColor(Color.BLACK);
			nicknameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams nameText_lps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			nicknameText.setLayoutParams(nameText_lps);
			row.addView(nicknameText);


			// 项目值
			TextView nickValueText = new TextView(getContext());
			nickValueText.setText(serviceItems[i][1]);
			nickValueText.setTextColor(0xFF999999);
			nickValueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			LinearLayout.LayoutParams nickValueText_lps = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			nickValueText.setLayoutParams(nickValueText_lps);
			row.addView(nickValueText);
			// Wrapping the value in u tags through Html.fromHtml draws it underlined.
			if (serviceItems[i][2].equals("1")) {
				nickValueText.setText(Html
						.fromHtml("<u>" + serviceItems[i][1] + "</u>"));
				nickValueText.setOnClickListener(this);
				clickViews.put(i, nickValueText);
			}

			// 点击复制的项目
			if (serviceItems[i][2].equals("0")) {
				// Flag "0" rows grey the label to match the value. Their value stays clickable,
				// which for the hours row triggers the copy.
				nicknameText.setTextColor(0xFF999999);
				nickValueText.setOnClickListener(this);
				clickViews.put(i, nickValueText);
			}

		}
	}

	/**
	 * The base class handler runs first. Then the map is scanned for the tapped view, and a view
	 * that is not a registered value falls through without action.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (Map.Entry<Integer, View> entry : clickViews.entrySet()) {
			if (v == entry.getValue()) {
				switch (entry.getKey()) {
					case 0:
						// Passes the configured QQ value straight to CommonUtils.openQqChat.
						CommonUtils.openQqChat(v.getContext(), serviceItems[0][1]);
						break;
					case 1:
						CommonUtils.dialPhone(v.getContext(), serviceItems[1][1]);
						break;
					case 2:
						// Writes the value to the clipboard and reads it back. Non-empty text
						// gives the success toast and anything else the failure toast, so an empty
						// hours string reports a failed copy.
						ClipboardManager clipboard2 = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard2.setText(serviceItems[2][1]);
						if (!TextUtils.isEmpty(clipboard2.getText())) {
							ToastUtil.showToast(getContext(), CR.copySuccess);
						} else {
							ToastUtil.showToast(getContext(), CR.copyFailed);
						}
						break;
					case 3:
						ClipboardManager clipboard3 = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard3.setText(serviceItems[3][1]);
						if (!TextUtils.isEmpty(clipboard3.getText())) {
							ToastUtil.showToast(getContext(), CR.copySuccess);
						} else {
							ToastUtil.showToast(getContext(), CR.copyFailed);
						}
						break;
				}
			}
		}
	}

}
