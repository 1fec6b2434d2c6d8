/*
 * Builds a floating user-center panel over an Activity: a centred card with a tab bar above a
 * translucent full-screen backdrop. The three-argument constructor first requests the voucher
 * count through CmdVoucherInit. Only a successful reply stores that count and calls init. init
 * builds the backdrop and card, buildContent builds the tabs listed in enabledTabs, and bindViews
 * opens the tab named by code. Each tab page, either the native user page or a SimpleWebView, is
 * built on first selection and kept in tabContents, and later switches only toggle visibility. The
 * host closes the panel through the FinishCallback given to setFinishListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2.IntentExtras;
import com.veldezo.zendanix.sdk.base.constants.Constants2.PrefKeys;
import com.veldezo.zendanix.sdk.base.constants.Constants2.ResourceStrings;
import com.veldezo.zendanix.sdk.base.constants.Constants2.UrlConfig;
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
import com.veldezo.zendanix.sdk.game.floatview.CustomMessageChecker;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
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
 * Serves as the click listener for the tab labels and the close icon. Every other clickable view
 * in the panel gets its own anonymous listener.
 */
public class UserCenterView2 extends FloatPanel implements View.OnClickListener {

    /**
     * Card of 490 by 270 dp centred in this view. The white backing, the tab bar and every tab
     * page are its children. Pages sit 38 dp from its top so they fall just below the 38 dp tab
     * bar.
     */
    private RelativeLayout panel;
    /**
     * Native page for the user tab. It stays null until that tab is first selected, and onClick
     * uses that null check to choose between building the page and just showing it again.
     */
    private RelativeLayout userPageLayout;

    /**
     * Yellow strip at the top of the user page that scrolls the marquee text. It is null until a
     * non-empty text arrives and null again after the user closes it, and showMarquee and
     * hideMarquee do nothing while it is null.
     */
    private LinearLayout marqueeBar;

    private ImageView ivClose;
    /**
     * Red dot on the real-name menu row; updateCertBadge sets its visibility from the
     * notCertifition parameter.
     */
    private ImageView certBadge;
    private ImageView avatarView;

    /**
     * Tab labels. Each one stays null unless its code appears in enabledTabs, and onClick
     * identifies the clicked tab by comparing references against these fields.
     */
    private TextView userTab;
    private TextView giftTab;
    private TextView msgsTab;
    private TextView articlesTab;
    private TextView serviceTab;
    private TextView forumTab;
    private TextView welfareTab;
    private TextView communityTab;
    private TextView nicknameText;
    private TextView accountText;

    /**
     * Currently highlighted tab label; a click on the tab that is already selected is ignored by
     * comparing against this field.
     */
    private View selectedTab;
    /**
     * 6 dp dot on the service tab that mirrors CustomMessageChecker.hasCustomMessage; it exists
     * only when the service tab is enabled.
     */
    private View redDot;

    /**
     * Invoked by both the backdrop and the close icon, so setFinishListener has to be called
     * before the user can tap either of them.
     */
    private FinishCallback finishListener;

    /**
     * Created on the first tap of the phone row when the account needs contact, then reused on
     * later taps by switching its visibility.
     */
    private ConfirmDialog bindDialog;

    /**
     * Every tab label in enabledTabs order. Each switch walks this list to reset all labels to the
     * unselected style before highlighting the new one.
     */
    private List<TextView> tabTexts;
    /**
     * Every page built so far. Each switch hides all of them, so any page added here must also be
     * a child of panel, or it will never be hidden.
     */
    private List<View> tabContents;

    /**
     * Web pages for each tab, created lazily; a null field means that page has not been built yet.
     */
    private SimpleWebView giftWebView;
    private SimpleWebView msgsWebView;
    private SimpleWebView articlesWebView;
    private SimpleWebView forumWebView;
    private SimpleWebView welfareWebView;
    private SimpleWebView serviceWebView;
    private SimpleWebView communityWebView;

    /**
     * Address most recently handed to a SimpleWebView. Each load method overwrites it, so it only
     * reflects the last page built.
     */
    private String url;

    /**
     * Host Activity, set only by the three-argument constructor. Page building, intents, toasts
     * and the avatar download all use it.
     */
    private Activity activity;

    private MarqueeView marqueeView;

    /**
     * Decoded marquee text. buildMarqueeBar reads the text from this field rather than from a
     * parameter.
     */
    private String marqueeText;

    /**
     * 选择的tab，和传入添加的tab
     */
    private String code;
    /**
     * Tab codes to display, in display order; buildContent skips any code that is not in tabCodes.
     */
    public ArrayList<String> enabledTabs;

    /**
     * Message code that the avatar loader sends to handler once the downloaded bitmap is cached.
     */
    private final int avatarMessageWhat = 1001001;

    /**
     * Only calls the superclass. It sets none of the fields (activity, code, enabledTabs) that the
     * building methods read.
     */
    public UserCenterView2(Activity activity) {
        super(activity);
    }

    /**
     * Stores the arguments, then requests the voucher count while a loading indicator is shown.
     * The panel content is built only in the success path of this request.
     */
    public UserCenterView2(Activity activity, String code, ArrayList<String> enabledTabs) {
        super(activity);

        this.activity = activity;
        this.code = code;
        this.enabledTabs = enabledTabs;

        // The request carries the common fields copied from CommonParams, plus the current user's
        // coreUser and sessionId taken from UserInfoManager.
        CmdVoucherInit.Params params = new CmdVoucherInit.Params();
        CommonUtils.copyFields(CommonParams.create(getContext()), params);
        params.coreUser = UserInfoManager.getUserInfo(getContext()).getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(getContext()).getSessionId();
        params.inputId = "1";

        BaseCommand<CmdVoucherInit.Params, CmdVoucherInit.Results> command = new CmdVoucherInit();
        // The indicator blocks the screen with the given loading text until the reply or the
        // failure arrives.
        command.setShowLoading(true);
        command.setLoadingContent("加载中...");

        command.execute(activity, params, new LoadCallback() {

            @Override
            public void onSuccess(Object result, String retData) {
                handleVoucherResult((CmdVoucherInit.Results) result, retData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String retData) {
                // A request failure shows the error message and finishes the host Activity, so the
                // panel is never built in that case.
                ToastUtil.showToast(activity, errorMessage);
                activity.finish();
            }

            // A reply code of "0" counts as success even when data is null; the stored voucher
            // count is then left as it was and init still runs. Any other code shows the server
            // message and finishes the Activity.
            public void handleVoucherResult(CmdVoucherInit.Results results, String retData) {
                if ("0".equals(results.code)) {
                    if (results.data != null) {
                        UserInfo userInfo = UserInfoManager.getUserInfo(getContext());
                        // Saved back through UserInfoManager, so the voucher column that
                        // buildUserInfo builds later shows this count.
                        userInfo.setVouchers(results.data.count);
                        UserInfoManager.setUserInfo(getContext(), userInfo);
                    }
                    init(activity);
                } else {
                    ToastUtil.showToast(activity, results.message);
                    activity.finish();
                }
            }
        });
    }

    /**
     * Labels for the user-page menu. init replaces index 0 when a phone is bound and index 1 when
     * a real name is set, and index 4 supplies the game-record page title.
     */
    private String[] names = {ResourceStrings.bindPhoneText, ResourceStrings.realNameText, ResourceStrings.changePasswordText, ResourceStrings.userMenuText, ResourceStrings.gameRecordText};
    /**
     * Known tab codes. Each index matches the order of the branches in buildContent and bindViews
     * and the corresponding tab field.
     */
    private String[] tabCodes = {"user", "gift", "msgs", "articles", "service", "forum", "welfare", "community"};

    /**
     * Runs after the voucher reply. It builds the backdrop and card, then calls buildContent,
     * attachListeners and bindViews in that order, because bindViews dereferences the tab fields
     * that buildContent creates.
     */
    @Override
    protected void init(Context context) {

        // User data is read only here, so the menu labels reflect the state at build time and do
        // not change while the panel stays open.
        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())) {
            names[1] = ResourceStrings.realNameDoneText;
        }

