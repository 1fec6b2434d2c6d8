/*
 * Builds a floating user-center panel over the game activity. It has a translucent backdrop that
 * closes the panel on tap, a fixed-size centered card with a row of tab labels, and one content
 * area per tab. The constructor first sends a voucher-count request, and only a "0" result code
 * stores the count and calls init. init builds the backdrop and card, then calls buildContent for
 * the header tabs and bindViews to open the tab named by code. Other tabs get their content the
 * first time they are tapped, and each piece of content is kept in contentViews so a switch can
 * hide all of them and show one.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.IntentExtras;
import com.veldezo.zendanix.sdk.base.constants.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.UrlConfig;
import com.veldezo.zendanix.sdk.base.http.BitmapLoadTask;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.MarqueeView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.CustomMessageChecker;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;
import com.veldezo.zendanix.sdk.game.floatview.center.dialog.AccountSwitchDialog;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdMarqueeText;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdVoucherInit;
import com.veldezo.zendanix.sdk.wjy.GuideInstallManager;
import com.veldezo.zendanix.sdk.wjy.WjyJumper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Serves as the click listener for every tab label and for the header close icon; onClick tells
 * them apart by comparing the clicked view against the tab fields.
 */
public class UserCenterView3 extends FloatPanel implements OnClickListener {

	/**
	 * Message code checked by the handler; loadAvatar sends it after a downloaded avatar has been
	 * stored in FloatBoxManager.cachedBitmap.
	 */
	private final int avatarMessageId = 1001001;

	/**
	 * Called when the backdrop or the close icon is tapped. Both callers invoke it without a
	 * check, so set it before the panel can receive taps.
	 */
	private FinishCallback closeListener;
	private RelativeLayout panelLayout;
	private ImageView avatarView;
	private TextView nicknameText, accountText;
	/**
	 * Dot over the service tab label; it exists only when "service" is among enabledTabs.
	 */
	private View redDot;
	/**
	 * Created the first time the phone row is tapped for an account whose getNeedContact is true,
	 * then reused by toggling its visibility.
	 */
	private ConfirmDialog contactPopup;
	/**
	 * Null until a non-empty marquee text arrives, and null again after the user closes the bar;
	 * showMarqueeBar and hideMarqueeBar check for this.
	 */
	private LinearLayout marqueeBar;
	private MarqueeView marqueeView;
	private RelativeLayout userLayout;
	private String marqueeText;
	private TextView userTab, serviceTab, giftTab, forumTab, msgsTab, welfareTab, articlesTab, communityTab;
	/**
	 * onClick compares the tapped label with this field, so a second tap on the active tab does
	 * nothing.
	 */
	private View selectedTab;// 选中的tab
	private ImageView certBadge, ivClose;

	/**
	 * Holds the URL last chosen by one of the create*View methods; each of them overwrites it
	 * before building its web view.
	 */
	private String url;
	/**
	 * Every content area created so far, in creation order; a tab switch sets all of them to GONE
	 * before showing or creating the chosen one.
	 */
	private List<View> contentViews;
	private SimpleWebView giftWebView;
	private SimpleWebView emptyWebView;
	private SimpleWebView serviceWebView;
	private SimpleWebView welfareWebView;
	private SimpleWebView msgsWebView;
	private SimpleWebView articlesWebView;
	private SimpleWebView communityWebView;
	/**
	 * Only the labels actually created from enabledTabs; every switch restyles all of them as
	 * unselected before highlighting one.
	 */
	private List<TextView> tabViews;

	/**
	 * Menu titles. init replaces index 0 when a phone is bound and index 1 when a real name
	 * exists. Index 0 labels the phone row and index 4 is the title passed to the game record
	 * page.
	 */
	private String[] names = new String[] { ResourceStrings.bindPhone, ResourceStrings.realNameAuth, ResourceStrings.changePassword, ResourceStrings.extraMenuTitle, ResourceStrings.gameRecord };
	/**
	 * The index of each code is fixed by the if chains in buildContent and bindViews, so a reorder
	 * here has to be matched there.
	 */
	private String[] tabCodes = new String[] { "user", "gift", "msgs", "articles", "service", "forum", "welfare", "community" };
	
	/**
	 * Tab code opened first by bindViews; compared with equals, so it must not be null.
	 */
	private String code;
	/**
	 * Tab codes in the order their labels appear; codes not found in tabCodes are skipped by
	 * buildContent.
	 */
	public ArrayList<String> enabledTabs;
	private Activity activity;

	/**
	 * Leaves activity, code and enabledTabs unset and sends no request.
	 */
	public UserCenterView3(Activity activity) {
		super(activity);
	}

	/**
	 * The fields are stored before the request because the callbacks and init read activity, code
	 * and enabledTabs.
	 */
	public UserCenterView3(final Activity activity, String code, ArrayList<String> enabledTabs) {
		super(activity);
		this.activity = activity;
		this.code = code;
		this.enabledTabs = enabledTabs;

		CmdVoucherInit.Params params = new CmdVoucherInit.Params();
		// Shared request fields are copied in first, then the user-specific ones are set on top.
		CommonUtils.copyFields(CommonParams.create(getContext()), params);
		params.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
		params.sessionId = UserInfoManager.getUserInfo(getContext()).getSessionId();
		params.inputId = "1";
		BaseCommand<CmdVoucherInit.Params, CmdVoucherInit.Results> cmd = new CmdVoucherInit();

		// 显示进度框
		cmd.setShowLoading(true);
		cmd.setLoadingContent("加载中...");

		// A failure or a non-"0" code shows a toast and finishes the host activity, so the panel
		// is never built in that case.
		cmd.execute(activity, params, new LoadCallback<CmdVoucherInit.Results>() {

			@Override
			public void onSuccess(CmdVoucherInit.Results results, String message) {
				if ("0".equals(results.code)) { // 成功
					// Even with null data the panel is still built; the stored voucher count is
					// then left as it was.
					if (results.data != null) {
						UserInfo userInfo = UserInfoManager.getUserInfo(getContext());
						// Written back through UserInfoManager so that buildUserHeader, reading
						// getVouchers later, shows the fresh count.
						userInfo.setVouchers(results.data.count);
						UserInfoManager.setUserInfo(getContext(), userInfo);
					}
					// Called from the callback rather than from the constructor, so no view exists
					// until the count request has returned.
					init(activity);
				} else {
					ToastUtil.showToast(activity, results.message);
					activity.finish();
				}
			}

			@Override
			public void onFailure(int errorType, String message, String content) {
				ToastUtil.showToast(activity, message);
				activity.finish();
			}

		});
	}

	/**
	 * Null until the phone row has opened the contact popup once.
	 */
	public ConfirmDialog getContactPopup() {
		return contactPopup;
	}

	public void setCloseListener(FinishCallback closeListener) {
		this.closeListener = closeListener;
	}

