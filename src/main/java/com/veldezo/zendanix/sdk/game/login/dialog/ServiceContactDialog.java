/*
 * Builds a customer-service contact dialog that shows a title bar with a back arrow and a table of
 * label/value rows taken from the login parameters. Each row's flag decides its tap behaviour, and
 * tappable value views are recorded by row index in clickableViews. The shared onClick looks up
 * the tapped view's index in that map and uses it to pick the action: QQ chat for row 0, phone
 * dial for row 1, clipboard copy for row 2. Tapping the title repeatedly shows a toast with SDK
 * and game identifiers.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constant.Constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.game.login.LoginManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 游戏联系方式
 */
public class ServiceContactDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Keyed by row index in serviceItems; onClick recovers the index from the tapped view, so a
	 * row's position in the table decides which action runs.
	 */
	private Map<Integer, View> clickableViews = new HashMap<Integer, View>();
	//游戏联系方式表格内容
	private String[][] serviceItems;

	/**
	 * Counts title taps until the diagnostic toast is unlocked.
	 */
	private int clickCount = 0;

	public ServiceContactDialog(Context context) {
		super(context);
		// Row order must match the switch in onClick: index 0 opens QQ, 1 dials, 2 copies to the
		// clipboard.
		this.serviceItems = new String[][] {
				{
						ResourceStrings.SERVICE_QQ_LABEL,
						LoginManager.getInstance(context).getLoginParam(context).serviceQQ,
						"1"
				},
				{
						ResourceStrings.SERVICE_PHONE_LABEL,
						LoginManager.getInstance(context).getLoginParam(context).servicePhone,
						"1"
				},
				{
						ResourceStrings.SERVICE_TIME_LABEL,
						LoginManager.getInstance(context).getLoginParam(context).serviceTime,
						"0"
				}
		};

	}

	@Override
	protected void initView() {
		LinearLayout baseLayout = new LinearLayout(getContext());
		baseLayout.setBackgroundColor(Color.TRANSPARENT);
		LinearLayout.LayoutParams baseLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		baseLayout.setOrientation(LinearLayout.HORIZONTAL);
		baseLayout.setLayoutParams(baseLayoutParams);
		setContentView(baseLayout);

		LinearLayout backgroundLayout = new LinearLayout(getContext());
		// The 330x280 dp card holds a 320x270 dp white content area centred by gravity, leaving a
		// 5 dp border of the card's background on each side.
		LayoutParams backgroundLayoutParams = new LayoutParams(ResourceUtil2.getDip(getContext(), 330),
				ResourceUtil2.getDip(getContext(), 280));
		backgroundLayout.setLayoutParams(backgroundLayoutParams);
		backgroundLayout.setBackground(ResourceUtil2.createSolidBackground(getContext(), Color.WHITE, 10));
		backgroundLayout.setGravity(Gravity.CENTER);
		baseLayout.addView(backgroundLayout);


		LinearLayout contentLayout = new LinearLayout(getContext());
		LayoutParams contentParams = new LayoutParams(ResourceUtil2.getDip(getContext(), 320),
				ResourceUtil2.getDip(getContext(), 270));
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		int padding = ResourceUtil2.getDip(getContext(), 15);
		contentLayout.setPadding(padding, padding, padding, padding);
		contentLayout.setLayoutParams(contentParams);
		backgroundLayout.addView(contentLayout);

		// Base spacing unit; the table below uses three of these (15 dp) above and two (10 dp)
		// below.
		int margin = ResourceUtil2.getDip(getContext(), 5);


		/**
		 * 标题栏
		 */
		RelativeLayout titleGroup = new RelativeLayout(getContext());
		LayoutParams titleGroupParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleGroup.setLayoutParams(titleGroupParam);
		contentLayout.addView(titleGroup);
		/**
		 * 标题
		 */
		TextView title = new TextView(getContext());
		title.setTextSize(20);
		title.setText(ResourceStrings.CONTACT_TITLE);
		title.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(titleParams);
		title.setGravity(Gravity.CENTER);
		titleGroup.addView(title);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first three taps only raise clickCount from 0 to 3; the fourth tap and every
				// later one show the toast without counting further.
				if (clickCount >= 3 ){
					String refer = LoginManager.getInstance(getContext()).getLoginParam(getContext()).refer;
					if(StringUtil.isEmpty(refer)){
						// Gives the WJY_ID line a visible placeholder when refer is empty.
						refer="none";
					}
					ToastUtil.showToast(getContext()
							,ResourceStrings.SDK_VERSION_LABEL+LoginManager.getInstance(getContext()).getLoginParam(getContext()).sdkVersionName
							+"\nGAME_ID:"+LoginManager.getInstance(getContext()).getLoginParam(getContext()).gameId
							+"\nPACKET_ID:"+LoginManager.getInstance(getContext()).getLoginParam(getContext()).packetId
							+"\nWJY_ID:"+refer
					);
				}else {
					clickCount++;
				}
			}
		});



		TextView backView= new TextView(getContext());
		RelativeLayout.LayoutParams backParams= new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 50),ResourceUtil2.getDip(getContext(), 24));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backView.setGravity(Gravity.CENTER_VERTICAL);
		backView.setText("<");
		backView.setTextColor(Color.parseColor("#595959"));
		backView.setLayoutParams(backParams);
		// The "<" label acts as a back button that closes only this dialog.
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		titleGroup.addView(backView);
		/**
		 * 联系方式表格
		 */
		LinearLayout serviceTable = new LinearLayout(getContext());
		// Weight 1 lets the table take the vertical space left under the title inside the 270 dp
		// content area.
		serviceTable.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 1));
		serviceTable.setOrientation(LinearLayout.VERTICAL);
		serviceTable.setPadding(0, margin * 3, 0, margin * 2);
		contentLayout.addView(serviceTable);

		// One params object is shared by every row, so each row gets the same 10 dp bottom gap.
		LayoutParams itemParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		itemParams.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 10));

		int length = serviceItems.length;
		for (int i = 0; i < length; i++) {
			LinearLayout serviceItem = new LinearLayout(getContext());
			serviceItem.setLayoutParams(itemParams);
			serviceItem.setOrientation(LinearLayout.HORIZONTAL);
			serviceItem.setGravity(Gravity.CLIP_VERTICAL);
			serviceItem.setGravity(Gravity.CENTER_VERTICAL);

			serviceTable.addView(serviceItem);

			TextView left = new TextView(getContext());
			left.setText(serviceItems[i][0]);
			left.setTextColor(-16777216);
			left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			left.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			serviceItem.addView(left);

			TextView right = new TextView(getContext());
			right.setText(serviceItems[i][1]);
			right.setTextColor(0xff999999);
			right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			right.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT));
			serviceItem.addView(right);

			String clickable = serviceItems[i][2];

			// The underline comes from Html.fromHtml wrapping the raw value in u tags, replacing
			// the plain text set just above.
			if (clickable.equals("1")) {
				CharSequence spanText = Html.fromHtml("<u>" + serviceItems[i][1]
						+ "</u>");
				right.setText(spanText);
				right.setOnClickListener(this);
				clickableViews.put(i, right);
			}

			// Flag "0" rows keep the value plain but grey out the label to match it.
			if (clickable.equals("0")) {
				left.setTextColor(0xff999999);
				right.setOnClickListener(this);
				clickableViews.put(i, right);
			}

		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Linear scan comparing view identity; the map holds at most one entry per row.
		Iterator<Entry<Integer, View>> iter = clickableViews.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, View> entry = (Map.Entry<Integer, View>) iter
					.next();
			Object val = entry.getValue();
			if (v == val) {
				int key = (Integer) entry.getKey();
				switch (key) {
					case 0:
						CommonUtils.openQqChat(v.getContext(), serviceItems[0][1]);
						break;

					case 1:
						CommonUtils.dialPhone(v.getContext(), serviceItems[1][1]);
						break;

					case 2:
						// Success is judged by reading the clipboard back and checking it is
						// non-empty.
						ClipboardManager clip1 = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clip1.setText(serviceItems[2][1]); // 复制
						if(clip1.getText() != null && clip1.getText().length() > 0){
							ToastUtil.showToast(getContext(),ResourceStrings.COPY_SUCCESS);
						}else{
							ToastUtil.showToast(getContext(), ResourceStrings.COPY_FAILED);
						}
						break;



					case 3:
						ClipboardManager clip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(serviceItems[3][1]); // 复制
						if(""!=clip.getText()){
							ToastUtil.showToast(getContext(),ResourceStrings.COPY_SUCCESS);
						}else{
							ToastUtil.showToast(getContext(), ResourceStrings.COPY_FAILED);
						}
						break;
				}
			}
		}

	}

}
