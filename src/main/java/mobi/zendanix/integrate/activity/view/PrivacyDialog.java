/*
 * Builds a modal consent dialog that asks the user to accept permissions, a user agreement and a
 * privacy policy. After construction and show(), onCreate sets up a window that ignores outside
 * touches and the back key, then lays out a fixed 320dp box. The box holds a title, a header
 * chosen by isNew, a scrolling permission list, a line with two tappable links and two buttons.
 * Each link opens an AgreementWebDialog over this one, and the buttons report to the inherited
 * listener through onConfirm and onCancel. The dialog never dismisses itself, so the listener must
 * close it.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util2.DebugLog;
import mobi.zendanix.integrate.util2.DensityUtil;

public class PrivacyDialog extends ListenerDialog implements View.OnClickListener {
    private String title = "";
    private String info = "";
    private Button positiveButton, negativeButton;
    private String positiveText = "";
    private String negativeText = "";
    private Activity activity;

    private String userAgreementUrl = "";
    private String privacyPolicyUrl = "";
    /**
     * When true, selects the "terms updated" header and an empty default list instead of the
     * first-run header and the built-in default permission list.
     */
    private boolean isNew;

    public PrivacyDialog(final Activity context, String title, String info, boolean isNew, String positiveStr, String negativeStr, String userAgreementURL, String privacyPolicyURL) {
        super(context, android.R.style.Theme);
        setOwnerActivity(context);
        this.activity = context;
        this.title = title;
        this.info = info;
        this.isNew = isNew;
        this.positiveText = positiveStr;
        this.negativeText = negativeStr;
        // Empty or null URLs leave the "" defaults in place, so the link handlers never receive
        // null.
        if (!TextUtils.isEmpty(userAgreementURL))
            this.userAgreementUrl = userAgreementURL;
        if (!TextUtils.isEmpty(privacyPolicyURL))
            this.privacyPolicyUrl = privacyPolicyURL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        buildLayout();
    }

    private void setupWindow() {
        final Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Assignment replaces any earlier window flags with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * This empty override swallows the back key. With outside touches also disabled, the user has
     * to choose one of the two buttons.
     */
    @Override
    public void onBackPressed() {
    }

    private void buildLayout() {
        int padding = DensityUtil.dpToPx(getContext(), 5);

        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable(getContext(), "update_bg.9.png"));

        // The whole content is a fixed box of 320dp by 320dp; the window itself only wraps it.
        LinearLayout.LayoutParams backgroudParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 320.0f), DensityUtil.dpToPx(getContext(), 320.0f));
        backgroudLayout.setOrientation(LinearLayout.VERTICAL);
        backgroudLayout.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        setContentView(backgroudLayout, backgroudParams);

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        LinearLayout.LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setPadding(0, padding * 2, 0, padding * 2);
        titleView.setGravity(Gravity.CENTER);
        backgroudLayout.addView(titleView, titleParams);

        TextView headTextView = new TextView(getContext());
        headTextView.setTextSize(14);
        headTextView.setTextColor(Color.BLACK);
        // On a first run, str2 is coloured by a span over its own character range. str1 has 26
        // characters and str2 has 14, so the span runs from index 26 to 40.
        if (!isNew) {
            String str1 = "　　为保证您正常的游戏体验，本游戏向您申请以下权限，";
            String str2 = "如不授权会导致游戏运行异常。";
            String str3 = "授权后您可通过手机系统的隐私设置关闭授权。";
            SpannableString spannableString = new SpannableString(str1 + str2 + str3);
            ForegroundColorSpan span1 = new ForegroundColorSpan(0xFF11D311);
            spannableString.setSpan(span1, str1.length(), str1.length() + str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            headTextView.setText(spannableString);
        } else {
            // The header reads info before the info block below replaces null with "". An absent
            // or empty list therefore yields the one-line update notice without the line
            // requesting new permissions.
            if (TextUtils.isEmpty(info))
                headTextView.setText("　　用户协议、隐私政策或授权已更新");
            else
                headTextView.setText("　　用户协议、隐私政策或授权已更新\n向您新增申请以下授权：");
        }
        LinearLayout.LayoutParams headTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        headTextParams.setMargins(padding * 2, padding * 2, padding * 2, 0);
        headTextView.setGravity(Gravity.LEFT);
        backgroudLayout.addView(headTextView, headTextParams);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Zero height with weight 1 gives the scroll area whatever height the 320dp box has left
        // after the title, header, links and buttons. A long list then scrolls instead of pushing
        // the buttons out of the box.
        LinearLayout.LayoutParams scrollParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        scrollParams.setMargins(padding * 2, padding * 2, padding * 2, 0);
        // The params are set on the view itself because addView(scrollView) without params uses
        // them.
        scrollView.setLayoutParams(scrollParams);
        backgroudLayout.addView(scrollView);

        TextView infoView = new TextView(getContext());
        // On a first run, an empty list falls back to the built-in storage and device entries. On
        // an update, an empty or null list becomes "" and the area stays blank.
        if (!isNew) {
            if (TextUtils.isEmpty(info))
                info = "存储：用户缓存信息\n" +
                        "设备：确定设备ID等信息\n" +
                        "";
        } else {
            if (TextUtils.isEmpty(info))
                info = "";
        }
        infoView.setText(info);
        infoView.setTextSize(14);
        infoView.setTextColor(Color.BLACK);
        infoView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams infoParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        infoView.setLayoutParams(infoParams);
        scrollView.addView(infoView);

        TextView bottomTextView = new TextView(getContext());
        LinearLayout.LayoutParams bottomTextParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        bottomTextParams.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        bottomTextView.setGravity(Gravity.LEFT);
        bottomTextView.setTextSize(14);
        bottomTextView.setTextColor(Color.BLACK);
        final String str1 = "请阅读并同意";
        final String str2 = "《用户协议》";
        final String str3 = "和";
        final String str4 = "《隐私政策》";
        SpannableString spannableString = new SpannableString(str1 + str2 + str3 + str4);
        // Both links are drawn blue without an underline. Clicking one logs its URL and opens it
        // in an AgreementWebDialog.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                DebugLog.debug("点击用户协议:" + userAgreementUrl);
                showAgreement("用户协议", userAgreementUrl);
            }
        };
        // The first link covers 《用户协议》 at indexes 6 to 12, right after the six-character str1.
        spannableString.setSpan(clickableSpan, str1.length(), str1.length() + str2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                DebugLog.debug("点击隐私政策:" + privacyPolicyUrl);
                showAgreement("隐私政策", privacyPolicyUrl);
            }
        };
        // The second link is measured from the end of the text. The text has 6+6+1+6 = 19
        // characters, so this span runs from 13 to 19.
        spannableString.setSpan(clickableSpan2, spannableString.length() - str4.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick;
        // without it the links are only drawn.
        bottomTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bottomTextView.setText(spannableString);
        backgroudLayout.addView(bottomTextView, bottomTextParams);

        LinearLayout bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A 48dp-high row with centred gravity holds both 115dp buttons, with two padding units on
        // each button's inner side.
        LinearLayout.LayoutParams bottomParams = new LayoutParams(LayoutParams.FILL_PARENT, DensityUtil.dpToPx(getContext(), 48));
        bottomParams.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        bottomLayout.setGravity(Gravity.CENTER);
        backgroudLayout.addView(bottomLayout, bottomParams);

        positiveButton = new AgreeButton(getContext());
        LinearLayout.LayoutParams positiveParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 115), LayoutParams.WRAP_CONTENT);
        positiveParams.setMargins(0, 0, padding * 2, 0);
        positiveButton.setText(positiveText);
        positiveButton.setTextSize(14);
        positiveButton.setTextColor(Color.WHITE);
        positiveButton.setOnClickListener(this);
        bottomLayout.addView(positiveButton, positiveParams);

        negativeButton = new AgreeButton2(getContext());
        LinearLayout.LayoutParams negativeParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 115), LayoutParams.WRAP_CONTENT);
        negativeParams.setMargins(padding * 2, 0, 0, 0);
        negativeButton.setText(negativeText);
        negativeButton.setTextSize(14);
        negativeButton.setTextColor(0xFF7CBDE3);
        negativeButton.setOnClickListener(this);
        bottomLayout.addView(negativeButton, negativeParams);
    }

    /**
     * Opens the page over this dialog with the given heading. Its back arrow dismisses only that
     * page, which returns the user to the consent dialog, and its onCancel does nothing.
     */
    private void showAgreement(String title, String url) {
        AgreementWebDialog agreementView = new AgreementWebDialog(activity, title, url);
        agreementView.setListener(new DialogClickListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });
        agreementView.show();
    }

    @Override
    public void onClick(View view) {
        // The buttons map only to onConfirm and onCancel; with no listener set, taps do nothing.
        if (view == positiveButton && listener != null) {
            listener.onConfirm(PrivacyDialog.this);
        } else if (view == negativeButton && listener != null) {
            listener.onCancel(PrivacyDialog.this);
        }
    }
}
