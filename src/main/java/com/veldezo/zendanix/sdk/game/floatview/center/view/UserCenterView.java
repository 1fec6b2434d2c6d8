/*
 * Builds the account-management page inside the superclass's contentLayout: a header with an
 * avatar, the account name and a switch-account text, then a menu of phone, password and help
 * rows, where a needContact user gets no password row. Rows and labels are read from
 * UserInfoManager each time buildContent runs. A row tap reaches onClick, which finds the row's
 * key in itemViews. It then either starts UserActivity with a type extra or, for a needContact
 * user's phone row, shows an overlay leading to RegisterDialog. A successful registration posts
 * WHAT to handler, whose refresh replaces the scroll view with one built from current user info.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.floatview.center.UserActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountSwitchDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.RegisterDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.CorrelationAccountView.RegisterCallback;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

/**
 * 帐户管理菜单
 */
public class UserCenterView extends TitledFrameView {
	public static final int STATE_PRIMARY = 1;
	public static final int STATE_SECONDARY = 2;

	/**
	 * These four values serve only as view ids for RelativeLayout rules (avatar, nickname text,
	 * menu icon, arrow); menu rows are keyed by their 0-based index instead.
	 */
	private final int itemIdProfile = 1;
	private final int itemIdPassword = 2;
	private final int itemIdPhone = 3;
	private final int itemIdHelp = 4;
	
	/**
	 * Message code posted after a successful registration; the handler refreshes only for this
	 * value.
	 */
	private final int WHAT = 910910;

	private ScrollView scrollView;
	private LinearLayout contentLayout2;

	/**
	 * Created on the first phone-row tap by a needContact user and added over this whole view;
	 * later taps only make it visible again, and its callbacks hide it.
	 */
	private ConfirmDialog bindOverlay;

	/**
	 * Maps a menu index (0 phone, 1 password, 2 help) to the row container that carries the click
	 * listener; each rebuild puts the new rows under the same keys.
	 */
	private Map<Integer, View> itemViews = new HashMap<Integer, View>();
	private Activity activity;

	/**
	 * Pixel sizes converted from dp in initView, for example 1dp for dividerHeight and 50dp for
	 * rowHeight. They are 0 before that, and every builder reads them.
	 */
	private int dividerHeight;
	private int unitSpace;
	private int smallSpace;
	private int largeSize;
	private int iconSize;
	private int rowHeight;
	private int valueOffset;

	/**
	 * activity is stored before initView because the listeners built there open dialogs with it.
	 */
	public UserCenterView(Activity activity) {
		super( activity);
		this.activity = activity;
		initView();
	}

	private TextView nicknameView;
	/**
	 * Reassigned by each addMenuItem call, so after a build it refers to the last item's value
	 * text.
	 */
	private TextView valueView;
	private TextView signatureView;

