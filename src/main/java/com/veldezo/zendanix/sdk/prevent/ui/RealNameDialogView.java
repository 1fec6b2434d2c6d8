/*
 * Builds the real-name verification dialog in code: a centered card whose size depends on
 * orientation, theme type and whether verification is required. The card holds a title bar, an
 * optional banner image, a RealNameVerifyView, and optional tourist and overseas links below the
 * form. Construction logs a click event for the page key found in local storage, then init lays
 * out the card. A successful verification posts MSG_SHOW_TIPS to the handler, which overlays a
 * success tip whose OK button sets RESULT_OK on the hosting Activity and calls onSuccess, then
 * onClose. Back, close and tourist taps call onClose, and the overseas tap calls the
 * GuestListener; each tap also logs an event tagged with the stored page key.
 */
package com.veldezo.zendanix.sdk.prevent.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.callback.StringCallback;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.prevent.PreventManager;

public class RealNameDialogView extends RelativeLayout implements View.OnClickListener {
    public static final int REQUEST_CODE_REAL_NAME = 1212;
    /**
     * The only message code the handler reacts to; it is sent by the verify callback set in
     * addRealNameSection.
     */
    public static final int MSG_SHOW_TIPS = 123;
    /**
     * Builds the success tip when the verify callback posts MSG_SHOW_TIPS, rather than inside the
     * callback itself; any other message code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SHOW_TIPS) {
                BigTipsView bigTipsView = new BigTipsView(context, Constants2.ResourceStrings.VERIFY_SUCCESS_TITLE,
                        Constants2.ResourceStrings.VERIFY_SUCCESS_CONTENT);
                bigTipsView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
                    // The OK handler casts context to Activity, so this view must be created with
                    // an Activity context; it then reports success to the ResultListener before
                    // reporting close.
                    @Override
                    public void onOkButtonClicked() {
                        ((Activity) context).setResult(Activity.RESULT_OK);
                        resultListener.onSuccess();
                        resultListener.onClose();
                    }
                });
                // Added as the last child of contentLayout, so the tip draws over the title bar
                // and the form.
                contentLayout.addView(bigTipsView);
            }
        }
    };

    /**
     * Kept as a field because the anonymous handler and the tip's button callback both use the
     * construction context.
     */
    private Context context;
    private RelativeLayout contentLayout;
    private ImageView backButton;
    private ImageView closeView;
    /**
     * Created during construction in addRealNameSection, so setListener can forward to it at any
     * point after the constructor returns.
     */
    private RealNameVerifyView realNameView;
    private StringCallback listener;
    /**
     * Called without a null check when the overseas link is tapped, so it must be set whenever
     * that link is shown.
     */
    private GuestListener guestListener;

    private boolean isLandscape;
    /**
     * When true, the title bar gets back and close icons and the tourist link is not created. When
     * false under theme types 1, 2 and 5, the card and the form take their smaller sizes.
     */
    private boolean realNameRequired;
    private ResultListener resultListener;
    /**
     * Both links stay null when their conditions are not met; onClick compares views by identity,
     * and a clicked view never equals a null field, so missing links cannot match.
     */
    private TextView touristButton;
    private TextView overseasButton;

    public RealNameDialogView(Context context, boolean realNameRequired, boolean isLandscape, ResultListener resultListener) {
        super(context);
        this.context = context;
        this.realNameRequired = realNameRequired;
        this.isLandscape = isLandscape;
        this.resultListener = resultListener;

        // 尝试获取之前的点击事件key
        String lastClickKey = LocalStorageMain.getInstance(context).getString(Constants2.PrefKeys.LAST_PAGE_KEY, "");
        // The empty default means no page was recorded, and nothing is logged. Each known page key
        // maps to a fixed event id; an unknown key leaves id at 0, which suppresses the event.
        if (!TextUtils.isEmpty(lastClickKey)) {
            int id = 0;
            if ("login_page".equals(lastClickKey)) {
                id = 70;
            } else if ("reg_page".equals(lastClickKey)) {
                id = 74;
            } else if ("user_page".equals(lastClickKey)) {
                id = 93;
            } else if ("retrieve_password_page".equals(lastClickKey)) {
                id = 98;
            }
            if (id != 0) TjUtils.clickEvent(context, lastClickKey, id);
        }
        // init runs last so the orientation and required flags it reads are already assigned.
        init(context);
    }