	/**
	 * Returns HTML text, so callers pass it through Html.fromHtml. Counts below 10000, negatives
	 * included, come back as plain digits. Larger counts are divided by 10000 and rounded half up
	 * to two decimals, then a small-font unit suffix is added. For example, 123456 becomes
	 * 12.3456, then 12.35, then "12.35" plus the suffix. doubleValue drops trailing zeros, so
	 * 120000 shows as "12.0".
	 */
	public String formatCount(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		} else {
			double d = new BigDecimal(count / 10000D).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			return String.valueOf(d) + "<font color='#D3D3D3'><small>(万)</small></font>";
		}
	}

	/**
	 * Reads the notCertifition flag afresh on each call. certBadge exists only after buildMenu has
	 * run for the account tab. INVISIBLE keeps the badge's space, so the row layout does not
	 * shift.
	 */
	public void updateCertBadge() {
		if (FloatBoxManager.getParams(activity).notCertifition) {
			certBadge.setVisibility(View.VISIBLE);
		} else {
			certBadge.setVisibility(View.INVISIBLE);
		}
	}

	public void showMarqueeBar() {
		// Does nothing when the bar was never created or has been closed.
		if (marqueeBar != null) {
			// Posted to the marquee view so that showing and starting the scroll run from its
			// message queue, after the current work on that thread has finished.
			marqueeView.post(new Runnable() {

				@Override
				public void run() {
					marqueeBar.setVisibility(View.VISIBLE);
					marqueeView.startMarquee();
				}

			});
		}
	}

	/**
	 * The scroll is reset before hiding, and GONE gives the bar's height back to the layout.
	 */
	public void hideMarqueeBar() {
		if (marqueeBar != null) {
			marqueeView.reset();
			marqueeBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Called only from the marquee callback, after marqueeText has been set to a non-empty string.
	 * It builds a 26 dp row holding a speaker icon, scrolling text and a close button.
	 */
	private void createMarqueeBar() {
		// 滚动条容器
		marqueeBar = new LinearLayout(activity);
		LinearLayout.LayoutParams marqueeBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(activity, 26));
		marqueeBar.setOrientation(LinearLayout.HORIZONTAL);
		marqueeBar.setGravity(Gravity.CENTER_VERTICAL);
		marqueeBar.setBackgroundColor(0xfffdf279);
		// userLayout is a RelativeLayout, so these LinearLayout params become RelativeLayout
		// params without placement rules.
		userLayout.addView(marqueeBar, marqueeBarParams);

		// 喇叭
		ImageView radio = new ImageView(activity);
		Drawable radioDrawable = ResourceUtil2.loadClasspathDrawable("radio.png");
		radio.setImageDrawable(radioDrawable);
		LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 26), ResourceUtil2.getDip(activity, 26));
		radioParams.setMargins(ResourceUtil2.getDip(activity, 6), 0, ResourceUtil2.getDip(activity, 6), 0);
		radio.setPadding(ResourceUtil2.getDip(activity, 2), ResourceUtil2.getDip(activity, 2), ResourceUtil2.getDip(activity, 2), ResourceUtil2.getDip(activity, 2));
		marqueeBar.addView(radio, radioParams);

		// 文字
		marqueeView = new MarqueeView(getContext());
		// Zero width with weight 1 lets the text take all the space left between the two 26 dp
		// icons and their margins.
		LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
		marqueeView.setGravity(Gravity.CENTER_VERTICAL);
		marqueeView.setLayoutParams(textViewParams);
		marqueeView.getContentView().setText(marqueeText);
		marqueeBar.addView(marqueeView);

		// 关闭按钮
		ImageView close = new ImageView(activity);
		Drawable closeDrawable = ResourceUtil2.loadClasspathDrawable("close_3.png");
		close.setImageDrawable(closeDrawable);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(activity, 26), ResourceUtil2.getDip(activity, 26));
		closeParams.setMargins(ResourceUtil2.getDip(activity, 6), 0, ResourceUtil2.getDip(activity, 10), 0);
		// 8 dp padding on each side of a 26 dp box leaves 10 dp for the close image while keeping
		// a larger touch area.
		close.setPadding(ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8));
		// Closing removes the bar from userLayout and clears the field, so it is not shown again
		// for this layout and later show or hide calls do nothing.
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				marqueeBar.setVisibility(View.GONE);
				userLayout.removeView(marqueeBar);
				marqueeBar = null;
			}

		});
		marqueeBar.addView(close, closeParams);
	}

	public SimpleWebView getServiceWebView() {
		return serviceWebView;
	}

	/**
	 * Built with the default constructor, so it handles messages on the looper of the thread that
	 * creates the panel. This lets the avatar be set on that thread rather than directly inside
	 * the load callback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == avatarMessageId) {
				if (avatarView != null) {
					// Reads the shared static bitmap instead of a message payload; loadAvatar
					// stores the bitmap there before sending the message.
					avatarView.setImageBitmap(FloatBoxManager.cachedBitmap);
				}
			}
		}

	};

	@Override
	protected void init(Context context) {
		// Labels are adjusted here, before buildMenu reads names, so the phone and real-name rows
		// show the right titles.
		if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())) {
			names[1] = ResourceStrings.realNameInfo;
		}
		if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getPhone())) {
			names[0] = ResourceStrings.changePhone;
		}
		
		// Both lists are created here, before buildContent adds tab labels and bindViews adds the
		// first content view.
		contentViews = new ArrayList<View>();
		tabViews = new ArrayList<TextView>();

		// 根布局
		LinearLayout rootLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The backdrop fills the whole panel, and a tap on it anywhere outside the card closes the
		// panel.
		rootLayout.setBackgroundColor(0x22000000);// 透明黑
		rootLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeListener.onFinish();
			}

		});
		this.addView(rootLayout, rootParams);

		// 控制布局，也就是控制最大宽高的在中间的白色布局
		panelLayout = new RelativeLayout(context);
		// The card has a fixed size of 320 by 470 dp, converted to pixels, and is centered in the
		// panel.
		int width = ResourceUtil2.getDip(context, 320);
		int height = ResourceUtil2.getDip(context, 470);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(width, height);
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		panelLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Making the card clickable consumes taps on it, so they do not reach the backdrop
		// underneath, which was added first.
		panelLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拦截点击，避免触发外层根布局的关闭监听
			}

		});
		this.addView(panelLayout, panelParams);

		// 控制布局的主体背景布局
		LinearLayout panelBg = new LinearLayout(context);
		RelativeLayout.LayoutParams panelBgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The white rounded background starts 20 dp below the card's top edge, so the upper part
		// of the 38 dp header hangs above it.
		panelBgParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
		panelBg.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
		panelLayout.addView(panelBg, panelBgParams);

		// Order matters here: bindViews styles and reads the tab label fields that buildContent
		// creates.
		buildContent(context);
		attachListeners(context);
		bindViews(context);
	}

	/**
	 * Builds the 38 dp header with rounded top corners, a bottom-aligned row of tab labels in
	 * enabledTabs order, and a close icon on the right. Each recognized code creates its label,
	 * adds it to tabViews and registers this class as its listener. A duplicated code makes a
	 * second label and overwrites the field, so only the later label matches in onClick.
	 */
	@Override
	protected void buildContent(Context context) {
		// 顶部标签栏
		RelativeLayout headerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38));
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
		panelLayout.addView(headerLayout, headerParams);
		
		LinearLayout titleHolder = new LinearLayout(context);
		titleHolder.setOrientation(LinearLayout.HORIZONTAL);
		titleHolder.setGravity(Gravity.BOTTOM);
		// The label row is as tall as the header, and BOTTOM gravity together with the labels'
		// vertical centering sets where the text sits.
		RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		headerTextParams.setMargins(ResourceUtil2.getDip(context, 14), 0, 0, 0);
		headerLayout.addView(titleHolder, headerTextParams);

		for(int i = 0;i < enabledTabs.size();i++) {
			if (enabledTabs.get(i).equals(tabCodes[0])) {
				userTab = new TextView(context);
				tabViews.add(userTab);
				// Each label is 30 dp wide with a 10 dp gap on its right; the community label
				// below uses 40 dp and 24 dp instead.
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				userTab.setGravity(Gravity.CENTER_VERTICAL);
				userTab.setText(ResourceStrings.tabUser);
				resetTabStyle(userTab);
				userTab.setOnClickListener(this);
				titleHolder.addView(userTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[1])){
				giftTab = new TextView(context);
				tabViews.add(giftTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				giftTab.setGravity(Gravity.CENTER_VERTICAL);
				giftTab.setText(ResourceStrings.tabGift);
				resetTabStyle(giftTab);
				giftTab.setOnClickListener(this);
				titleHolder.addView(giftTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[2])){
				msgsTab = new TextView(context);
				tabViews.add(msgsTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				msgsTab.setGravity(Gravity.CENTER_VERTICAL);
				msgsTab.setText(ResourceStrings.tabMsgs);
				resetTabStyle(msgsTab);
				msgsTab.setOnClickListener(this);
				titleHolder.addView(msgsTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[3])){
				articlesTab = new TextView(context);
				tabViews.add(articlesTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				articlesTab.setGravity(Gravity.CENTER_VERTICAL);
				articlesTab.setText(ResourceStrings.tabArticles);
				resetTabStyle(articlesTab);
				articlesTab.setOnClickListener(this);
				titleHolder.addView(articlesTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[4])){
				// The service label is wrapped in a RelativeLayout so the red dot can overlay the
				// label's top-right corner.
				RelativeLayout redDotHolder = new RelativeLayout(context);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				titleHolder.addView(redDotHolder, headerTabParams);
				
				serviceTab = new TextView(context);
				tabViews.add(serviceTab);
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				serviceTab.setGravity(Gravity.CENTER_VERTICAL);
				serviceTab.setText(ResourceStrings.tabService);
				resetTabStyle(serviceTab);
				serviceTab.setOnClickListener(this);
				redDotHolder.addView(serviceTab, textParams);
				
				redDot = new View(context);
				// The 6 dp dot with corner radius 3 is drawn as a circle, 10 dp from the top and 4
				// dp from the right of the label.
				RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 6), ResourceUtil2.getDip(context, 6));
				dotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				dotParams.setMargins(0, ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 4), 0);
				redDot.setBackground(ResourceUtil2.createSolidBackground(context, 0xfffe0001, 3));
				// The static flag is read once, when the label is built; later changes to it are
				// not reflected until the label is rebuilt.
				if(CustomMessageChecker.hasCustomMessage){
					
					redDot.setVisibility(View.VISIBLE);
				}else{
					redDot.setVisibility(View.INVISIBLE);
				}
				redDotHolder.addView(redDot, dotParams);
			}else if(enabledTabs.get(i).equals(tabCodes[5])){
				forumTab = new TextView(context);
				tabViews.add(forumTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				forumTab.setGravity(Gravity.CENTER_VERTICAL);
				forumTab.setText(ResourceStrings.tabForum);
				resetTabStyle(forumTab);
				forumTab.setOnClickListener(this);
				titleHolder.addView(forumTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[6])){
				welfareTab = new TextView(context);
				tabViews.add(welfareTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
				welfareTab.setGravity(Gravity.CENTER_VERTICAL);
				welfareTab.setText(ResourceStrings.tabWelfare);
				resetTabStyle(welfareTab);
				welfareTab.setOnClickListener(this);
				titleHolder.addView(welfareTab, headerTabParams);
			}else if(enabledTabs.get(i).equals(tabCodes[7])){
				communityTab = new TextView(context);
				tabViews.add(communityTab);
				LinearLayout.LayoutParams headerTabParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40), LayoutParams.MATCH_PARENT);
				headerTabParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
				communityTab.setGravity(Gravity.CENTER_VERTICAL);
				communityTab.setText(ResourceStrings.tabCommunity);
				resetTabStyle(communityTab);
				communityTab.setOnClickListener(this);
				titleHolder.addView(communityTab, headerTabParams);
			}
		}
		
		// A 30 dp box with 8 dp padding on all sides leaves 14 dp for the image. It is
		// right-aligned 6 dp from the edge and vertically centered in the header.
		ivClose = new ImageView(context);
		Drawable closeIcon = ResourceUtil2.loadClasspathDrawable("close_4.png");
		ivClose.setImageDrawable(closeIcon);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
		closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeParams.setMargins(0, 0, ResourceUtil2.getDip(context, 6), 0);
		ivClose.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
		ivClose.setOnClickListener(this);
		ivClose.setContentDescription("user-info-image-close");
		headerLayout.addView(ivClose, closeParams);
	}

	/**
	 * Downloads the avatar. A non-null bitmap is stored in the static
	 * FloatBoxManager.cachedBitmap, so later panels reuse it without downloading, and then the
	 * handler is told to apply it. A null bitmap sets the default icon at once. A failure is only
	 * logged and leaves the avatar without an image.
	 */
	private void loadAvatar(String avatarUrl) {
		BitmapLoadTask bitmapDowner = new BitmapLoadTask(activity, null, new LoadCallback<Bitmap>() {

			@Override
			public void onSuccess(Bitmap results, String message) {
				Bitmap bitmap = results;
				if (bitmap != null) {
					FloatBoxManager.cachedBitmap = bitmap;
					handler.sendEmptyMessage(avatarMessageId);
				} else {
					Drawable defaultIcon = ResourceUtil2.loadClasspathDrawable("default_account_icon.png");
					avatarView.setImageDrawable(defaultIcon);
				}
			}

			@Override
			public void onFailure(int errorType, String message, String content) {
				DebugLog.logDebug("getImage" + message);
			}
		});
		bitmapDowner.execute(new String[] { avatarUrl });
	}

	/**
	 * Builds the white header block of the account tab: a 68 dp avatar, then the nickname and
	 * account labels below it, then a footer row. The footer has up to three equal-weight stat
	 * slots (wangyoubi, points, vouchers). Each slot appears only when its FloatBoxManager
	 * parameter equals "1", and tapping a slot opens the related page.
	 */
	private void buildUserHeader(final Context context, RelativeLayout parent) {
		// 用户信息布局
		RelativeLayout headerLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		headerLayout.setBackgroundColor(Color.WHITE);
		// buildMenu and the separator in createUserLayout place themselves below this id, so the
		// three values have to stay in sync.
		headerLayout.setId(137);
		parent.addView(headerLayout, headerParams);
		// The margins are set on the same params object after addView; this still applies because
		// the view keeps that object and has not been laid out yet.
		headerParams.setMargins(ResourceUtil2.getDip(getContext(), 10), 0, ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));

		// 头像
		avatarView = new AvatarView(getContext());
		avatarView.setId(101);
		// There are three cases: no head icon URL gives the default icon, a cached bitmap is
		// reused, and otherwise the avatar is downloaded.
		if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getHeadIcon())) {
			Drawable defaultIcon = ResourceUtil2.loadClasspathDrawable("default_account_icon.png");
			avatarView.setImageDrawable(defaultIcon);
		} else {
			if (FloatBoxManager.cachedBitmap != null) {
				avatarView.setImageBitmap(FloatBoxManager.cachedBitmap);
			} else {
				loadAvatar(UserInfoManager.getUserInfo(getContext()).getHeadIcon());
			}
		}
		RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 68), ResourceUtil2.getDip(getContext(), 68));
		avatarParams.setMargins(0, ResourceUtil2.getDip(getContext(), 11), 0, ResourceUtil2.getDip(getContext(), 11));
		avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		headerLayout.addView(avatarView, avatarParams);

		// 昵称
		nicknameText = new TextView(context);
		nicknameText.setId(99);
		RelativeLayout.LayoutParams nicknameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		nicknameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Ids 101, 99 and 136 exist only so that the nickname, account label and footer can stack
		// using BELOW rules.
		nicknameParams.addRule(RelativeLayout.BELOW, avatarView.getId());
		nicknameParams.setMargins(0, 0, 0, 0);
		nicknameText.setTextSize(14F);
		nicknameText.setTextColor(0xFF343434);
		// Falls back to the login account when the nickname is empty.
		if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname())) {
			nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getLoginAccount());
		} else {
			nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getNickname());
		}
		headerLayout.addView(nicknameText, nicknameParams);

		// 账号
		accountText = new TextView(context);
		accountText.setId(136);
		RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		accountParams.addRule(RelativeLayout.BELOW, nicknameText.getId());
		accountParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		accountParams.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 14));
		accountText.setTextSize(10F);
		accountText.setTextColor(0xFF676968);
		accountText.setSingleLine(true);

		String accountTextValue = "账号 : " + UserInfoManager.getUserInfo(getContext()).getLoginAccount();
		// Only accounts with getNeedContact get the edit suffix and a click action. The action
		// opens the correlation_account screen for result code 1211. updateAccountName later turns
		// the click action off.
		if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
			accountTextValue += "（编辑账号）";
			accountText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String type = "correlation_account";

					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", type);
					((Activity) context).startActivityForResult(intent, 1211);
				}

			});
		}
		accountText.setText(accountTextValue);

		headerLayout.addView(accountText, accountParams);

		// 底部布局
		LinearLayout footerLayout = new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		footerParams.setMargins(0, 0, 0, ResourceUtil2.getDip(getContext(), 10));
		footerParams.addRule(RelativeLayout.BELOW, accountText.getId());
		headerLayout.addView(footerLayout, footerParams);

		// The wangyoubi slot logs a click, sets the guide view id to 7 and opens the home page
		// through WjyJumper.
		if ("1".equals(FloatBoxManager.getParams(context).wangyoubi)) {
			LinearLayout container = new LinearLayout(context);
			container.setGravity(RelativeLayout.CENTER_HORIZONTAL);
			container.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			footerLayout.addView(container, containerParams);

			container.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TjUtils.clickEvent(context, "user_page", 51);
					GuideInstallManager.getInstance().setViewId(7);
					WjyJumper.openWjyHome(activity);
				}

			});

			TextView wybValue = new TextView(context);
			LinearLayout.LayoutParams wybValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			wybValue.setGravity(Gravity.CENTER);
			wybValue.setTextColor(Color.BLACK);
			wybValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
			// An empty value is shown as 0. Any other value goes through Integer.parseInt, which
			// throws for non-numeric text.
			int value = Integer.parseInt(TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getWybDollars()) ? "0" : UserInfoManager.getUserInfo(getContext()).getWybDollars());
			wybValue.setText(Html.fromHtml(formatCount(value)));
			container.addView(wybValue, wybValueParams);

			TextView wybLabel = new TextView(context);
			LinearLayout.LayoutParams wybLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			wybLabel.setText("万游币");
			wybLabel.setGravity(Gravity.CENTER);
			wybLabel.setTextColor(Color.GRAY);
			wybLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
			container.addView(wybLabel, wybLabelParams);
		}

		// The points slot draws its own leading divider when the wangyoubi slot is before it. It
		// also creates a trailing divider that is added only when the vouchers slot follows.
		if ("1".equals(FloatBoxManager.getParams(context).points)) {
			if ("1".equals(FloatBoxManager.getParams(context).wangyoubi)) {
				View pointsSlide = new View(context);
				LinearLayout.LayoutParams pointsSlideParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 0.5F), ResourceUtil2.getDip(context, 30));
				pointsSlide.setBackgroundColor(Color.GRAY);
				footerLayout.addView(pointsSlide, pointsSlideParams);
			}

			LinearLayout container = new LinearLayout(context);
			container.setGravity(RelativeLayout.CENTER_HORIZONTAL);
			container.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			footerLayout.addView(container, containerParams);

			container.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TjUtils.clickEvent(context, "user_page", 52);
					GuideInstallManager.getInstance().setViewId(7);
					WjyJumper.openWjyPage(activity);
				}

			});

			TextView pointsValue = new TextView(context);
			LinearLayout.LayoutParams pointsValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			pointsValue.setGravity(Gravity.CENTER);
			pointsValue.setTextColor(Color.BLACK);
			pointsValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
			// Zero maps to "0" and any other score is turned into its digits, so the parsed int
			// always equals getScore.
			int score = Integer.parseInt(UserInfoManager.getUserInfo(getContext()).getScore() == 0 ? "0" : UserInfoManager.getUserInfo(getContext()).getScore()
					+ "");
			pointsValue.setText(Html.fromHtml(formatCount(score)));
			container.addView(pointsValue, pointsValueParams);

			TextView pointsLabel = new TextView(context);
			LinearLayout.LayoutParams pointsLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pointsLabel.setText("积分");
			pointsLabel.setGravity(Gravity.CENTER);
			pointsLabel.setTextColor(Color.GRAY);
			pointsLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
			container.addView(pointsLabel, pointsLabelParams);

			View monSlide = new View(context);
			LinearLayout.LayoutParams monSlideParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 0.5F), ResourceUtil2.getDip(context, 30));
			monSlide.setBackgroundColor(Color.GRAY);
			// With all three slots shown, the order is W | P | V. The points block supplies both
			// dividers and the vouchers block adds none. With only W and V shown, the vouchers
			// block adds the divider itself.
			if ("1".equals(FloatBoxManager.getParams(context).vouchers)) {
				footerLayout.addView(monSlide, monSlideParams);
			}
		}

		if ("1".equals(FloatBoxManager.getParams(context).vouchers)) {
			// A divider goes before the vouchers slot when only the wangyoubi slot precedes it;
			// the points slot adds its own divider.
			if ("1".equals(FloatBoxManager.getParams(context).wangyoubi) && !"1".equals(FloatBoxManager.getParams(context).points)) {
				View vouchersSlide = new View(context);
				LinearLayout.LayoutParams vouchersSlideParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 0.5F), ResourceUtil2.getDip(context, 30));
				vouchersSlide.setBackgroundColor(Color.GRAY);
				footerLayout.addView(vouchersSlide, vouchersSlideParams);
			}

			LinearLayout container = new LinearLayout(context);
			container.setGravity(RelativeLayout.CENTER_HORIZONTAL);
			container.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			footerLayout.addView(container, containerParams);

			// Opens the vouchers page in OtherActivity's inside_webview mode with a fixed title
			// and is_show set to false.
			container.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					TjUtils.clickEvent(context, "user_page", 53);
					String type = "inside_webview";

					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", type);
					intent.putExtra("url", UrlConfig.vouchersUrl);
					intent.putExtra("is_show", false);
					intent.putExtra("title", "代金劵");
					context.startActivity(intent);
				}

			});

			TextView vouchersValue = new TextView(context);
			LinearLayout.LayoutParams vouchersValueParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			vouchersValue.setGravity(Gravity.CENTER);
			vouchersValue.setTextColor(Color.BLACK);
			vouchersValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13F);
			// Shows the count stored by the constructor's voucher request. An empty value is
			// treated as 0.
			int v = Integer.parseInt(TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getVouchers()) ? "0" : UserInfoManager.getUserInfo(getContext())
					.getVouchers());
			vouchersValue.setText(Html.fromHtml(formatCount(v)));
			container.addView(vouchersValue, vouchersValueParams);

			TextView vouchersLabel = new TextView(context);
			LinearLayout.LayoutParams vouchersLabelParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			vouchersLabel.setGravity(RelativeLayout.CENTER_HORIZONTAL);
			vouchersLabel.setText("代金券");
			vouchersLabel.setGravity(Gravity.CENTER);
			vouchersLabel.setTextColor(Color.GRAY);
			vouchersLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F);
			container.addView(vouchersLabel, vouchersLabelParams);
		}
	}

	/**
	 * Builds a vertical list of rows placed below the header (id 137): an optional game record
	 * row, then password, phone, real name and switch account. Each row has a 25 dp icon on the
	 * left, text with a 50 dp left margin, and a 10 dp arrow 20 dp from the right edge. Rows have
	 * weight 1, so they share the menu's spare height equally.
	 */
	private void buildMenu(final Context context, RelativeLayout parent) {
		// 设置列表总布局
		LinearLayout menuLayout = new LinearLayout(context);
		menuLayout.setOrientation(LinearLayout.VERTICAL);
		// The separator in createUserLayout uses this id for its ABOVE rule.
		menuLayout.setId(144);
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		menuParams.setMargins(ResourceUtil2.getDip(context, 10), 0, ResourceUtil2.getDip(context, 10), 0);
		// 位于用户信息布局(id 137)下方
		menuParams.addRule(RelativeLayout.BELOW, 137);
		parent.addView(menuLayout, menuParams);

		// 游戏记录
		if ("1".equals(FloatBoxManager.getParams(context).gameRecord)) {
			RelativeLayout pointRecord = new RelativeLayout(context);
			LinearLayout.LayoutParams pointRecordParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F);
			pointRecordParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
			pointRecord.setBackgroundColor(Color.WHITE);
			pointRecord.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5));
			pointRecord.setGravity(Gravity.CENTER_VERTICAL);
			pointRecord.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					TjUtils.clickEvent(context, "user_page", 49);
					Intent intent = new Intent(activity, OtherActivity.class);
					intent.putExtra("type", "inside_webview");
					// Theme type 5 picks a separate URL. The gift, messages and service tabs and
					// resetTabStyle follow the same switch.
					if (SdkThemeColors.typeThemeColors == 5) {
						intent.putExtra(IntentExtras.URL, UrlConfig.gameRecordUrlTheme5);
					} else {
						intent.putExtra(IntentExtras.URL, UrlConfig.gameRecordUrl);
					}
					intent.putExtra(IntentExtras.isShow, false);
					// The page title comes from names[4], which init never rewrites.
					intent.putExtra(IntentExtras.TITLE, names[4]);
					context.startActivity(intent);
				}

			});
			menuLayout.addView(pointRecord, pointRecordParams);

			ImageView pointImage = new ImageView(context);
			Drawable d = ResourceUtil2.loadClasspathDrawable("game_record.png");
			RelativeLayout.LayoutParams pointRecordImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(),
					25));
			pointRecordImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
			pointImage.setImageDrawable(d);
			pointImage.setScaleType(ScaleType.FIT_XY);
			pointRecord.addView(pointImage, pointRecordImageParams);

			ImageView pointRecordGoView = new ImageView(context);
			RelativeLayout.LayoutParams pointRecordGoParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
			pointRecordGoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			pointRecordGoParams.addRule(RelativeLayout.CENTER_VERTICAL);
			pointRecordGoParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
			pointRecordGoView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
			pointRecord.addView(pointRecordGoView, pointRecordGoParams);

			TextView pointRecordText = new TextView(context);
			RelativeLayout.LayoutParams pointRecordTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			pointRecordTextParams.setMargins(ResourceUtil2.getDip(getContext(), 50), 0, ResourceUtil2.getDip(getContext(), 16), 0);
			pointRecordTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
			pointRecordText.setText(ResourceStrings.gameRecord);
			pointRecordText.setTextSize(13F);
			pointRecordText.setTextColor(0xFF333333);
			pointRecord.addView(pointRecordText, pointRecordTextParams);

			View split = new View(context);
			RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
			splitParams.setMargins(0, 0, 0, 0);
			split.setBackgroundColor(Color.parseColor("#f5f5f5"));
			menuLayout.addView(split, splitParams);
		}
		// 密碼修改
		RelativeLayout passwordAlter = new RelativeLayout(context);
		LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F);
		passwordLayoutParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
		passwordAlter.setGravity(Gravity.CENTER_VERTICAL);
		passwordAlter.setBackgroundColor(Color.WHITE);
		passwordAlter.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5));
		passwordAlter.setGravity(Gravity.CENTER_VERTICAL);
		passwordAlter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "user_page", 48);
				Intent intent = new Intent(getContext(), OtherActivity.class);
				intent.putExtra("type", "change_password");
				// passwordMode is 1 for a need-contact account without a coin password, 2 for one
				// that has it, and 4 for any other account; OtherActivity reads the mode.
				if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
					if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getCoinPassword())) {
						intent.putExtra(IntentExtras.passwordMode, 1);
					} else {
						intent.putExtra(IntentExtras.passwordMode, 2);
					}
				} else {
					intent.putExtra(IntentExtras.passwordMode, 4);
				}
				context.startActivity(intent);
			}

		});
		menuLayout.addView(passwordAlter, passwordLayoutParams);

		ImageView passwordAlterImage = new ImageView(context);
		Drawable alteriDrawable = ResourceUtil2.loadClasspathDrawable("password_alter.png");
		RelativeLayout.LayoutParams passwordAlterImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
		passwordAlterImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordAlterImage.setImageDrawable(alteriDrawable);
		passwordAlterImage.setScaleType(ScaleType.FIT_XY);
		passwordAlter.addView(passwordAlterImage, passwordAlterImageParams);

		ImageView passwordAlterGoImage = new ImageView(context);
		RelativeLayout.LayoutParams passwordAlterGoImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
		passwordAlterGoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		passwordAlterGoImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordAlterGoImageParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
		passwordAlterGoImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
		passwordAlter.addView(passwordAlterGoImage, passwordAlterGoImageParams);

		TextView passwordAlterText = new TextView(context);
		RelativeLayout.LayoutParams passwordAlterTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		passwordAlterTextParams.setMargins(ResourceUtil2.getDip(getContext(), 50), 0, ResourceUtil2.getDip(getContext(), 16), 0);
		passwordAlterTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		passwordAlterText.setText(ResourceStrings.changePassword);
		passwordAlterText.setTextSize(13F);
		passwordAlterText.setTextColor(0xFF333333);
		passwordAlter.addView(passwordAlterText, passwordAlterTextParams);

		View split = new View(context);
		RelativeLayout.LayoutParams splitParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		splitParams.setMargins(0, 0, 0, 0);
		split.setBackgroundColor(Color.parseColor("#f5f5f5"));
		menuLayout.addView(split, splitParams);

		// 绑定/修改手机
		RelativeLayout bindOrAlterPhone = new RelativeLayout(context);
		LinearLayout.LayoutParams bindOrAlterParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F);
		bindOrAlterParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
		bindOrAlterPhone.setGravity(Gravity.CENTER_VERTICAL);
		bindOrAlterPhone.setBackgroundColor(Color.WHITE);
		bindOrAlterPhone.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5));
		bindOrAlterPhone.setGravity(Gravity.CENTER_VERTICAL);
		bindOrAlterPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "user_page", 47);
				// There are three branches. With no phone bound, it opens certification_phone for
				// result code 1000. With a phone bound and getNeedContact true, it shows the
				// contact popup. Otherwise it opens unbunding_phone for result code 1213. The last
				// test is true whenever it is reached, so it acts as an else.
				if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getPhone())) {
					String type = "certification_phone";

					// 未绑定手机时进入手机认证
					Intent intent = new Intent(getContext(), OtherActivity.class);
					intent.putExtra("type", type);

					((Activity) context).startActivityForResult(intent, 1000);
				} else if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
					if (contactPopup == null) {
						// The popup's confirm action opens correlation_account for result code
						// 1211 and hides the popup; its finish callback only hides it.
						contactPopup = new ConfirmDialog(context, new OnClickListener() {

							@Override
							public void onClick(View v) {
								String type = "correlation_account";

								Intent intent = new Intent(context, OtherActivity.class);
								intent.putExtra("type", type);
								((Activity) context).startActivityForResult(intent, 1211);
								contactPopup.setVisibility(View.GONE);
							}

						});
						contactPopup.setCallback(new FinishCallback() {

							@Override
							public void onFinish() {
								contactPopup.setVisibility(View.GONE);
							}

						});
						RelativeLayout.LayoutParams contactPopupParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						// Added to this view after all other children, so it covers the whole
						// panel, card included.
						UserCenterView3.this.addView(contactPopup, contactPopupParams);
					} else {
						contactPopup.setVisibility(View.VISIBLE);
					}
				} else if (!UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
					String type = "unbunding_phone";

					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", type);
					((Activity) context).startActivityForResult(intent, 1213);
				}
			}

		});
		menuLayout.addView(bindOrAlterPhone, bindOrAlterParams);

		ImageView bindOrAlterImage = new ImageView(context);
		Drawable bindDrawable = ResourceUtil2.loadClasspathDrawable("phone_bundle.png");
		RelativeLayout.LayoutParams bindOrAlterImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
		bindOrAlterImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bindOrAlterImage.setImageDrawable(bindDrawable);
		bindOrAlterImage.setScaleType(ScaleType.FIT_XY);
		bindOrAlterPhone.addView(bindOrAlterImage, bindOrAlterImageParams);

		ImageView bindOrAlterGoImage = new ImageView(context);
		RelativeLayout.LayoutParams bindOrAlterGoImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
		bindOrAlterGoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		bindOrAlterGoImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		bindOrAlterGoImageParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
		bindOrAlterGoImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
		bindOrAlterPhone.addView(bindOrAlterGoImage, bindOrAlterGoImageParams);

		TextView bindOrAlterText = new TextView(context);
		RelativeLayout.LayoutParams bindOrAlterTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindOrAlterTextParams.setMargins(ResourceUtil2.getDip(getContext(), 50), 0, ResourceUtil2.getDip(getContext(), 16), 0);
		bindOrAlterTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// names[0] reflects the phone state at init time; binding a phone later does not change
		// this label while the panel lives.
		bindOrAlterText.setText(names[0]);
		bindOrAlterText.setTextSize(13F);
		bindOrAlterText.setTextColor(0xFF333333);
		bindOrAlterPhone.addView(bindOrAlterText, bindOrAlterTextParams);

		View split1 = new View(context);
		RelativeLayout.LayoutParams split1Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		split1Params.setMargins(0, 0, 0, 0);
		split1.setBackgroundColor(Color.parseColor("#f5f5f5"));
		menuLayout.addView(split1, split1Params);

		// 实名
		RelativeLayout realName = new RelativeLayout(context);
		LinearLayout.LayoutParams realNameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F);
		realNameParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
		realName.setGravity(Gravity.CENTER_VERTICAL);
		realName.setBackgroundColor(Color.WHITE);
		realName.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5));
		realName.setGravity(Gravity.CENTER_VERTICAL);
		realName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(context, "user_page", 50);
				String type;
				// A stored real name opens the info page with a plain start. Without one, it opens
				// real_name for result code 1212 so the host activity receives the outcome.
				if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())) {
					type = "real_name_info";

					Intent intent = new Intent(context, OtherActivity.class);
					intent.putExtra("type", type);
					activity.startActivity(intent);
				} else {
					type = "real_name";

					Intent intent = new Intent(activity, OtherActivity.class);
					intent.putExtra("type", type);
					activity.startActivityForResult(intent, 1212);
				}
			}

		});
		menuLayout.addView(realName, realNameParams);

		ImageView realNameImage = new ImageView(context);
		Drawable realNameDrawable = ResourceUtil2.loadClasspathDrawable("real_name.png");
		RelativeLayout.LayoutParams realNameImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
		realNameImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		realNameImage.setImageDrawable(realNameDrawable);
		realNameImage.setScaleType(ScaleType.FIT_XY);
		realName.addView(realNameImage, realNameImageParams);

		// A 10 dp red dot placed 40 dp from the right edge. The arrow occupies 20 to 30 dp from
		// the edge, so the dot sits just to its left without overlapping.
		certBadge = new ImageView(context);
		RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
		badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
		badgeParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 40), 0);
		GradientDrawable castBg = ResourceUtil2.createSolidBackground(getContext(), Color.RED, ResourceUtil2.getDip(getContext(), 5));
		certBadge.setImageDrawable(castBg);
		realName.addView(certBadge, badgeParams);
		// Must run after certBadge is assigned, since updateCertBadge sets its visibility
		// directly.
		updateCertBadge();
		
		ImageView realNameGoImage = new ImageView(context);
		RelativeLayout.LayoutParams realNameGoImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
		realNameGoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		realNameGoImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		realNameGoImageParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
		realNameGoImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
		realName.addView(realNameGoImage, realNameGoImageParams);

		TextView realNameText = new TextView(context);
		RelativeLayout.LayoutParams realNameTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		realNameTextParams.setMargins(ResourceUtil2.getDip(getContext(), 50), 0, ResourceUtil2.getDip(getContext(), 16), 0);
		realNameTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		realNameText.setText(ResourceStrings.realNameTitle);
		realNameText.setTextSize(13F);
		realNameText.setTextColor(0xFF333333);
		realName.addView(realNameText, realNameTextParams);

		View spilit2 = new View(context);
		RelativeLayout.LayoutParams spilit2Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1));
		spilit2Params.setMargins(0, 0, 0, 0);
		spilit2.setBackgroundColor(Color.parseColor("#f5f5f5"));
		menuLayout.addView(spilit2, spilit2Params);

		// 注销
		RelativeLayout logout = new RelativeLayout(context);
		LinearLayout.LayoutParams logoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1F);
		logoutParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
		logout.setBackgroundColor(Color.WHITE);
		logout.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5), 0, ResourceUtil2.getDip(context, 5));
		logout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TjUtils.clickEvent(activity, "user_page", 46);
				// The switch-account row only opens AccountSwitchDialog; the dialog handles the
				// rest.
				new AccountSwitchDialog(activity).show();
			}

		});
		menuLayout.addView(logout, logoutParams);

		ImageView logoutImage = new ImageView(context);
		Drawable logoutDrawable = ResourceUtil2.loadClasspathDrawable("icon_account_logout.png");
		RelativeLayout.LayoutParams logoutImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
		logoutImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		logoutImage.setScaleType(ScaleType.FIT_XY);
		logoutImage.setImageDrawable(logoutDrawable);
		logout.addView(logoutImage, logoutImageParams);
		
		ImageView logoutGoImage = new ImageView(context);
		RelativeLayout.LayoutParams logoutGoImageParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
		logoutGoImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		logoutGoImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		logoutGoImageParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
		logoutGoImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
		logout.addView(logoutGoImage, logoutGoImageParams);

		TextView logoutText = new TextView(context);
		RelativeLayout.LayoutParams logoutTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		logoutTextParams.setMargins(ResourceUtil2.getDip(getContext(), 50), 0, ResourceUtil2.getDip(getContext(), 16), 0);
		logoutText.setText(ResourceStrings.switchAccount);
		logoutTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
		logoutText.setTextSize(13F);
		logoutText.setTextColor(0xFF333333);
		logout.addView(logoutText, logoutTextParams);
	}

	/**
	 * Highlights the starting tab and builds only that tab's content; the other tabs are built on
	 * first tap. code should name a tab present in enabledTabs, because the matching label field
	 * is set only when buildContent created it. A code outside tabCodes highlights nothing, builds
	 * no content and leaves selectedTab null.
	 */
	@Override
	protected void bindViews(Context context) {
		if (this.code.equals(tabCodes[0])) {// 账号
			userTab.setTextSize(14);
			userTab.setTextColor(Color.WHITE);
			selectedTab = userTab;
			createUserLayout(context);
		} else if (code.equals(tabCodes[1])) {// 礼包
			giftTab.setTextSize(14);
			giftTab.setTextColor(Color.WHITE);
			selectedTab = giftTab;
			createGiftView(context);
		} else if (code.equals(tabCodes[2])) {// 信息
			msgsTab.setTextSize(14);
			msgsTab.setTextColor(Color.WHITE);
			selectedTab = msgsTab;
			createMsgsView(context);
		} else if (code.equals(tabCodes[3])) {// 攻略
			articlesTab.setTextSize(14);
			articlesTab.setTextColor(Color.WHITE);
			selectedTab = articlesTab;
			createArticlesView(context);
		} else if (code.equals(tabCodes[4])) {// 客服
			// Hides the dot when the panel opens on the service tab; unlike a tap on the tab, this
			// leaves CustomMessageChecker.hasCustomMessage set.
			redDot.setVisibility(View.INVISIBLE);
			serviceTab.setTextSize(14);
			serviceTab.setTextColor(Color.WHITE);
			selectedTab = serviceTab;
			createServiceView(context);
		} else if (code.equals(tabCodes[5])) {// 论坛
			forumTab.setTextSize(14);
			forumTab.setTextColor(Color.WHITE);
			selectedTab = forumTab;
			createForumView(context);
		} else if (code.equals(tabCodes[6])) {// 福利
			welfareTab.setTextSize(14);
			welfareTab.setTextColor(Color.WHITE);
			selectedTab = welfareTab;
			createWelfareView(context);
		} else if(code.equals(tabCodes[7])){//社区
			communityTab.setTextSize(14);
			communityTab.setTextColor(Color.WHITE);
			selectedTab = communityTab;
			// Passes the activity field because createCommunityView takes an Activity instead of a
			// Context.
			createCommunityView(activity);
		}
	}

	/**
	 * Intentionally empty; listeners are attached while buildContent and buildMenu create the
	 * views.
	 */
	@Override
	protected void attachListeners(Context context) {

	}

	/**
	 * Replaces both labels with the new name and turns off the account label's edit click. The
	 * null checks cover panels whose account tab has not been built yet.
	 */
	public void updateAccountName(String accountName) {
		if (accountText != null) {
			accountText.setText(ResourceStrings.accountPrefix + accountName);
			accountText.setClickable(false);
		}
		if (nicknameText != null) {
			nicknameText.setText(accountName);
		}
	}

	/**
	 * Unselected style: 12 sp with a theme-dependent color. The selected tab is set to 14 sp white
	 * by its callers.
	 */
	private void resetTabStyle(TextView tab) {
		tab.setTextSize(12);
		if(SdkThemeColors.typeThemeColors == 5){
			tab.setTextColor(0xFFB6F4C6);
		}else{
			tab.setTextColor(0xFFF4C6B7);
		}
	}

	// 个人中心页
	private void createUserLayout(Context context) {
		userLayout = new RelativeLayout(context);
		contentViews.add(userLayout);
		RelativeLayout.LayoutParams bulletionParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bulletionParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		panelLayout.addView(userLayout, bulletionParams);

		buildUserHeader(context, userLayout);

		// 用户信息布局(id 137)与设置列表(id 144)之间的分隔
		View split2 = new View(context);
		RelativeLayout.LayoutParams split2Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 5));
		split2Params.addRule(RelativeLayout.BELOW, 137);
		split2Params.addRule(RelativeLayout.ABOVE, 144);
		split2Params.setMargins(ResourceUtil2.getDip(context, 1), 0, ResourceUtil2.getDip(context, 1), ResourceUtil2.getDip(context, 10));
		split2.setBackgroundColor(Color.parseColor("#f5f5f5"));
		userLayout.addView(split2, split2Params);

		buildMenu(context, userLayout);

		// 跑马灯
		CmdMarqueeText.Params marqueeParams = new CmdMarqueeText.Params();
		CommonUtils.copyFields(CommonParams.create(context), marqueeParams);
		// Like the voucher request, shared fields are copied first and the user's core id and
		// session are added on top.
		marqueeParams.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
		marqueeParams.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
		marqueeParams.postType = "4";
		CmdMarqueeText marqueeCmd = new CmdMarqueeText();
		marqueeCmd.execute(context, marqueeParams, new LoadCallback<CmdMarqueeText.Results>() {

			@Override
			public void onSuccess(CmdMarqueeText.Results results, String message) {
				if ("0".equals(results.code) && results.data != null) { // 成功
					try {
						if (results.data.marqueeUserList != null) {
							// Takes the first entry of the list, Base64-decodes its UTF-8 bytes,
							// builds a String with the default charset and unescapes HTML
							// entities. An empty list makes get(0) throw, and the catch below
							// handles that.
							String content = new String(Base64.decode(results.data.marqueeUserList.get(0).content.getBytes("UTF-8"), Base64.NO_WRAP));
							content = StringEscapeUtils.unescapeHtml(content);
							marqueeText = content;
							// The bar is created only for non-empty text, so an empty marquee
							// leaves marqueeBar null.
							if (!TextUtils.isEmpty(marqueeText)) {
								createMarqueeBar();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					DebugLog.logDebug("showUserInfo = " + results.message);
				}
			}

			@Override
			public void onFailure(int errorType, String message, String content) {
				DebugLog.logDebug("Constants.SEND_MSG" + message);
			}
		});
		// Saved under PrefKeys.currentPage; the user-tab branch of onClick writes the same value
		// when it reshows an existing layout.
		LocalStorageMain localStorageMain = LocalStorageMain.getInstance(context);
		localStorageMain.putString(PrefKeys.currentPage, "user_page");
	}

	// 礼包页
	private void createGiftView(Context context) {
		if(SdkThemeColors.typeThemeColors == 5){
			url = UrlConfig.giftUrlTheme5;
		}else{
			url = UrlConfig.giftUrl;
		}

		giftWebView = new SimpleWebView(activity, url);
		contentViews.add(giftWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		giftWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(giftWebView, gameIframeParams);
	}

	// 信息页
	private void createMsgsView(Context context) {
		if(SdkThemeColors.typeThemeColors == 5){
			url = UrlConfig.msgsUrlTheme5;
		}else{
			url = UrlConfig.msgsUrl;
		}

		msgsWebView = new SimpleWebView(activity, url);
		contentViews.add(msgsWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		msgsWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(msgsWebView, gameIframeParams);
	}

	// 攻略页
	private void createArticlesView(Context context) {
		url = UrlConfig.articlesUrl;
		articlesWebView = new SimpleWebView(activity, url);
		contentViews.add(articlesWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		articlesWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(articlesWebView, gameIframeParams);
	}

	// 客服页
	private void createServiceView(Context context) {
		if(SdkThemeColors.typeThemeColors == 5){
			// Appends the hadTab query parameter to the theme-specific service URL.
			url = UrlConfig.serviceUrlTheme5+"?hadTab=true";
		}else{
			url = UrlConfig.serviceUrl+"?hadTab=true";
		}

		serviceWebView = new SimpleWebView(activity, url);
		contentViews.add(serviceWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		serviceWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(serviceWebView, gameIframeParams);
	}

	// 论坛页
	private void createForumView(Context context) {
		// The forum tab loads an empty URL into a web view kept in emptyWebView.
		url = "";

		emptyWebView = new SimpleWebView(activity, url);
		contentViews.add(emptyWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		emptyWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(emptyWebView, gameIframeParams);
	}

	// 福利页
	private void createWelfareView(Context context) {
		url = UrlConfig.welfareUrl;

		welfareWebView = new SimpleWebView(activity, url);
		contentViews.add(welfareWebView);
		RelativeLayout.LayoutParams gameIframeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		gameIframeParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
		welfareWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
		panelLayout.addView(welfareWebView, gameIframeParams);
	}
	
	// 社区页
	private void createCommunityView(Activity activity){
		url = UrlConfig.communityUrl;
		
		communityWebView = new SimpleWebView(activity, url);
		contentViews.add(communityWebView);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.setMargins(0, ResourceUtil2.getDip(activity, 38), 0, 0);
		communityWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(activity, 10));
		panelLayout.addView(communityWebView,params);
	}

	/**
	 * Each tab branch does the same thing. It ignores a tap on the tab that is already selected,
	 * logs a click event and sets selectedTab. It then restyles all labels as unselected,
	 * highlights the tapped one and hides every content view. Finally it shows the tab's existing
	 * view, or creates it once when the field is still null. The close icon only calls
	 * closeListener.
	 */
	@Override
	public void onClick(View v) {
		if (v == userTab) {
			if (selectedTab != userTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 19);
				selectedTab = userTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				userTab.setTextSize(14);
				userTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				// Reshowing the kept layout rewrites currentPage here; a first build writes it
				// inside createUserLayout.
				if (userLayout != null) {
					userLayout.setVisibility(View.VISIBLE);
					LocalStorageMain localStorageMain = LocalStorageMain.getInstance(activity);
					localStorageMain.putString(PrefKeys.currentPage, "user_page");
				} else {
					createUserLayout(activity);
				}
			}
		} else if (v == giftTab) {
			if (selectedTab != giftTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 20);
				selectedTab = giftTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				giftTab.setTextSize(14);
				giftTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (giftWebView != null) {
					giftWebView.setVisibility(View.VISIBLE);
				} else {
					createGiftView(activity);
				}
			}
		} else if (v == msgsTab) {
			if (selectedTab != msgsTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 21);
				selectedTab = msgsTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				msgsTab.setTextSize(14);
				msgsTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (msgsWebView != null) {
					msgsWebView.setVisibility(View.VISIBLE);
				} else {
					createMsgsView(activity);
				}
			}
		} else if (v == serviceTab) {
			if (selectedTab != serviceTab) {
				TjUtils.clickEvent(activity,	"customer_service_page", 28);
				selectedTab = serviceTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				serviceTab.setTextSize(14);
				serviceTab.setTextColor(Color.WHITE);
				// Besides hiding the dot, the static flag is cleared, so panels built later start
				// without the dot until something sets the flag again.
				redDot.setVisibility(View.INVISIBLE);
				CustomMessageChecker.hasCustomMessage = false;
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (serviceWebView != null) {
					serviceWebView.setVisibility(View.VISIBLE);
				} else {
					createServiceView(activity);
				}
			}
		} else if (v == forumTab) {
			if (selectedTab != forumTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 23);
				selectedTab = forumTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				forumTab.setTextSize(14);
				forumTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				// The forum content lives in emptyWebView, so that field decides whether it is
				// reshown or created.
				if (emptyWebView != null) {
					emptyWebView.setVisibility(View.VISIBLE);
				} else {
					createForumView(activity);
				}
			}
		} else if (v == welfareTab) {
			if (selectedTab != welfareTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 24);
				selectedTab = welfareTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				welfareTab.setTextSize(14);
				welfareTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (welfareWebView != null) {
					welfareWebView.setVisibility(View.VISIBLE);
				} else {
					createWelfareView(activity);
				}
			}
		} else if (v == articlesTab) {
			if (selectedTab != articlesTab) {
				TjUtils.clickEvent(activity,	"gateway_page", 25);
				selectedTab = articlesTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				articlesTab.setTextSize(14);
				articlesTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (articlesWebView != null) {
					articlesWebView.setVisibility(View.VISIBLE);
				} else {
					createArticlesView(activity);
				}
			}
		} else if(v == communityTab){
			if (selectedTab != communityTab) {
				TjUtils.clickEvent(activity, "gateway_page", 64);
				selectedTab = communityTab;
				for (TextView tabView : tabViews) {
					resetTabStyle(tabView);
				}
				communityTab.setTextSize(14);
				communityTab.setTextColor(Color.WHITE);
				for (View view : contentViews) {
					view.setVisibility(View.GONE);
				}
				if (communityWebView != null) {
					communityWebView.setVisibility(View.VISIBLE);
				} else {
					// Passes the activity field, matching the other branches, which also build on
					// the activity.
					createCommunityView(activity);
				}
			}
		}else if (v == ivClose) {
			// The same callback as the backdrop tap; nothing here removes the views, which is left
			// to the listener.
			closeListener.onFinish();
		}
	}

}