	/**
	 * Row choice and labels are read from UserInfoManager on every call, so refresh picks up a
	 * newly bound phone or a finished registration.
	 */
	private View createMenuList() {
		LinearLayout menusLayout = new LinearLayout(getContext());
		menusLayout.setOrientation(LinearLayout.VERTICAL);
		menusLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		String[][] menuItemsm = null;
		String[][] menuItemsi = null;
		// When getNeedContact is true, the menu has two rows (phone, help) and no password row.
		// Otherwise it has three. Either way the phone row's label depends on whether a phone
		// number is stored. The guest's help row is keyed 2, as in the three-row menu.
		boolean isRegister = UserInfoManager.getUserInfo(getContext())
				.getNeedContact();
		if (isRegister) {
			if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext())
					.getPhone())) {
				menuItemsm = new String[][] {
						{ "zendanix_bind_phone.png",
								ResourceStrings.bindPhone },
						{ "zendanix_help.png", ResourceStrings.help } };
			} else {
				menuItemsm = new String[][] {
						{ "zendanix_bind_phone.png",
								ResourceStrings.changeBindPhone },
						{ "zendanix_help.png", ResourceStrings.help } };
			}

			for (int i = 0; i < menuItemsm.length; i++) {
				String[] row = menuItemsm[i];
				LinearLayout rowLayout = new LinearLayout(getContext());
				// With unitSpace at 5dp, each row is inset 10dp on both sides.
				rowLayout.setPadding(unitSpace * 2, 0, unitSpace * 2, 0);
				rowLayout.setBackgroundColor(Color.TRANSPARENT);
				for (int j = 0; j < row.length; j++) {
					// i * 2 turns row positions 0 and 1 into keys 0 and 2, which match onClick's
					// phone and help cases.
					addMenuItem(rowLayout, menuItemsm[i][0], menuItemsm[i][1],
							i * 2);
				}
				menusLayout.addView(rowLayout);

				if (3 == i || 8 == i || 11 == i) {
					menusLayout.addView(createDivider());
					menusLayout.addView(getImageView());
					menusLayout.addView(createDivider());
				}
			}

		} else {
			if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext())
					.getPhone())) {
				menuItemsi = new String[][] {
						{ "zendanix_bind_phone.png",
								ResourceStrings.bindPhone },
						{ "zendanix_change_password.png",
								ResourceStrings.changePassword },
						{ "zendanix_help.png", ResourceStrings.help } };
			} else {
				menuItemsi = new String[][] {
						{ "zendanix_bind_phone.png",
								ResourceStrings.changeBindPhone },
						{ "zendanix_change_password.png",
								ResourceStrings.changePassword },
						{ "zendanix_help.png", ResourceStrings.help } };
			}

			for (int i = 0; i < menuItemsi.length; i++) {
				String[] row = menuItemsi[i];
				LinearLayout rowLayout = new LinearLayout(getContext());
				rowLayout.setPadding(unitSpace * 2, 0, unitSpace * 2, 0);
				rowLayout.setBackgroundColor(Color.TRANSPARENT);
				for (int j = 0; j < row.length; j++) {
					// Here the key is the row position itself: 0 phone, 1 password, 2 help.
					addMenuItem(rowLayout, menuItemsi[i][0], menuItemsi[i][1],
							i);
				}
				menusLayout.addView(rowLayout);
				if (3 == i || 8 == i || 11 == i) {
					menusLayout.addView(createDivider());
					menusLayout.addView(getImageView());
					menusLayout.addView(createDivider());
				}
			}
		}
		return menusLayout;
	}

	private ImageView createDivider() {
		// A 1dp full-width line in #e5e5e5, used in a divider, band, divider sequence with
		// getImageView between sections.
		ImageView divider = new ImageView(getContext());
		LayoutParams mm = new LayoutParams(LayoutParams.MATCH_PARENT,
				dividerHeight);
		mm.addRule(RelativeLayout.CENTER_IN_PARENT);

		divider.setLayoutParams(mm);
		divider.setBackgroundColor(Color.parseColor("#e5e5e5"));

		return divider;
	}

	/**
	 * A 100dp header: an 80dp avatar with id itemIdProfile, and a text column placed to its right
	 * holding the account name with the switch-account text below it.
	 */
	private RelativeLayout createHeader() {
		RelativeLayout header = new RelativeLayout(getContext());
		LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(getContext(), 100));
		pp.addRule(RelativeLayout.CENTER_VERTICAL);

		header.setGravity(Gravity.CENTER_VERTICAL);
		pp.setMargins(unitSpace * 3, unitSpace * 2, unitSpace * 3, 0);
		header.setLayoutParams(pp);

		ImageView ivPortrait = new AvatarView(getContext());
		ivPortrait.setId(itemIdProfile);
		Drawable iv = ResourceUtil2.loadClasspathDrawable("icon_tx.png");
		LayoutParams ivP = new LayoutParams(ResourceUtil2.getDip(getContext(),
				80), ResourceUtil2.getDip(getContext(), 80));
		ivP.setMargins(unitSpace * 2, 0, 0, 0);
		ivP.addRule(RelativeLayout.CENTER_VERTICAL);
		ivPortrait.setImageDrawable(iv);
		ivPortrait.setLayoutParams(ivP);
		header.addView(ivPortrait, ivP);

		RelativeLayout nickLayout = new RelativeLayout(getContext());
		LayoutParams aligin = new LayoutParams(LayoutParams.MATCH_PARENT,
				ResourceUtil2.getDip(getContext(), 100));
		aligin.addRule(RelativeLayout.CENTER_VERTICAL);
		aligin.addRule(RelativeLayout.RIGHT_OF, itemIdProfile);
		nickLayout.setGravity(Gravity.CENTER_VERTICAL);
		header.addView(nickLayout, aligin);

		nicknameView = new TextView(getContext());
		nicknameView.setId(itemIdPassword);

		LayoutParams centerVertical2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerVertical2.setMargins(smallSpace * 2, 0, 0, smallSpace);
		nicknameView.setLayoutParams(centerVertical2);
		nicknameView.setTextColor(Color.BLACK);
		nicknameView.setTextSize(18);

		// The name shown is the nickname, or the login account when the nickname is empty; for a
		// needContact user the text gets a suffix, and tapping it opens registration.
		if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
			nicknameView
					.setText(ResourceStrings.accountLabel
							+ (TextUtils.isEmpty(UserInfoManager
									.getUserInfo(getContext()).getNickname()) ? UserInfoManager
									.getUserInfo(getContext())
									.getLoginAccount()
									: UserInfoManager.getUserInfo(getContext())
											.getNickname()) + "(注册)");

			// 游客注册
			nicknameView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RegisterDialog dialog = new RegisterDialog(
							activity);
					dialog.setRegisterListener(new RegisterCallback() {

						@Override
						public void onRegisterSuccess(String userName) {
							// Registration success posts WHAT instead of calling refresh, so the
							// rebuild runs on the looper the handler is bound to.
							handler.sendEmptyMessage(WHAT);
						}
					});

					dialog.show();
				}
			});

		} else {
			nicknameView
					.setText(ResourceStrings.accountLabel
							+ (TextUtils.isEmpty(UserInfoManager
									.getUserInfo(getContext()).getNickname()) ? UserInfoManager
									.getUserInfo(getContext())
									.getLoginAccount()
									: UserInfoManager.getUserInfo(getContext())
											.getNickname()));

		}

		nickLayout.addView(nicknameView);

		signatureView = new TextView(getContext());
		RelativeLayout.LayoutParams below2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Placed below the nickname view through its id, itemIdPassword.
		below2.addRule(RelativeLayout.BELOW, itemIdPassword);
		below2.setMargins(smallSpace * 2, smallSpace, 0, smallSpace);
		signatureView.setTextColor(SdkThemeColors.getTextColor());
		signatureView.setLineSpacing(0, (float) 1.3);
		signatureView.setTextSize(18);
		signatureView.setText(ResourceStrings.switchAccount);
		nickLayout.addView(signatureView, below2);
		// The switch-account text opens AccountSwitchDialog on tap.
		signatureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new AccountSwitchDialog(activity).show();
			}
		});
		return header;
	}

	/**
	 * Builds one row into menusLayout: an icon at the left, the title to its right, an arrow at
	 * the right edge, and a value text left of the arrow. The index selects the value text and
	 * becomes the itemViews key.
	 */
	private void addMenuItem(LinearLayout menusLayout, String drawable,
			String title, int index) {
		RelativeLayout imageLayout = new RelativeLayout(getContext());
		LayoutParams centerVertical = new LayoutParams(
				LayoutParams.MATCH_PARENT, rowHeight);
		centerVertical.setMargins(0, unitSpace * 2, 0, unitSpace * 2);
		centerVertical.addRule(RelativeLayout.CENTER_VERTICAL);

		imageLayout.setLayoutParams(centerVertical);

		ImageView image = new ImageView(getContext());
		// Every item reuses this id; the RIGHT_OF rule resolves among the children of this item's
		// own RelativeLayout, so the reuse does not reach across rows.
		image.setId(itemIdPhone);
		Drawable iv = ResourceUtil2.loadClasspathDrawable(drawable);
		LayoutParams centerVertical2 = new LayoutParams(iconSize, iconSize);

		centerVertical2.addRule(RelativeLayout.CENTER_VERTICAL);

		image.setImageDrawable(iv);
		imageLayout.addView(image, centerVertical2);

		TextView text = new TextView(getContext());
		RelativeLayout.LayoutParams rightOfIcon = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightOfIcon.addRule(RelativeLayout.CENTER_VERTICAL);
		rightOfIcon.addRule(RelativeLayout.RIGHT_OF, itemIdPhone);
		rightOfIcon.setMargins(unitSpace, 0, 0, 0);
		text.setLayoutParams(rightOfIcon);
		text.setTextColor(Color.parseColor("#333333"));//文本颜色
		text.setTextSize(16);
		text.setText(title);

		imageLayout.addView(text, rightOfIcon);

		ImageView indicator = new ImageView(getContext());
		indicator.setId(itemIdHelp);
		Drawable idv = ResourceUtil2
				.loadClasspathDrawable("zendanix_right_next.png");
		// The arrow is a 15dp square (3 × 5dp).
		LayoutParams alignParentR = new LayoutParams(unitSpace * 3,
				unitSpace * 3);// 默认箭头的view

		alignParentR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		alignParentR.addRule(RelativeLayout.CENTER_VERTICAL);
		indicator.setImageDrawable(idv);
		imageLayout.addView(indicator, alignParentR);

		valueView = new TextView(getContext());
		RelativeLayout.LayoutParams editStatus = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editStatus.addRule(RelativeLayout.CENTER_VERTICAL);
		editStatus.addRule(RelativeLayout.LEFT_OF, itemIdHelp);
		// valueOffset adds a 130dp left margin, and LEFT_OF keeps the value just before the arrow.
		editStatus.setMargins(valueOffset, 0, unitSpace, 0);
		valueView.setTextColor(Color.parseColor("#999999"));//文本颜色
		valueView.setSingleLine(true);
		valueView.setTextSize(16);
		valueView.setText("");

		// Only index 0, the phone row, shows a value: the stored phone, or phoneNotBound when none
		// is stored; other rows stay blank.
		if (index == 0) {
			String phone = UserInfoManager.getUserInfo(getContext()).getPhone();
			if (StringUtil.isEmpty(phone)) {
				valueView.setText(ResourceStrings.phoneNotBound);
			} else {
				valueView.setText(phone);
			}
		} else if (1 == index) {
			valueView.setText("");
		} else if (2 == index) {
			valueView.setText("");
		}

		imageLayout.addView(valueView, editStatus);
		menusLayout.addView(imageLayout);
		// The container, not the item, gets the listener; onClick finds it again by identity in
		// itemViews.
		menusLayout.setOnClickListener(this);

		// Each item gets a 1dp bottom line unless its index is 3, 8 or 11; the menus built here
		// pass only 0 to 2.
		if (3 != index && 8 != index && 11 != index) {
			ImageView divider = new ImageView(getContext());
			LayoutParams pp = new LayoutParams(LayoutParams.MATCH_PARENT,
					dividerHeight);
			pp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divider.setLayoutParams(pp);
			divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
			imageLayout.addView(divider);
		}

		itemViews.put(index, menusLayout);
	}

	/**
	 * A 10dp band (unitSpace * 2) in #ebebeb that separates the header and the menu between two
	 * divider lines.
	 */
	private ImageView getImageView() {
		ImageView divider = new ImageView(getContext());
		LayoutParams mm = new LayoutParams(LayoutParams.MATCH_PARENT,
				unitSpace * 2);
		divider.setBackgroundColor(Color.parseColor("#ebebeb"));
		divider.setLayoutParams(mm);
		return divider;
	}

	/**
	 * The size fields are filled before buildContent because createHeader, createMenuList and
	 * addMenuItem all read them.
	 */
	private void initView() {
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setBackgroundColor(Color.parseColor("#EDEDED"));//背景色

		this.setTitle(ResourceStrings.accountManage);

		dividerHeight = ResourceUtil2.getDip(getContext(), 1);//高度
		smallSpace = ResourceUtil2.getDip(getContext(), 4);
		unitSpace = ResourceUtil2.getDip(getContext(), 5);
		iconSize = ResourceUtil2.getDip(getContext(), 32);
		largeSize = ResourceUtil2.getDip(getContext(), 40);
		rowHeight = ResourceUtil2.getDip(getContext(), 50);
		valueOffset = ResourceUtil2.getDip(getContext(), 130);// 编辑状态与头标题的距离间距

		buildContent();
	}

	/**
	 * Nests a scroll view, a vertical layout and a white container holding the header, a
	 * divider-band-divider separator and the menu, then adds the scroll view to contentLayout.
	 */
	protected void buildContent() {
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		scrollView = new ScrollView(getContext());
		scrollView.setLayoutParams(pp);
		scrollView.setBackgroundColor(Color.WHITE);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);

		contentLayout.addView(scrollView);

		contentLayout2 = new LinearLayout(getContext());
		LinearLayout.LayoutParams menuLW = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentLayout2.setOrientation(LinearLayout.VERTICAL);
		contentLayout2.setLayoutParams(menuLW);
		scrollView.addView(contentLayout2);

		LinearLayout container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		LayoutParams mm = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mm.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setBackgroundColor(Color.WHITE);
		container.setLayoutParams(mm);
		contentLayout2.addView(container);

		container.addView(createHeader());
		container.addView(createDivider());
		container.addView(getImageView());
		container.addView(createDivider());

		container.addView(createMenuList());

	}

	/**
	 * The old scroll view is removed first so only one copy stays in contentLayout; bindOverlay
	 * sits on this view itself and survives the rebuild.
	 */
	public void refresh() {
		contentLayout.removeView(scrollView);
		scrollView = null;

		buildContent();
	}


	public void onClick(View v) {
		super.onClick(v);

		// The clicked view is a row container from addMenuItem, so an identity match against the
		// itemViews values yields its menu key.
		for (Map.Entry<Integer, View> entry : itemViews.entrySet()) {
			if (v == entry.getValue()) {
				int index = entry.getKey();
				Intent intent = null;
				switch (index) {
				case 0: {
					boolean isRegister = UserInfoManager.getUserInfo(
							getContext()).getNeedContact();
					// For a needContact user the phone row shows an overlay whose click listener
					// hides it and opens RegisterDialog; other users go to UserActivity.
					if (isRegister) {
						if (bindOverlay == null) {

							bindOverlay = new ConfirmDialog(activity, new OnClickListener() {

								@Override
								public void onClick(View v) {
									bindOverlay.setVisibility(View.GONE);
									RegisterDialog dialog = new RegisterDialog(
											activity);
									dialog.setRegisterListener(new RegisterCallback() {

										@Override
										public void onRegisterSuccess(
												String userName) {
											handler.sendEmptyMessage(WHAT);
										}
									});
										
									dialog.show();
								}
							});

							bindOverlay.setCallback(new FinishCallback() {

								@Override
								public void onFinish() {
									bindOverlay.setVisibility(View.GONE);

								}
							});

							// The overlay is added full-screen on top of this view only once; the
							// else branch reuses it.
							LayoutParams pp = new LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							UserCenterView.this.addView(bindOverlay, pp);

						} else {
							bindOverlay.setVisibility(View.VISIBLE);
						}

					} else {
						// With no stored phone this starts the bind page with request code 1, and
						// with a stored phone the rebind page with code 2; the result returns to
						// activity's onActivityResult.
						if (StringUtil.isEmpty(UserInfoManager.getUserInfo(
								getContext()).getPhone())) {
							intent = new Intent(getContext(), UserActivity.class);//绑定手机号
							intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_BIND_PHONE);
							activity.startActivityForResult(intent, 1);

						} else {
							intent = new Intent(getContext(), UserActivity.class);//换绑手机号
							intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_UNBIND_PHONE);
							activity.startActivityForResult(intent, 2);
						}

					}

					break;
				}
				// Key 1 is the password row, which exists only in the menu for users without
				// needContact.
				case 1: {
					intent = new Intent(getContext(), UserActivity.class);
					intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_ACCOUNT_PAGE);
					getContext().startActivity(intent);
					break;
				}
				// Key 2 is the help row in both menus.
				case 2: {
					intent = new Intent(getContext(), UserActivity.class);
					intent.putExtra(UserActivity.TYPE_TAG, UserActivity.TYPE_SERVICE_INFO);
					getContext().startActivity(intent);
					break;
				}
				default:
					break;
				}

			}
		}

	}
	
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs this view; it
	 * ignores every message except WHAT.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT) {
				refresh();
			}
		}
	};

}