    /**
     * Stores the callback and passes the same callback to the verify view as its detail listener.
     */
    public void setListener(StringCallback listener) {
        this.listener = listener;
        realNameView.setDetailListener(this.listener);
    }

    // 非中国大陆地区玩家点击回调
    public void setGuestListener(GuestListener guestListener) {
        this.guestListener = guestListener;
    }

    /**
     * Uses the same layering as the notice card: transparent backdrop, centered card, white
     * rounded background 20dp down, then the title bar and the form section.
     */
    protected void init(Context context) {
        LinearLayout container = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setBackgroundColor(Color.TRANSPARENT);
        this.addView(container, lp);

        contentLayout = new RelativeLayout(context);

        // Landscape is 490 by 270 dp, except theme types 1, 2 and 5 without required verification,
        // which get 320 by 270. Portrait is 320 by 470, except those themes without required
        // verification, which get 320 by 300. For example, portrait with theme 2 and
        // realNameRequired false gives 320 by 300.
        if (isLandscape) {
            if (SdkThemeColors.typeThemeColors == 1 ||
                    SdkThemeColors.typeThemeColors == 2 ||
                    SdkThemeColors.typeThemeColors == 5) {
                if (realNameRequired) {
                    lp = new LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2.getDip(context, 270));
                } else {
                    lp = new LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 270));
                }
            } else {
                lp = new LayoutParams(ResourceUtil2.getDip(context, 490), ResourceUtil2.getDip(context, 270));
            }
        } else {
            if (SdkThemeColors.typeThemeColors == 1 ||
                    SdkThemeColors.typeThemeColors == 2 ||
                    SdkThemeColors.typeThemeColors == 5) {
                if (realNameRequired) {
                    lp = new LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 470));
                } else {
                    lp = new LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 300));
                }
            } else {
                lp = new LayoutParams(ResourceUtil2.getDip(context, 320), ResourceUtil2.getDip(context, 470));
            }
        }


        contentLayout.setPadding(0, ResourceUtil2.getDip(context, 1), 0, 0);
        lp.addRule(CENTER_IN_PARENT);
        this.addView(contentLayout, lp);

        container = new LinearLayout(context);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The white background starts 20dp down, under the lower part of the 38dp title bar.
        lp.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        container.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        contentLayout.addView(container, lp);

        addTitleBar(context);
        addRealNameSection(context);
    }

    /**
     * Builds the 38dp title bar with only its top corners rounded and a title row inset 24dp left
     * and 2dp top.
     */
    protected void addTitleBar(Context context) {
        RelativeLayout titleBar = new RelativeLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        contentLayout.addView(titleBar, lp);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.BOTTOM);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(ResourceUtil2.getDip(context, 24), ResourceUtil2.getDip(context, 2), 0, 0);
        titleBar.addView(linearLayout, lp);

        TextView tvTitle = new TextView(context);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
        tvTitle.setGravity(Gravity.CENTER);
        // Theme types 1 and 2 draw the title in black; every other theme type draws it in white.
        if (SdkThemeColors.typeThemeColors == 1 || SdkThemeColors.typeThemeColors == 2) {
            tvTitle.setTextColor(Color.BLACK);
        } else {
            tvTitle.setTextColor(Color.WHITE);
        }
        tvTitle.setText(Constants2.ResourceStrings.REAL_NAME_TITLE);
        tvTitle.setTextSize(18);
        linearLayout.addView(tvTitle, titleLp);

        // The back and close icons exist only when verification is required; otherwise the title
        // bar has no icons and both fields stay null.
        if (realNameRequired) {
            closeView = new ImageView(context);
            closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
            lp = new LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
            lp.addRule(ALIGN_PARENT_RIGHT);
            lp.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
            closeView.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
                    ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
            closeView.setOnClickListener(this);
            titleBar.addView(closeView, lp);

            backButton = new ImageView(context);
            backButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
            lp = new LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
            lp.addRule(ALIGN_PARENT_LEFT);
            lp.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
            backButton.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8),
                    ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
            backButton.setOnClickListener(this);
            titleBar.addView(backButton, lp);
        }
    }

    /**
     * Puts a banner and the verify column side by side in landscape or stacked in portrait, with
     * weights 1.0 and 1.5 along the container's orientation. That gives the banner 1 / (1 + 1.5) =
     * 40% of the space and the verify column 60%.
     */
    protected void addRealNameSection(Context context) {
        LayoutParams lp;

        LinearLayout container = new LinearLayout(context);
        ImageView banner = new ImageView(context);
        LinearLayout.LayoutParams llp;
        if (isLandscape) {
            container.setOrientation(LinearLayout.HORIZONTAL);
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            banner.setImageDrawable(ResourceUtil2.loadClasspathDrawable("img_gift01.png"));
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        } else {
            container.setOrientation(LinearLayout.VERTICAL);
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            banner.setImageDrawable(ResourceUtil2.loadClasspathDrawable("img_gift02.png"));
            banner.setScaleType(ImageView.ScaleType.FIT_XY);
            llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        }
        // The 37dp top margin starts the section just under the title bar; the banner gets a
        // further 1dp gap.
        llp.setMargins(0, ResourceUtil2.getDip(context, 1), 0, 0);
        lp.setMargins(0, ResourceUtil2.getDip(context, 37), 0, 0);
        contentLayout.addView(container, lp);
        container.addView(banner, llp);
        // Theme types 1, 2 and 5 hide the banner with GONE, so LinearLayout leaves it out of the
        // weight sum and the verify column takes the whole container.
        if (SdkThemeColors.typeThemeColors == 1 ||
                SdkThemeColors.typeThemeColors == 2 ||
                SdkThemeColors.typeThemeColors == 5) {
            banner.setVisibility(View.GONE);
        }

        // 真正实名认证部分
        LinearLayout verifyContainer = new LinearLayout(context);
        verifyContainer.setGravity(Gravity.CENTER);
        if (isLandscape) {
            // In landscape the verify column shares width by weight and wraps its height; in
            // portrait it shares height by weight and fills the width.
            llp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.5f);
            verifyContainer.setOrientation(LinearLayout.VERTICAL);
        } else {
            llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.5f);
            verifyContainer.setOrientation(LinearLayout.VERTICAL);
        }
        container.addView(verifyContainer, llp);

        //////////////////////////////////////////////////////////////////
        //
        //      真正实名认证内容
        //
        //////////////////////////////////////////////////////////////////
        realNameView = new RealNameVerifyView(context, isLandscape);
        realNameView.setAgreementText("根据国家相关规定，未完成实名认证将受到体验时长及消费限制，请完善实名信息，认证成功即可领取专属礼包。您的身份信息仅用于实名认证，我们将不会用于其他用途。");
        // The callback only posts a message; the success tip is built and added in handleMessage.
        realNameView.setVerifyCallback(new RealNameVerifyView.VerifyCallback() {
            @Override
            public void onVerified() {
                handler.sendEmptyMessage(MSG_SHOW_TIPS);
            }
        });
        // For theme types 1, 2 and 5 the form is 320dp wide. Its height is fixed at 220dp only in
        // portrait with verification required; otherwise it takes the column's remaining height by
        // weight. Other themes fill the column width and take the remaining height.
        if (SdkThemeColors.typeThemeColors == 1 ||
                SdkThemeColors.typeThemeColors == 2 ||
                SdkThemeColors.typeThemeColors == 5) {
            if (isLandscape) {
                llp = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
                        0, 1.0f);
            } else {
                if (realNameRequired) {
                    llp = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
                            ResourceUtil2.getDip(context, 220));
                } else {
                    llp = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 320),
                            0, 1.0f);
                }
            }
        } else {
            llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
        }
        verifyContainer.addView(realNameView, llp);

        // 按钮容器
        RelativeLayout buttonsContainer = new RelativeLayout(context);
        // The link row sits below the form, with side and top margins that are smaller in
        // landscape (26 and 10 dp) than in portrait (20 and 14 dp).
        llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (isLandscape) {
            llp.setMargins(ResourceUtil2.getDip(context, 26), ResourceUtil2.getDip(context, 10), ResourceUtil2.getDip(context, 26), 0);
        } else {
            llp.setMargins(ResourceUtil2.getDip(context, 20), ResourceUtil2.getDip(context, 14), ResourceUtil2.getDip(context, 20), 0);
        }
        verifyContainer.addView(buttonsContainer, llp);

        // 暂不实名认证  -- 当实名强制选项为true，则隐藏该处
        if (!realNameRequired && "1".equals(PreventManager.preventParams.skipRealName)) {
            // Created only when verification is optional and the skip flag equals "1"; any other
            // value, including null, hides it, since equals is called on the literal.
            touristButton = new TextView(context);
            touristButton.setText("暂不实名，进入游客模式");
            touristButton.setTextSize(10);
            touristButton.setTextColor(0xFFBFBFBF);
            touristButton.setOnClickListener(this);
            if (isLandscape) {
                touristButton.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
            } else {
                touristButton.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 14));
            }
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_LEFT);
            buttonsContainer.addView(touristButton, lp);
        }

        // 海外提示
        if ("1".equals(PreventManager.preventParams.customerService)
                || "3".equals(PreventManager.preventParams.customerService)) {
            // Created when the customerService flag is "1" or "3".
            overseasButton = new TextView(context);
            overseasButton.setText("非中国大陆地区玩家");
            overseasButton.setTextSize(10);
            overseasButton.setTextColor(0xFFBFBFBF);
            overseasButton.setOnClickListener(this);
            if (isLandscape) {
                overseasButton.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
            } else {
                overseasButton.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 14));
            }
            lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Same condition as the tourist link: when the tourist link is present this link moves
            // to the right end of the row, otherwise it is centered alone.
            if (!realNameRequired && "1".equals(PreventManager.preventParams.skipRealName)) {
                lp.addRule(ALIGN_PARENT_RIGHT);
            } else {
                lp.addRule(CENTER_HORIZONTAL);
            }
            buttonsContainer.addView(overseasButton, lp);
        }
    }

    /**
     * Reads the stored page key on every tap, so each event is tagged with the page recorded at
     * that moment. Back and close log fixed ids for any key, while tourist and overseas map the
     * key to an id and log nothing for an empty or unmapped key.
     */
    @Override
    public void onClick(View v) {
        String lastClickKey = LocalStorageMain.getInstance(getContext()).getString(Constants2.PrefKeys.LAST_PAGE_KEY, "");
        if (v == backButton) {        // 返回键
            // The close callback runs before the click event is logged.
            resultListener.onClose();
            TjUtils.clickEvent(getContext(), lastClickKey, 96);
        } else if (v == closeView) {  // 关闭键
            resultListener.onClose();
            TjUtils.clickEvent(getContext(), lastClickKey, 97);
        } else if (v == touristButton) {  // 暂不实名认证按钮
            resultListener.onClose();

            // The tourist mapping has no entry for user_page, unlike the overseas mapping, so a
            // tourist tap recorded against that page logs nothing.
            int id = 0;
            if (!TextUtils.isEmpty(lastClickKey)) {
                if ("login_page".equals(lastClickKey)) {
                    id = 72;
                } else if ("reg_page".equals(lastClickKey)) {
                    id = 76;
                } else if ("real_name_prompt(10min)".equals(lastClickKey)) {
                    id = 81;
                } else if ("real_name_prompt(0min)".equals(lastClickKey)) {
                    id = 86;
                } else if ("payment_page".equals(lastClickKey)) {
                    id = 91;
                } else if ("retrieve_password_page".equals(lastClickKey)) {
                    id = 100;
                }
                if (id != 0) TjUtils.clickEvent(getContext(), lastClickKey, id);
            }
        } else if (v == overseasButton) {    // 海外玩家提示键
            // This tap calls only the GuestListener, not onClose on the ResultListener.
            guestListener.onGuestSelected();

            int id = 0;
            if (!TextUtils.isEmpty(lastClickKey)) {
                if ("login_page".equals(lastClickKey)) {
                    id = 73;
                } else if ("reg_page".equals(lastClickKey)) {
                    id = 77;
                } else if ("real_name_prompt(10min)".equals(lastClickKey)) {
                    id = 82;
                } else if ("real_name_prompt(0min)".equals(lastClickKey)) {
                    id = 87;
                } else if ("payment_page".equals(lastClickKey)) {
                    id = 92;
                } else if ("user_page".equals(lastClickKey)) {
                    id = 95;
                } else if ("retrieve_password_page".equals(lastClickKey)) {
                    id = 101;
                }
                if (id != 0) TjUtils.clickEvent(getContext(), lastClickKey, id);
            }
        }
    }

    /**
     * onSuccess and onClose are called from the success tip's OK button, and onClose alone from
     * back, close and tourist taps; onFailed is not called anywhere in this class.
     */
    public interface ResultListener {
        void onClose();

        void onSuccess();

        void onFailed();
    }

    public interface GuestListener {
        // 点击非中国大陆地区玩家
        void onGuestSelected();
    }
}