        if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getPhone())) {
            names[0] = ResourceStrings.changePhoneText;
        }

        // Fresh lists for this build; buildContent fills tabTexts and the page builders fill
        // tabContents.
        tabContents = new ArrayList<View>();
        tabTexts = new ArrayList<TextView>();

        // Full-size translucent backdrop, added first so it lies under the card. A tap on it asks
        // the host to close the panel through finishListener.
        LinearLayout backView = new LinearLayout(context);
        // Here and in the rest of the file, -1 is MATCH_PARENT and -2 is WRAP_CONTENT in the
        // layout parameter constructors.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        backView.setBackgroundColor(0x22000000);
        backView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finishListener.onFinish();
            }
        });
        addView(backView, params);

        // Card sized in dp through ResourceUtil2.getDip and centred in this view. Its horizontal
        // gravity centres any child that has no rule of its own.
        panel = new RelativeLayout(context);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2
                .getDip(context, 270));
        panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        // The empty listener makes the card clickable. Touches inside it that no child handles
        // then stop at the card instead of falling through to the backdrop beneath and closing the
        // panel.
        panel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });
        addView(panel, panelParams);

        // Rounded white backing that starts 20 dp below the card's top. It is added before the tab
        // bar and pages, so it is drawn beneath them.
        LinearLayout panelBackView = new LinearLayout(context);
        panelBackView.setBackground(ResourceUtil2
                .createSolidBackground(context, 0xFFFFFFFF, 10));
        RelativeLayout.LayoutParams panelBackViewParams = new RelativeLayout.LayoutParams(-1, -1);

        panelBackViewParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        panel.addView(panelBackView, panelBackViewParams);

        buildContent(context);
        attachListeners(context);
        bindViews(context);

    }

    /**
     * Builds the 38 dp tab bar across the top of the card, with one label for each recognised code
     * in enabledTabs, plus the close icon at its right end.
     */
    @Override
    protected void buildContent(Context context) {

        RelativeLayout tabLayout = new RelativeLayout(context);
        // This 38 dp height is also the top margin of every page, which keeps page content below
        // the tab bar.
        RelativeLayout.LayoutParams te = new RelativeLayout.LayoutParams(-1, ResourceUtil2.getDip(context, 38));
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        tabLayout.setBackground(ResourceUtil2.createCornerRadiiBackground(context,
                SdkThemeColors.getViewBgColor(),
                10, 10,
                0, 0));
        panel.addView(tabLayout, te);

        // Horizontal row indented 24 dp. Each tab is 40 dp wide with a 24 dp gap after it, so tab
        // n starts at 24 + (n − 1) × 64 dp; for example, the third tab starts at 152 dp.
        LinearLayout tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams ulp = new RelativeLayout.LayoutParams(-2, -1);
        ulp.setMargins(ResourceUtil2.getDip(context, 24), 0, 0, 0);
        tabLayout.addView(tabContainer, ulp);

        // Each code is compared with tabCodes in turn, so the order of enabledTabs sets the
        // display order. A code that matches nothing adds nothing. A repeated code adds a second
        // label and points the field at the newer one.
        for (int i = 0; i < enabledTabs.size(); i++) {

            if (enabledTabs.get(i).equals(tabCodes[0])) {
                userTab = new TextView(context);
                tabTexts.add(userTab);
                LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40),
                        -1);
                giftParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                userTab.setGravity(Gravity.CENTER_VERTICAL);
                userTab.setText(ResourceStrings.userTabText);

                applyTabStyle(userTab);

                userTab.setOnClickListener(this);
                tabContainer.addView(userTab, giftParams);
            } else if (enabledTabs.get(i).equals(tabCodes[1])) {
                giftTab = new TextView(context);
                tabTexts.add(giftTab);
                LinearLayout.LayoutParams giftParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40),
                        -1);
                giftParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                giftTab.setGravity(Gravity.CENTER_VERTICAL);
                giftTab.setText(ResourceStrings.giftTabText);

                applyTabStyle(giftTab);

                giftTab.setOnClickListener(this);
                tabContainer.addView(giftTab, giftParams);
            } else if (enabledTabs.get(i).equals(tabCodes[2])) {
                msgsTab = new TextView(context);
                tabTexts.add(msgsTab);
                LinearLayout.LayoutParams msgsParams = new LinearLayout.LayoutParams(
                        ResourceUtil2.getDip(context, 40), -1);
                msgsParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                msgsTab.setGravity(Gravity.CENTER_VERTICAL);
                msgsTab.setText(ResourceStrings.msgsTabText);

                applyTabStyle(msgsTab);

                msgsTab.setOnClickListener(this);
                tabContainer.addView(msgsTab, msgsParams);
            } else if (enabledTabs.get(i).equals(tabCodes[3])) {
                articlesTab = new TextView(context);

                tabTexts.add(articlesTab);

                LinearLayout.LayoutParams articlesParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context,
                        40), -1);
                articlesParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                articlesTab.setGravity(Gravity.CENTER_VERTICAL);
                articlesTab.setText(ResourceStrings.articlesTabText);

                applyTabStyle(articlesTab);

                articlesTab.setOnClickListener(this);
                tabContainer.addView(articlesTab, articlesParams);
            } else if (enabledTabs.get(i).equals(tabCodes[4])) {
                // The service label is wrapped in a RelativeLayout of the same 40 dp slot so the
                // red dot can overlay its top-right corner, 10 dp down and 8 dp in from the right.
                RelativeLayout temp = new RelativeLayout(context);

                LinearLayout.LayoutParams upperLayoutParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40), -1);
                upperLayoutParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                tabContainer.addView(temp, upperLayoutParams);

                serviceTab = new TextView(context);
                tabTexts.add(serviceTab);
                RelativeLayout.LayoutParams serviceTabParamsl = new RelativeLayout.LayoutParams(-1, -1);
                serviceTab.setGravity(Gravity.CENTER_VERTICAL);
                serviceTab.setText(ResourceStrings.serviceTabText);

                applyTabStyle(serviceTab);

                serviceTab.setOnClickListener(this);
                temp.addView(serviceTab, serviceTabParamsl);

                redDot = new View(context);
                RelativeLayout.LayoutParams redParams = new RelativeLayout.LayoutParams(
                        ResourceUtil2.getDip(context, 6), ResourceUtil2.getDip(context, 6));

                redParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                redParams.setMargins(0, ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 8), 0);
                redDot.setBackground(ResourceUtil2.createSolidBackground(context,
                        0xFFFE0001, 3));

                // The dot's initial state copies the shared flag; opening the service tab later
                // hides the dot.
                if (CustomMessageChecker.hasCustomMessage) {
                    redDot.setVisibility(View.VISIBLE);
                } else {
                    redDot.setVisibility(View.INVISIBLE);
                }

                temp.addView(redDot, redParams);
            } else if (enabledTabs.get(i).equals(tabCodes[5])) {
                forumTab = new TextView(context);
                tabTexts.add(forumTab);
                LinearLayout.LayoutParams forumParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40),
                        -1);
                forumParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                forumTab.setGravity(Gravity.CENTER_VERTICAL);
                forumTab.setText(ResourceStrings.forumTabText);

                applyTabStyle(forumTab);

                forumTab.setOnClickListener(this);
                tabContainer.addView(forumTab, forumParams);
            } else if (enabledTabs.get(i).equals(tabCodes[6])) {
                welfareTab = new TextView(context);
                tabTexts.add(welfareTab);
                LinearLayout.LayoutParams welfareParams = new LinearLayout.LayoutParams(
                        ResourceUtil2.getDip(context, 40), -1);
                welfareParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);
                welfareTab.setGravity(Gravity.CENTER_VERTICAL);
                welfareTab.setText(ResourceStrings.welfareTabText);

                applyTabStyle(welfareTab);

                welfareTab.setOnClickListener(this);
                tabContainer.addView(welfareTab, welfareParams);
            } else if (enabledTabs.get(i).equals(tabCodes[7])) {
                communityTab = new TextView(context);
                tabTexts.add(communityTab);
                LinearLayout.LayoutParams communityParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 40), -1);
                communityParams.setMargins(0, 0, ResourceUtil2.getDip(context, 24), 0);

                communityTab.setGravity(Gravity.CENTER_VERTICAL);
                communityTab.setText(ResourceStrings.communityTabText);

                applyTabStyle(communityTab);

                communityTab.setOnClickListener(this);
                tabContainer.addView(communityTab, communityParams);
            }

        }

        // The 30 dp close icon has 8 dp of padding on each side, leaving a 14 dp image inside a
        // larger touch area.
        ivClose = new ImageView(context);
        ivClose.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("close_4.png"));
        RelativeLayout.LayoutParams j = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
        j.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        j.addRule(RelativeLayout.CENTER_VERTICAL);

        j.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
        ivClose.setPadding(ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8));
        ivClose.setOnClickListener(this);
        ivClose.setContentDescription("user-info-image-close");

        tabLayout.addView(ivClose, j);
    }

    /**
     * 应用未选中Tab的文字样式：14sp，颜色随主题变化
     */
    private void applyTabStyle(TextView tab) {
        tab.setTextSize(14);
        if (SdkThemeColors.typeThemeColors == 5) {
            tab.setTextColor(0xFFB6F4C6);
        } else {
            tab.setTextColor(0xFFF4C6B7);
        }
    }

    /**
     * Highlights the tab named by code (18 sp, white) and builds its page. It dereferences the
     * matching tab field, so code must be one of the codes present in enabledTabs. A code outside
     * tabCodes highlights nothing and builds no page.
     */
    @Override
    protected void bindViews(Context context) {

        if (code.equals(tabCodes[0])) {
            userTab.setTextSize(18);
            userTab.setTextColor(0xFFFFFFFF);
            selectedTab = userTab;
            buildUserPage(activity);
        } else if (code.equals(tabCodes[1])) {
            giftTab.setTextSize(18);
            giftTab.setTextColor(0xFFFFFFFF);
            selectedTab = giftTab;
            loadGiftPage(context);
        } else if (code.equals(tabCodes[2])) {
            msgsTab.setTextSize(18);
            msgsTab.setTextColor(0xFFFFFFFF);
            selectedTab = msgsTab;
            loadMsgsPage(activity);
        } else if (code.equals(tabCodes[3])) {
            articlesTab.setTextSize(18);
            articlesTab.setTextColor(0xFFFFFFFF);
            selectedTab = articlesTab;
            loadArticlesPage(activity);
        } else if (code.equals(tabCodes[4])) {
            // Opening the panel directly on the service tab hides the red dot at once.
            redDot.setVisibility(View.INVISIBLE);
            serviceTab.setTextSize(18);
            serviceTab.setTextColor(0xFFFFFFFF);
            selectedTab = serviceTab;
            loadServicePage(context);
        } else if (code.equals(tabCodes[5])) {
            forumTab.setTextSize(18);
            forumTab.setTextColor(0xFFFFFFFF);
            selectedTab = forumTab;
            loadForumPage(context);
        } else if (code.equals(tabCodes[6])) {
            welfareTab.setTextSize(18);
            welfareTab.setTextColor(0xFFFFFFFF);
            selectedTab = welfareTab;
            loadWelfarePage(activity);
        } else if (code.equals(tabCodes[7])) {
            communityTab.setTextSize(18);
            communityTab.setTextColor(0xFFFFFFFF);
            selectedTab = communityTab;
            loadCommunityPage(activity);
        }
    }

    /**
     * Nothing to attach here; every listener is set while its view is built.
     */
    @Override
    protected void attachListeners(Context context) {

    }

    /**
     * Every tab switch follows the same steps. It ignores a click on the selected tab, reports the
     * click through TjUtils.clickEvent, restyles all labels and highlights the clicked one, and
     * hides every built page. It then shows the existing page or builds it; a freshly built page
     * is added visible. The close icon calls finishListener.
     */
    @Override
    public void onClick(View v) {
        if (v == userTab) {
            if (selectedTab != userTab) {
                TjUtils.clickEvent(activity, "gateway_page", 19);

                selectedTab = userTab;
                // Resetting every label first guarantees that only one tab is highlighted,
                // whichever tab was selected before.
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                userTab.setTextSize(18);
                userTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (userPageLayout != null) {
                    userPageLayout.setVisibility(View.VISIBLE);
                    // Only the user tab stores the current page in LocalStorageMain. buildUserPage
                    // writes the same value when it builds the page.
                    LocalStorageMain.getInstance(activity)
                            .putString(PrefKeys.currentPage, "user_page");
                } else {
                    buildUserPage(activity);
                }
            }
        } else if (v == giftTab) {
            if (selectedTab != giftTab) {
                TjUtils.clickEvent(activity, "gateway_page", 20);

                selectedTab = giftTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                giftTab.setTextSize(18);
                giftTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (giftWebView != null) {
                    giftWebView.setVisibility(View.VISIBLE);
                } else {
                    loadGiftPage(activity);
                }
            }
        } else if (v == msgsTab) {
            if (selectedTab != msgsTab) {
                TjUtils.clickEvent(activity, "gateway_page", 21);

                selectedTab = msgsTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                msgsTab.setTextSize(18);
                msgsTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (msgsWebView != null) {
                    msgsWebView.setVisibility(View.VISIBLE);
                } else {
                    loadMsgsPage(activity);
                }
            }
        } else if (v == serviceTab) {
            if (selectedTab != serviceTab) {
                // The service tab reports under the customer_service_page key; every other tab
                // reports under gateway_page.
                TjUtils.clickEvent(activity, "customer_service_page", 28);

                selectedTab = serviceTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                serviceTab.setTextSize(18);
                serviceTab.setTextColor(0xFFFFFFFF);
                // Opening the service tab also clears the shared unread flag, so a panel built
                // later starts with the dot hidden.
                redDot.setVisibility(View.INVISIBLE);
                CustomMessageChecker.hasCustomMessage = false;
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (serviceWebView != null) {
                    serviceWebView.setVisibility(View.VISIBLE);
                } else {
                    loadServicePage(activity);
                }
            }
        } else if (v == forumTab) {
            if (selectedTab != forumTab) {
                TjUtils.clickEvent(activity, "gateway_page", 23);

                selectedTab = forumTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                forumTab.setTextSize(18);
                forumTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (forumWebView != null) {
                    forumWebView.setVisibility(View.VISIBLE);
                } else {
                    loadForumPage(activity);
                }
            }
        } else if (v == welfareTab) {
            if (selectedTab != welfareTab) {
                TjUtils.clickEvent(activity, "gateway_page", 24);

                selectedTab = welfareTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                welfareTab.setTextSize(18);
                welfareTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (welfareWebView != null) {
                    welfareWebView.setVisibility(View.VISIBLE);
                } else {
                    loadWelfarePage(activity);
                }
            }
        } else if (v == articlesTab) {
            if (selectedTab != articlesTab) {
                TjUtils.clickEvent(activity, "gateway_page", 25);

                selectedTab = articlesTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                articlesTab.setTextSize(18);
                articlesTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (articlesWebView != null) {
                    articlesWebView.setVisibility(View.VISIBLE);
                } else {
                    loadArticlesPage(activity);
                }
            }
        } else if (v == communityTab) {
            if (selectedTab != communityTab) {
                TjUtils.clickEvent(activity, "gateway_page", 64);

                selectedTab = communityTab;
                for (TextView tab : tabTexts) {
                    applyTabStyle(tab);
                }
                communityTab.setTextSize(18);
                communityTab.setTextColor(0xFFFFFFFF);
                for (View content : tabContents) {
                    content.setVisibility(View.GONE);
                }
                if (communityWebView != null) {
                    communityWebView.setVisibility(View.VISIBLE);
                } else {
                    loadCommunityPage(activity);
                }
            }
        } else if (v == ivClose) {
            finishListener.onFinish();
        }
    }

    /**
     * Every page loader follows one pattern. It picks the URL (theme 5 has its own URL for gift,
     * messages and service), creates the SimpleWebView and registers it in tabContents. It then
     * adds the page full-size to the card with a 38 dp top margin and 10 dp bottom padding.
     */
    private void loadGiftPage(Context context) {
        if (SdkThemeColors.typeThemeColors == 5) {
            url = UrlConfig.giftUrlTheme5;
        } else {
            url = UrlConfig.giftUrl;
        }

        giftWebView = new SimpleWebView(activity, url);
        tabContents.add(giftWebView);
        RelativeLayout.LayoutParams giftParams = new RelativeLayout.LayoutParams(-1,
                -1);
        giftParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        giftWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
        panel.addView(giftWebView, giftParams);
    }

    private void loadMsgsPage(Activity activity) {
        if (SdkThemeColors.typeThemeColors == 5) {
            url = UrlConfig.msgsUrlTheme5;
        } else {
            url = UrlConfig.msgsUrl;
        }

        msgsWebView = new SimpleWebView(activity, url);
        tabContents.add(msgsWebView);
        RelativeLayout.LayoutParams msgsParams = new RelativeLayout.LayoutParams(-1,
                -1);
        msgsParams.setMargins(0, ResourceUtil2.getDip(activity, 38), 0, 0);
        msgsWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(activity, 10));
        panel.addView(msgsWebView, msgsParams);
    }

    /**
     * Articles, community and welfare use the same URL whatever theme is active.
     */
    private void loadArticlesPage(Activity activity) {
        url = UrlConfig.articlesUrl;

        articlesWebView = new SimpleWebView(activity, url);
        tabContents.add(articlesWebView);
        RelativeLayout.LayoutParams forumParams = new RelativeLayout.LayoutParams(-1,
                -1);
        forumParams.setMargins(0, ResourceUtil2.getDip(activity, 38), 0, 0);
        articlesWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(activity, 10));
        panel.addView(articlesWebView, forumParams);
    }

    private void loadCommunityPage(Activity activity) {
        url = UrlConfig.communityUrl;

        communityWebView = new SimpleWebView(activity, url);
        tabContents.add(communityWebView);
        RelativeLayout.LayoutParams forumParams = new RelativeLayout.LayoutParams(-1,
                -1);
        forumParams.setMargins(0, ResourceUtil2.getDip(activity, 38), 0, 0);
        communityWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(activity, 10));
        panel.addView(communityWebView, forumParams);
    }

    /**
     * The query hadTab=true is appended to whichever service URL the theme selects.
     */
    private void loadServicePage(Context context) {
        if (SdkThemeColors.typeThemeColors == 5) {
            url = UrlConfig.serviceUrlTheme5 + "?hadTab=true";
        } else {
            url = UrlConfig.serviceUrl + "?hadTab=true";
        }

        serviceWebView = new SimpleWebView(activity, url);
        tabContents.add(serviceWebView);
        RelativeLayout.LayoutParams serviceParams = new RelativeLayout.LayoutParams(-1,
                -1);
        serviceParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        serviceWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
        panel.addView(serviceWebView, serviceParams);
    }

    private void loadForumPage(Context context) {
        url = "";

        forumWebView = new SimpleWebView(activity, url);
        tabContents.add(forumWebView);
        RelativeLayout.LayoutParams forumParams = new RelativeLayout.LayoutParams(-1,
                -1);
        forumParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        forumWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
        panel.addView(forumWebView, forumParams);
    }

    private void loadWelfarePage(Activity activity) {
        url = UrlConfig.welfareUrl;

        welfareWebView = new SimpleWebView(activity, url);
        tabContents.add(welfareWebView);
        RelativeLayout.LayoutParams forumParams = new RelativeLayout.LayoutParams(-1,
                -1);
        forumParams.setMargins(0, ResourceUtil2.getDip(activity, 38), 0, 0);
        welfareWebView.setPadding(0, 0, 0, ResourceUtil2.getDip(activity, 10));
        panel.addView(welfareWebView, forumParams);
    }

    /**
     * Builds the native user page: profile and wallet on the left half, the menu on the right
     * half. It then fetches the marquee text asynchronously and records user_page as the current
     * page.
     */
    private void buildUserPage(Context context) {
        userPageLayout = new RelativeLayout(context);
        tabContents.add(userPageLayout);
        RelativeLayout.LayoutParams userPageParams = new RelativeLayout.LayoutParams(-1, -1);
        userPageParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        panel.addView(userPageLayout, userPageParams);

        // Zero-size anchor with id 135 at the horizontal centre. The left block uses LEFT_OF and
        // the menu uses RIGHT_OF against it, which splits the page into two halves. No other child
        // of userPageLayout may reuse this id.
        View cutView = new View(context);
        RelativeLayout.LayoutParams cutViewParams = new RelativeLayout.LayoutParams(
                0, 0);
        cutViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        cutView.setId(135);
        userPageLayout.addView(cutView, cutViewParams);

        RelativeLayout backView = new RelativeLayout(context);
        RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
                -1, -1);
        backViewParams.addRule(RelativeLayout.LEFT_OF, 135);
        backViewParams.setMargins(ResourceUtil2.getDip(context, 10), 0,
                ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 5));

        backView.setBackgroundColor(0xFFFFFFFF);
        userPageLayout.addView(backView, backViewParams);

        // A 10 dp grey strip across the centre covers the seam between the two halves.
        View dividingLine = new View(context);
        RelativeLayout.LayoutParams dividingLienParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 10), -1);
        dividingLienParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dividingLienParams.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
        dividingLine.setBackgroundColor(Color.parseColor("#f5f5f5"));
        userPageLayout.addView(dividingLine, dividingLienParams);

        // buildMenu receives the whole user page as its parent and places itself to the right of
        // the anchor.
        buildMenu(context, userPageLayout);

        buildUserInfo(context, backView);

        // The marquee request uses the same common parameters and credentials as the voucher
        // request, with postType 4.
        CmdMarqueeText.Params params = new CmdMarqueeText.Params();
        CommonUtils.copyFields(CommonParams.create(context), params);
        params.coreUser = UserInfoManager.getUserInfo(context)
                .getCoreUser();
        params.sessionId = UserInfoManager.getUserInfo(context)
                .getSessionId();
        params.postType = "4";
        new CmdMarqueeText().execute(context, params, new LoadCallback() {

            @Override
            public void onSuccess(Object result, String retData) {
                handleMarqueeResult((CmdMarqueeText.Results) result, retData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage,
                                  String retData) {
                DebugLog.logDebug("Constants.SEND_MSG" + errorMessage);
            }

            // Only the first entry of marqueeUserList is used. Its content is Base64-decoded,
            // turned into a String with the platform default charset, and HTML-unescaped. Any
            // exception, including one from an empty list, is caught and printed and leaves the
            // page without a bar. An empty decoded text also builds no bar.
            public void handleMarqueeResult(CmdMarqueeText.Results results, String retData) {
                if ("0".equals(results.code) && results.data != null) {
                    try {
                        if (results.data.marqueeUserList != null) {
                            String marqueeText = new String(
                                    android.util.Base64.decode(
                                            results.data.marqueeUserList
                                                    .get(0).content
                                                    .getBytes("UTF-8"),
                                            android.util.Base64.NO_WRAP));
                            marqueeText = StringEscapeUtils.unescapeHtml(marqueeText);
                            // Written to the field because buildMarqueeBar reads the text from
                            // there.
                            UserCenterView2.this.marqueeText = marqueeText;
                            if (!TextUtils.isEmpty(UserCenterView2.this.marqueeText)) {
                                buildMarqueeBar();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DebugLog.logDebug("showUserInfo = " + results.message);
                }
            }
        });
        LocalStorageMain.getInstance(context)
                .putString(PrefKeys.currentPage, "user_page");

    }

    /**
     * Adds a 26 dp yellow strip at the top of the user page holding an icon, the scrolling text
     * (weight 1, filling the remaining width) and a close icon. This only builds the bar;
     * scrolling starts when showMarquee is called.
     */
    private void buildMarqueeBar() {
        marqueeBar = new LinearLayout(activity);

        LinearLayout.LayoutParams marqueeParams = new LinearLayout.LayoutParams(-1,
                ResourceUtil2.getDip(activity, 26));
        marqueeBar.setOrientation(LinearLayout.HORIZONTAL);
        marqueeBar.setGravity(Gravity.CENTER_VERTICAL);
        marqueeBar.setBackgroundColor(0xFFFDF279);
        userPageLayout.addView(marqueeBar, marqueeParams);

        ImageView radio = new ImageView(activity);
        radio.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("radio.png"));
        LinearLayout.LayoutParams ra = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(activity, 26),
                ResourceUtil2.getDip(activity, 26));
        ra.setMargins(ResourceUtil2.getDip(activity, 6), 0,
                ResourceUtil2.getDip(activity, 6), 0);
        radio.setPadding(ResourceUtil2.getDip(activity, 2),
                ResourceUtil2.getDip(activity, 2),
                ResourceUtil2.getDip(activity, 2),
                ResourceUtil2.getDip(activity, 2));

        marqueeBar.addView(radio, ra);

        // Zero width with weight 1 lets the marquee take whatever width the two 26 dp icons and
        // their margins leave.
        marqueeView = new MarqueeView(getContext());
        LinearLayout.LayoutParams mp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        marqueeView.setGravity(Gravity.CENTER_VERTICAL);
        marqueeView.setLayoutParams(mp);

        marqueeView.getContentView().setText(marqueeText);

        marqueeBar.addView(marqueeView);

        ImageView close = new ImageView(activity);
        close.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("close_3.png"));
        LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(
                ResourceUtil2.getDip(activity, 26),
                ResourceUtil2.getDip(activity, 26));
        cp.setMargins(ResourceUtil2.getDip(activity, 6), 0,
                ResourceUtil2.getDip(activity, 10), 0);
        close.setPadding(ResourceUtil2.getDip(activity, 8),
                ResourceUtil2.getDip(activity, 8), ResourceUtil2.getDip(activity, 8),
                ResourceUtil2.getDip(activity, 8));
        // Closing detaches the bar for good and nulls the field, so later showMarquee or
        // hideMarquee calls do nothing.
        close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                marqueeBar.setVisibility(View.GONE);
                userPageLayout.removeView(marqueeBar);
                marqueeBar = null;
            }
        });

        marqueeBar.addView(close, cp);
    }

    /**
     * Stacks the avatar (id 101), the name (id 99, below 101), the account line (id 136, below 99)
     * and the wallet row (below 136), centred in the left block. The BELOW rules depend on these
     * ids staying distinct within info.
     */
    private void buildUserInfo(final Context context, RelativeLayout backView) {

        RelativeLayout info = new RelativeLayout(context);
        RelativeLayout.LayoutParams infoParams = new RelativeLayout.LayoutParams(-1, -2);
        infoParams.setMargins(0, ResourceUtil2.getDip(context, 16), 0, 0);
        backView.addView(info, infoParams);

        avatarView = new AvatarView(getContext());
        avatarView.setId(101);

        // Avatar source, in order: the default icon when the user has no head-icon URL; otherwise
        // the bitmap already cached in FloatBoxManager; otherwise a download through loadAvatar
        // that fills the view in later.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getHeadIcon())) {
            Drawable avatarDrawable = ResourceUtil2
                    .loadClasspathDrawable("default_account_icon.png");
            avatarView.setImageDrawable(avatarDrawable);
        } else {
            if (FloatBoxManager.cachedBitmap != null) {
                avatarView.setImageBitmap(FloatBoxManager.cachedBitmap);
            } else {
                loadAvatar(UserInfoManager.getUserInfo(getContext()).getHeadIcon());
            }
        }

        RelativeLayout.LayoutParams avatarViewParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 68), ResourceUtil2.getDip(getContext(), 68));
        avatarViewParams.setMargins(0, ResourceUtil2.getDip(getContext(), 5), 0,
                ResourceUtil2.getDip(getContext(), 10));
        avatarViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        info.addView(avatarView, avatarViewParams);

        nicknameText = new TextView(context);
        nicknameText.setId(99);
        RelativeLayout.LayoutParams nicknameTextParams = new RelativeLayout.LayoutParams(
                -2, -2);
        nicknameTextParams.setMargins(0, 0, 0,
                ResourceUtil2.getDip(getContext(), 5));
        nicknameTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nicknameTextParams.addRule(RelativeLayout.BELOW, 101);
        nicknameText.setTextSize(14);
        nicknameText.setTextColor(0xFF343434);
        // The name line falls back to the login account when no nickname is set.
        if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getNickname())) {
            nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getLoginAccount());
        } else {
            nicknameText.setText(UserInfoManager.getUserInfo(getContext()).getNickname());
        }

        info.addView(nicknameText, nicknameTextParams);

        accountText = new TextView(context);
        accountText.setId(136);
        RelativeLayout.LayoutParams accountTextParams = new RelativeLayout.LayoutParams(
                -2, -2);
        accountTextParams.setMargins(0,
                ResourceUtil2.getDip(getContext(), 5),
                0,
                ResourceUtil2.getDip(getContext(), 15));
        accountTextParams.addRule(RelativeLayout.BELOW, 99);
        accountTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        accountText.setTextSize(10);
        accountText.setTextColor(0xFF676968);
        accountText.setSingleLine(true);
        String userName = "账号 : "
                + UserInfoManager.getUserInfo(getContext()).getLoginAccount();
        // An account flagged needContact gets an edit suffix and a tap that opens the
        // correlation_account screen with request code 1211. The Activity cast holds because
        // buildUserPage is always called with the activity field. Without the flag, the line has
        // no click listener.
        if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
            userName = userName + "（编辑账号）";
            accountText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "correlation_account");
                    ((Activity) context).startActivityForResult(intent, 1211);
                }
            });
        }

        accountText.setText(userName);

        info.addView(accountText, accountTextParams);

        // Holds up to three equal columns (width 0, weight 1), each shown only when its
        // FloatBoxManager parameter is "1". A 0.5 by 30 dp separator precedes a column only if an
        // earlier column is shown. For example, with points and vouchers on and wangyoubi off, the
        // row is: points, separator, vouchers.
        LinearLayout walletHorizontalLayout = new LinearLayout(context);
        walletHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams walletParams = new RelativeLayout.LayoutParams(
                -1, -1);

        walletParams.addRule(RelativeLayout.BELOW, 136);
        info.addView(walletHorizontalLayout, walletParams);

        // 是否显示旺柚币
        if ("1".equals(FloatBoxManager.getParams(context).wangyoubi)) {
            LinearLayout mWangyoubiLayout = new LinearLayout(context);
            mWangyoubiLayout.setGravity(14);
            mWangyoubiLayout.setOrientation(LinearLayout.VERTICAL);
            walletHorizontalLayout.addView(mWangyoubiLayout, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mWangyoubiLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TjUtils.clickEvent(context, "user_page", 51);
                    GuideInstallManager.getInstance().setViewId(7);
                    WjyJumper.openWjyHome(activity);
                }
            });

            TextView mWangyoubiCountText = new TextView(context);
            LinearLayout.LayoutParams countTextParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mWangyoubiCountText.setGravity(Gravity.CENTER);
            mWangyoubiCountText.setTextColor(0xFF000000);
            mWangyoubiCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // A missing balance counts as 0. The figure passes through formatCount and then
            // Html.fromHtml, so the unit markup added for large values is rendered.
            mWangyoubiCountText
                    .setText(Html
                            .fromHtml(formatCount(Integer
                                    .parseInt(TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getWybDollars()) ? "0" : UserInfoManager.getUserInfo(getContext()).getWybDollars()))));
            mWangyoubiLayout.addView(mWangyoubiCountText, countTextParams);

            TextView mWangyoubiText = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mWangyoubiText.setText("万游币");
            mWangyoubiText.setGravity(Gravity.CENTER);
            mWangyoubiText.setTextColor(0xFF888888);
            mWangyoubiText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mWangyoubiLayout.addView(mWangyoubiText, textParams);
        }

        // 是否显示积分
        if ("1".equals(FloatBoxManager.getParams(context).points)) {
            // Points get a separator only when the wangyoubi column is already in the row to its
            // left.
            if ("1".equals(FloatBoxManager.getParams(context).wangyoubi)) {
                View separator = new View(context);
                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                        ResourceUtil2.getDip(context, 0.5f),
                        ResourceUtil2.getDip(context, 30));

                separator.setBackgroundColor(0xFF888888);
                walletHorizontalLayout.addView(separator, separatorParams);
            }

            LinearLayout mPointsLayout = new LinearLayout(context);
            mPointsLayout.setGravity(14);
            mPointsLayout.setOrientation(LinearLayout.VERTICAL);
            walletHorizontalLayout.addView(mPointsLayout, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mPointsLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TjUtils.clickEvent(context, "user_page", 52);
                    GuideInstallManager.getInstance().setViewId(7);
                    WjyJumper.openWjyPage(activity);
                }
            });

            TextView mPointsCountText = new TextView(context);
            LinearLayout.LayoutParams countTextParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPointsCountText.setGravity(Gravity.CENTER);
            mPointsCountText.setTextColor(0xFF000000);
            mPointsCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The score is an int that is converted to text and parsed back, so the figure shown
            // is just the score passed through formatCount.
            mPointsCountText
                    .setText(Html
                            .fromHtml(formatCount(Integer
                                    .parseInt(UserInfoManager.getUserInfo(getContext()).getScore() == 0 ? "0"
                                            : String.valueOf(UserInfoManager.getUserInfo(getContext()).getScore())))));
            mPointsLayout.addView(mPointsCountText, countTextParams);

            TextView mPointsText = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPointsText.setText("积分");
            mPointsText.setGravity(Gravity.CENTER);
            mPointsText.setTextColor(0xFF888888);
            mPointsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mPointsLayout.addView(mPointsText, textParams);
        }

        // 是否显示代金卷
        if ("1".equals(FloatBoxManager.getParams(context).vouchers)) {
            // Vouchers get a separator when either earlier column is present.
            if ("1".equals(FloatBoxManager.getParams(context).wangyoubi)
                    || "1".equals(FloatBoxManager.getParams(context).points)) {
                View separator = new View(context);
                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
                        ResourceUtil2.getDip(context, 0.5f),
                        ResourceUtil2.getDip(context, 30));

                separator.setBackgroundColor(0xFF888888);
                walletHorizontalLayout.addView(separator, separatorParams);
            }

            LinearLayout mSpecialCoinLayout = new LinearLayout(context);
            mSpecialCoinLayout.setGravity(14);
            mSpecialCoinLayout.setOrientation(LinearLayout.VERTICAL);
            walletHorizontalLayout.addView(mSpecialCoinLayout, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1));
            // Opens OtherActivity as an inside_webview screen on UrlConfig.vouchersUrl, with
            // is_show false and a fixed title.
            mSpecialCoinLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TjUtils.clickEvent(context, "user_page", 53);
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "inside_webview");
                    intent.putExtra("url", UrlConfig.vouchersUrl);
                    intent.putExtra("is_show", false);
                    intent.putExtra("title", "代金劵");
                    context.startActivity(intent);
                }
            });

            TextView mSpecialCoinCountText = new TextView(context);
            LinearLayout.LayoutParams countTextParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSpecialCoinCountText.setGravity(Gravity.CENTER);
            mSpecialCoinCountText.setTextColor(0xFF000000);
            mSpecialCoinCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // This is the count stored by the constructor's voucher request, shown as 0 when
            // empty.
            mSpecialCoinCountText
                    .setText(Html
                            .fromHtml(formatCount(Integer
                                    .parseInt(TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getVouchers()) ? "0" : UserInfoManager.getUserInfo(getContext()).getVouchers()))));
            mSpecialCoinLayout.addView(mSpecialCoinCountText, countTextParams);

            TextView mSpecialCoinText = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mSpecialCoinText.setGravity(14);
            mSpecialCoinText.setText("代金券");
            mSpecialCoinText.setGravity(Gravity.CENTER);
            mSpecialCoinText.setTextColor(0xFF888888);
            mSpecialCoinText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            mSpecialCoinLayout.addView(mSpecialCoinText, textParams);
        }
    }

    /**
     * Builds the menu column to the right of the centre anchor. It holds an optional game-record
     * row (when gameRecord is "1"), then the password, phone, real-name and account-switch rows.
     * Each row has weight 1, so spare height is shared equally, and 1 dp grey lines separate the
     * rows.
     */
    private void buildMenu(final Context context, RelativeLayout backView) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams mp = new RelativeLayout.LayoutParams(-1, -1);
        mp.setMargins(ResourceUtil2.getDip(context, 10), 0,
                ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 1));
        mp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mp.addRule(RelativeLayout.RIGHT_OF, 135);
        menu.setGravity(Gravity.CENTER_VERTICAL);
        backView.addView(menu, mp);

        if ("1".equals(FloatBoxManager.getParams(context).gameRecord)) {
            RelativeLayout updatePwd = new RelativeLayout(context);
            LinearLayout.LayoutParams upParams = new LinearLayout.LayoutParams(-1,
                    -2, 1);
            upParams.setMargins(0, 0, 0,
                    ResourceUtil2.getDip(context, 1));
            updatePwd.setBackgroundColor(Color.WHITE);
            updatePwd.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5),
                    0, ResourceUtil2.getDip(context, 5));
            updatePwd.setGravity(Gravity.CENTER_VERTICAL);
            updatePwd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    TjUtils.clickEvent(context, "user_page", 49);
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "inside_webview");

                    // Theme 5 has its own game-record URL; the page title comes from names[4].
                    if (SdkThemeColors.typeThemeColors == 5) {
                        intent.putExtra(IntentExtras.URL, UrlConfig.gameRecordUrlTheme5);
                    } else {
                        intent.putExtra(IntentExtras.URL, UrlConfig.gameRecordUrl);
                    }

                    intent.putExtra(IntentExtras.IS_SHOW, false);
                    intent.putExtra(IntentExtras.TITLE, names[4]);
                    context.startActivity(intent);
                }
            });
            menu.addView(updatePwd, upParams);

            ImageView rImageView = new ImageView(context);
            Drawable rDrawable = ResourceUtil2.loadClasspathDrawable("game_record.png");
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
            rImageView.setImageDrawable(rDrawable);
            rp.addRule(RelativeLayout.CENTER_VERTICAL);
            rImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            updatePwd.addView(rImageView, rp);

            ImageView ru = new ImageView(context);
            RelativeLayout.LayoutParams ru2 = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(getContext(), 12), ResourceUtil2.getDip(getContext(), 12));
            ru2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ru2.addRule(RelativeLayout.CENTER_VERTICAL);
            ru2.setMargins(0, 0,
                    ResourceUtil2.getDip(getContext(), 4), 0);
            ru.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go.png"));
            updatePwd.addView(ru, ru2);

            TextView tv = new TextView(context);
            RelativeLayout.LayoutParams rp2 = new RelativeLayout.LayoutParams(-1, -2);
            rp2.setMargins(ResourceUtil2.getDip(getContext(), 50), 0,
                    ResourceUtil2.getDip(getContext(), 16), 0);
            rp2.addRule(RelativeLayout.CENTER_VERTICAL);
            tv.setText(ResourceStrings.gameRecordText);
            tv.setTextSize(13);
            tv.setTextColor(0xFF333333);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            updatePwd.addView(tv, rp2);

            View line = new View(context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,
                    ResourceUtil2.getDip(context, 1));
            line.setBackgroundColor(Color.parseColor("#f5f5f5"));
            menu.addView(line, lp);
        }

        RelativeLayout r2 = new RelativeLayout(context);
        LinearLayout.LayoutParams r2p = new LinearLayout.LayoutParams(-1, -2,
                1);
        r2p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
        r2.setGravity(Gravity.CENTER_VERTICAL);
        r2.setBackgroundColor(Color.WHITE);
        r2.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5),
                0, ResourceUtil2.getDip(context, 5));
        r2.setGravity(Gravity.CENTER_VERTICAL);
        menu.addView(r2, r2p);
        r2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                TjUtils.clickEvent(context, "user_page", 48);
                Intent intent = new Intent(getContext(),
                        OtherActivity.class);
                intent.putExtra("type", "change_password");
                // PASSWORD_TYPE tells the password screen which case applies. It is 1 when the
                // account needs contact and has no coin password, 2 when it needs contact and has
                // one, and 4 for every other account.
                if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
                    if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext())
                            .getCoinPassword())) {
                        intent.putExtra(IntentExtras.PASSWORD_TYPE, 1);
                    } else {
                        intent.putExtra(IntentExtras.PASSWORD_TYPE, 2);
                    }

                } else {
                    intent.putExtra(IntentExtras.PASSWORD_TYPE, 4);
                }

                context.startActivity(intent);
            }
        });
        ImageView r2iIV = new ImageView(context);
        Drawable r2D = ResourceUtil2.loadClasspathDrawable("password_alter.png");
        RelativeLayout.LayoutParams r2p2 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
        r2p2.addRule(RelativeLayout.CENTER_VERTICAL);
        r2iIV.setImageDrawable(r2D);
        r2iIV.setScaleType(ImageView.ScaleType.FIT_XY);
        r2.addView(r2iIV, r2p2);

        ImageView r2RightIvImageView = new ImageView(context);
        RelativeLayout.LayoutParams r2ip = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 12), ResourceUtil2.getDip(getContext(), 12));
        r2ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r2ip.addRule(RelativeLayout.CENTER_VERTICAL);

        r2ip.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 4), 0);
        r2RightIvImageView.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go.png"));
        r2.addView(r2RightIvImageView, r2ip);

        TextView r2TextView = new TextView(context);
        RelativeLayout.LayoutParams r2tp = new RelativeLayout.LayoutParams(-1, -2);
        r2tp.setMargins(ResourceUtil2.getDip(getContext(), 50), 0,
                ResourceUtil2.getDip(getContext(), 16), 0);
        r2tp.addRule(RelativeLayout.CENTER_VERTICAL);
        r2TextView.setText(ResourceStrings.changePasswordText);
        r2TextView.setTextSize(13);
        r2TextView.setTextColor(0xFF333333);
        r2TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        r2.addView(r2TextView, r2tp);

        View line1 = new View(context);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(-1,
                ResourceUtil2.getDip(context, 1));

        line1.setBackgroundColor(Color.parseColor("#f5f5f5"));
        menu.addView(line1, lineParams);

        RelativeLayout r3 = new RelativeLayout(context);
        LinearLayout.LayoutParams r3p = new LinearLayout.LayoutParams(-1, -2,
                1);
        r3p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
        r3.setGravity(Gravity.CENTER_VERTICAL);
        r3.setBackgroundColor(Color.WHITE);
        r3.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5),
                0, ResourceUtil2.getDip(context, 5));
        r3.setGravity(Gravity.CENTER_VERTICAL);
        r3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TjUtils.clickEvent(context, "user_page", 47);
                // The phone row has three outcomes. With no phone bound it opens
                // certification_phone (request 1000). A bound phone on a needContact account shows
                // the bind dialog. Any other bound phone opens unbunding_phone (request 1213).
                // Results come back through the host Activity's onActivityResult.
                if (TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getPhone())) {
                    Intent intent = new Intent(getContext(),
                            OtherActivity.class);
                    intent.putExtra("type", "certification_phone");
                    ((Activity) context).startActivityForResult(intent, 1000);
                } else {
                    if (UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
                        // The dialog is built once and added full-size over this whole view; later
                        // taps only make it visible again. Confirming opens correlation_account
                        // (request 1211) and hides the dialog; its finish callback just hides it.
                        if (bindDialog == null) {
                            bindDialog = new ConfirmDialog(context,
                                    new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(context,
                                                    OtherActivity.class);
                                            intent.putExtra("type", "correlation_account");
                                            ((Activity) context).startActivityForResult(intent, 1211);
                                            bindDialog.setVisibility(View.GONE);
                                        }
                                    });
                            bindDialog.setCallback(new FinishCallback() {

                                @Override
                                public void onFinish() {
                                    bindDialog.setVisibility(View.GONE);
                                }
                            });
                            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(-1, -1);
                            UserCenterView2.this.addView(bindDialog, dialogParams);
                        } else {
                            bindDialog.setVisibility(View.VISIBLE);
                        }
                    } else if (!UserInfoManager.getUserInfo(getContext()).getNeedContact()) {
                        Intent intent = new Intent(context,
                                OtherActivity.class);
                        intent.putExtra("type", "unbunding_phone");
                        ((Activity) context).startActivityForResult(intent, 1213);
                    }

                }
            }
        });
        menu.addView(r3, r3p);
        ImageView r3iIV = new ImageView(context);
        Drawable r3D = ResourceUtil2.loadClasspathDrawable("phone_bundle.png");
        RelativeLayout.LayoutParams r3p2 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
        r3p2.addRule(RelativeLayout.CENTER_VERTICAL);
        r3iIV.setImageDrawable(r3D);
        r3iIV.setScaleType(ImageView.ScaleType.FIT_XY);
        r3.addView(r3iIV, r3p2);

        ImageView r3RightIvImageView = new ImageView(context);
        RelativeLayout.LayoutParams r3ip = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 12),
                ResourceUtil2.getDip(getContext(), 12));
        r3ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r3ip.addRule(RelativeLayout.CENTER_VERTICAL);
        r3ip.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 4), 0);
        r3RightIvImageView.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go.png"));
        r3.addView(r3RightIvImageView, r3ip);

        TextView r3TextView = new TextView(context);
        RelativeLayout.LayoutParams rp3tp = new RelativeLayout.LayoutParams(-1,
                -2);
        rp3tp.setMargins(ResourceUtil2.getDip(getContext(), 50), 0,
                ResourceUtil2.getDip(getContext(), 16), 0);
        rp3tp.addRule(RelativeLayout.CENTER_VERTICAL);
        // init switched names[0] when a phone is bound, so the label matches the action this row
        // will take.
        r3TextView.setText(names[0]);
        r3TextView.setTextSize(13);
        r3TextView.setTextColor(0xFF333333);
        r3TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        r3.addView(r3TextView, rp3tp);

        View line2 = new View(context);
        RelativeLayout.LayoutParams ln = new RelativeLayout.LayoutParams(-1,
                ResourceUtil2.getDip(context, 1));

        line2.setBackgroundColor(Color.parseColor("#f5f5f5"));
        menu.addView(line2, ln);

        RelativeLayout r4 = new RelativeLayout(context);
        LinearLayout.LayoutParams r4p = new LinearLayout.LayoutParams(-1, -2,
                1);
        r4p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
        r4.setGravity(Gravity.CENTER_VERTICAL);
        r4.setBackgroundColor(Color.WHITE);
        r4.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5),
                0, ResourceUtil2.getDip(context, 5));
        r4.setGravity(Gravity.CENTER_VERTICAL);
        r4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TjUtils.clickEvent(context, "user_page", 50);
                // With a real name on record, the info screen opens directly; otherwise the
                // real-name form opens for a result with request code 1212.
                if (!TextUtils.isEmpty(UserInfoManager.getUserInfo(getContext()).getRealName())) {
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "real_name_info");
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, OtherActivity.class);
                    intent.putExtra("type", "real_name");
                    ((Activity) context).startActivityForResult(intent,
                            1212);
                }
            }
        });

        menu.addView(r4, r4p);

        ImageView r4IV = new ImageView(context);
        Drawable r4D = ResourceUtil2.loadClasspathDrawable("real_name.png");
        RelativeLayout.LayoutParams rp4 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
        rp4.addRule(RelativeLayout.CENTER_VERTICAL);
        r4IV.setImageDrawable(r4D);
        r4IV.setScaleType(ImageView.ScaleType.FIT_XY);
        r4.addView(r4IV, rp4);
        // 10 dp red circle placed 20 dp from the right edge, so it sits left of the 12 dp arrow.
        // updateCertBadge sets its initial visibility right after it is added.
        certBadge = new ImageView(context);
        RelativeLayout.LayoutParams certBadgeParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 10), ResourceUtil2.getDip(getContext(), 10));
        certBadgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        certBadgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        certBadgeParams.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 20), 0);
        GradientDrawable badgeBackground = ResourceUtil2.createSolidBackground(
                getContext(), 0xFFFF0000,
                ResourceUtil2.getDip(getContext(), 5));
        certBadge.setImageDrawable(badgeBackground);
        r4.addView(certBadge, certBadgeParams);
        updateCertBadge();

        ImageView r4RightIvImageView = new ImageView(context);
        RelativeLayout.LayoutParams r4ip = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 12),
                ResourceUtil2.getDip(getContext(), 12));
        r4ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r4ip.addRule(RelativeLayout.CENTER_VERTICAL);
        r4ip.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 4), 0);
        r4RightIvImageView.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go.png"));
        r4.addView(r4RightIvImageView, r4ip);

        TextView r4TextView = new TextView(context);
        RelativeLayout.LayoutParams rp4tp = new RelativeLayout.LayoutParams(-1,
                -2);
        rp4tp.setMargins(ResourceUtil2.getDip(getContext(), 50), 0,
                ResourceUtil2.getDip(getContext(), 16), 0);
        rp4tp.addRule(RelativeLayout.CENTER_VERTICAL);
        r4TextView.setText(ResourceStrings.realNameMenuText);
        r4TextView.setTextSize(13);
        r4TextView.setTextColor(0xFF333333);
        r4TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        r4.addView(r4TextView, rp4tp);

        View line3 = new View(context);
        RelativeLayout.LayoutParams lineParams3 = new RelativeLayout.LayoutParams(-1,
                ResourceUtil2.getDip(context, 1));

        line3.setBackgroundColor(Color.parseColor("#f5f5f5"));
        menu.addView(line3, lineParams3);

        RelativeLayout r5 = new RelativeLayout(context);
        LinearLayout.LayoutParams r5p = new LinearLayout.LayoutParams(-1, -2,
                1);
        r5p.setMargins(0, 0, 0, ResourceUtil2.getDip(context, 1));
        r5.setBackgroundColor(Color.WHITE);
        r5.setPadding(ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 5),
                0, ResourceUtil2.getDip(context, 5));
        r5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TjUtils.clickEvent(context, "user_page", 46);
                // A new AccountSwitchDialog is created on every tap; the cast relies on context
                // being the host Activity.
                AccountSwitchDialog dialog = new AccountSwitchDialog((Activity)context);
                dialog.show();
            }
        });
        menu.addView(r5, r5p);

        ImageView r5IV = new ImageView(context);
        Drawable r5D = ResourceUtil2.loadClasspathDrawable("icon_account_logout.png");
        RelativeLayout.LayoutParams r5p2 = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 25), ResourceUtil2.getDip(getContext(), 25));
        r5p2.addRule(RelativeLayout.CENTER_VERTICAL);
        r5IV.setScaleType(ImageView.ScaleType.FIT_XY);
        r5IV.setImageDrawable(r5D);
        r5.addView(r5IV, r5p2);

        ImageView r5RightIvImageView = new ImageView(context);
        RelativeLayout.LayoutParams r5ip = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 12),
                ResourceUtil2.getDip(getContext(), 12));
        r5ip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        r5ip.addRule(RelativeLayout.CENTER_VERTICAL);

        r5ip.setMargins(0, 0, ResourceUtil2.getDip(getContext(), 4), 0);
        r5RightIvImageView.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go.png"));
        r5.addView(r5RightIvImageView, r5ip);

        TextView r5TextView = new TextView(context);
        RelativeLayout.LayoutParams r5tp = new RelativeLayout.LayoutParams(-1, -2);
        r5tp.setMargins(ResourceUtil2.getDip(getContext(), 50), 0,
                ResourceUtil2.getDip(getContext(), 16), 0);
        r5TextView.setText(ResourceStrings.switchAccountText);
        r5tp.addRule(RelativeLayout.CENTER_VERTICAL);
        r5TextView.setTextSize(13);
        r5TextView.setTextColor(0xFF333333);
        r5TextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        r5.addView(r5TextView, r5tp);
    }

    /**
     * Counts below 10000 are returned as plain digits. Larger counts are divided by 10000, rounded
     * half-up to two decimals, and followed by small grey unit markup. For example, 12345 gives
     * 1.2345, which rounds to 1.23. 15000 gives 1.5, printed as "1.5" because doubleValue drops
     * the trailing zero.
     */
    public String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            return String.valueOf(new BigDecimal(count / 10000.0).setScale(2,
                    BigDecimal.ROUND_HALF_UP).doubleValue())
                    + "<font color='#D3D3D3'><small>(万)</small></font>";
        }
    }

    /**
     * Shows the given name both as the account line (after the account prefix) and as the
     * nickname. The null checks make it do nothing for views not built yet, such as before the
     * user page exists.
     */
    public void setAccountInfo(String accountName) {
        if (accountText != null) {
            accountText.setText(ResourceStrings.accountPrefixText + accountName);
            // Applied after any listener was set, so the edit tap added in buildUserInfo stops
            // responding.
            accountText.setClickable(false);
        }

        if (nicknameText != null) {
            nicknameText.setText(accountName);
        }
    }

    /**
     * Downloads the head icon with BitmapLoadTask. A bitmap is stored in
     * FloatBoxManager.cachedBitmap, which later panels reuse without downloading, and reaches the
     * view through handler. A null bitmap restores the default icon directly in the callback. A
     * failure is only logged.
     */
    private void loadAvatar(final String url) {
        new BitmapLoadTask(activity, null, new LoadCallback() {

            @Override
            public void onSuccess(Object result, String retData) {
                handleBitmap((Bitmap) result, retData);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage,
                                  String retData) {
                DebugLog.logDebug("getImage" + errorMessage);
            }

            public void handleBitmap(Bitmap bitmap, String retData) {
                if (bitmap != null) {
                    FloatBoxManager.cachedBitmap = bitmap;
                    // The view is not updated here; the message lets handler apply the cached
                    // bitmap on its own thread.
                    handler.sendEmptyMessage(avatarMessageWhat);
                } else {
                    Drawable avatarDrawable = ResourceUtil2
                            .loadClasspathDrawable("default_account_icon.png");
                    avatarView.setImageDrawable(avatarDrawable);
                }
            }
        }).execute(url);
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructed this view. It applies the cached bitmap only for the avatar message and
     * only once the avatar view exists.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == avatarMessageWhat && avatarView != null) {
                avatarView.setImageBitmap(FloatBoxManager.cachedBitmap);
            }
        }
    };

    public void setFinishListener(final FinishCallback callback) {
        this.finishListener = callback;
    }

    /**
     * Public so the host can refresh the badge after certification changes. INVISIBLE keeps the
     * badge's space, so the row layout does not shift. It does nothing before the menu is built.
     */
    public void updateCertBadge() {
        if (FloatBoxManager.getParams(activity).notCertifition) {
            if (certBadge != null) {
                certBadge.setVisibility(View.VISIBLE);
            }
        } else {
            if (certBadge != null) {
                certBadge.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Posts to the marquee view's queue, so the bar is shown and scrolling starts after pending UI
     * work has run. It does nothing when there is no bar.
     */
    public void showMarquee() {
        if (marqueeBar != null) {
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
     * Resets the scrolling before hiding the bar. The bar stays attached, so a later showMarquee
     * can reuse it.
     */
    public void hideMarquee() {
        if (marqueeBar != null) {
            marqueeView.reset();
            marqueeBar.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null until the service tab has been opened at least once.
     */
    public SimpleWebView getServiceWebView() {
        return serviceWebView;
    }

    /**
     * Returns null until the phone row has shown the bind dialog once.
     */
    public ConfirmDialog getBindDialog() {
        return bindDialog;
    }
}
