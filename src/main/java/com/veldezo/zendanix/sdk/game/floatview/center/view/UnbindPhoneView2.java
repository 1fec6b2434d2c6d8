/*
 * Shows a floating-panel form where the user enters a verification code to unbind the phone from
 * the signed-in account, then submits it to the server. init builds a transparent root and a
 * centred white card, sized by the landscape flag, then calls buildContent for the title bar and
 * bindViews for the code row and submit button; both add into the card created in init, so they
 * must run after it. Pressing submit rejects an empty code, builds request parameters from the
 * common parameters and the cached user session, and runs CmdUnbundingPhone. When the server
 * returns code "0", a tips view covers the card, and confirming it clears the stored phone data,
 * sets the Activity result and calls the finish callback.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.bean.UserInfo;
import com.veldezo.zendanix.sdk.base.callback.FinishCallback;
import com.veldezo.zendanix.sdk.base.cmd.BaseCommand;
import com.veldezo.zendanix.sdk.base.cmd.CommonParams;
import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.http.LoadCallback;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.UserInfoManager;
import com.veldezo.zendanix.sdk.base.util.AccountStore;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.util.ToastUtil;
import com.veldezo.zendanix.sdk.base.view.BigTipsView;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;
import com.veldezo.zendanix.sdk.game.floatview.cmd.CmdUnbundingPhone;

public class UnbindPhoneView2 extends FloatPanel implements View.OnClickListener {
    public static final int DIALOG_CODE = 1213;
    private ImageView ivBack;
    private ImageView ivClose;
    private EditText codeInput;
    private Button btnSubmit;
    /**
     * Called by the close icon and by the success flow to dismiss the panel; it must be set
     * through setFinishListener before either can run.
     */
    private FinishCallback finishListener;
    /**
     * Installed directly on the back icon in buildContent, so back clicks go to this listener
     * rather than to onClick.
     */
    private View.OnClickListener backClickListener;
    /**
     * The centred card that every later view is added to, including the success tips view, which
     * therefore covers only the card.
     */
    private RelativeLayout container;
    /**
     * Held separately from getContext() so the anonymous callbacks can reach it as
     * UnbindPhoneView2.this.context, including for the Activity cast.
     */
    private Context context;

    /**
     * Builds no views, because only the two-argument constructor calls init, so the view fields
     * and the listener stay null here.
     */
    public UnbindPhoneView2(Context context) {
        super(context);
    }

    public UnbindPhoneView2(Context context, View.OnClickListener listener) {
        super(context);
        // Assigned before init because buildContent reads this field when it wires the back icon.
        this.backClickListener = listener;
        init(context);
    }

    @Override
    protected void init(Context context) {
        // Stored first, since onClick and the server callbacks later use this field rather than
        // the method parameter.
        this.context = context;
        LinearLayout rootLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A colour value of 0 is fully transparent, so the full-screen root adds no visible
        // backdrop behind the card.
        rootLayout.setBackgroundColor(0);
        addView(rootLayout, rootParams);

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams;
        // Picks the card size from the landscape flag: 490 by 270 dp in landscape and 320 by 470
        // dp in portrait, both converted to pixels.
        boolean isLandscape = FloatBoxManager.getParams(context).isLandscapeMode;
        if (isLandscape) {
            containerParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 490.0F),
                    ResourceUtil2.getDip(context, 270.0F));
        } else {
            containerParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(context, 320.0F),
                    ResourceUtil2.getDip(context, 470.0F));
        }
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container, containerParams);

        LinearLayout bgLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The white background starts 20 dp below the top of the card, so the 38 dp title bar,
        // added later at the card's top, overlaps it by 18 dp.
        bgParams.setMargins(0, ResourceUtil2.getDip(context, 20.0F), 0, 0);
        bgLayout.setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));
        container.addView(bgLayout, bgParams);

        // Order matters: buildContent reads backClickListener, and bindViews relies on the card
        // already holding the title bar so that its 38 dp top margin lines up below it.
        buildContent(context);
        attachListeners(context);
        bindViews(context);
    }

    @Override
    protected void buildContent(Context context) {
        RelativeLayout titleBar = new RelativeLayout(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38.0F));
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        // Only the two top corners are rounded, matching the 10 dp radius of the white background
        // beneath.
        titleBar.setBackground(ResourceUtil2.createCornerRadiiBackground(context,
                SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
        container.addView(titleBar, titleParams);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams titleRowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleRowParams.setMargins(ResourceUtil2.getDip(context, 24.0F),
                ResourceUtil2.getDip(context, 2.0F), 0, 0);
        titleBar.addView(titleRow, titleRowParams);

        TextView titleText = new TextView(context);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 24 dp left margin of the row and this 34 dp right margin keep the centred title
        // clear of the back and close icons at the edges.
        titleTextParams.setMargins(0, 0, ResourceUtil2.getDip(context, 34.0F), 0);
        titleText.setGravity(Gravity.CENTER);
        titleText.setText(Constants2.Texts.titleText);
        titleText.setTextSize(18.0F);
        titleText.setTextColor(Color.WHITE);
        titleRow.addView(titleText, titleTextParams);

        ivClose = new ImageView(context);
        ivClose.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30.0F), ResourceUtil2.getDip(context, 30.0F));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10.0F), 0);
        ivClose.setPadding(ResourceUtil2.getDip(context, 8.0F), ResourceUtil2.getDip(context, 8.0F),
                ResourceUtil2.getDip(context, 8.0F), ResourceUtil2.getDip(context, 8.0F));
        // The close icon routes through this class's onClick, unlike the back icon.
        ivClose.setOnClickListener(this);
        titleBar.addView(ivClose, closeParams);

        ivBack = new ImageView(context);
        ivBack.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30.0F), ResourceUtil2.getDip(context, 30.0F));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backParams.setMargins(ResourceUtil2.getDip(context, 6.0F), 0, 0, 0);
        ivBack.setPadding(ResourceUtil2.getDip(context, 8.0F), ResourceUtil2.getDip(context, 8.0F),
                ResourceUtil2.getDip(context, 8.0F), ResourceUtil2.getDip(context, 8.0F));
        ivBack.setOnClickListener(backClickListener);
        titleBar.addView(ivBack, backParams);
    }

    @Override
    protected void bindViews(Context context) {
        RelativeLayout contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentParams;
        // In portrait the content area is fixed at 202 dp tall; in landscape it fills the card. In
        // both cases it starts 38 dp down, which is the title bar height.
        boolean isLandscape = FloatBoxManager.getParams(context).isLandscapeMode;
        if (isLandscape) {
            contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    ResourceUtil2.getDip(context, 202.0F));
        }
        contentParams.setMargins(0, ResourceUtil2.getDip(context, 38.0F), 0, 0);
        contentLayout.setGravity(Gravity.CENTER);
        container.addView(contentLayout, contentParams);

        RelativeLayout codeRow = new RelativeLayout(context);
        // The id 105 is the anchor that the submit button's BELOW rule refers to, so both values
        // must change together.
        codeRow.setId(105);
        RelativeLayout.LayoutParams codeRowParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240.0F), ResourceUtil2.getDip(context, 30.0F));
        codeRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative top margin pulls the code row 14 dp upward from where the centred content
        // layout would place it.
        codeRowParams.setMargins(0, ResourceUtil2.getDip(context, -14.0F), 0, 0);
        codeRow.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.addView(codeRow, codeRowParams);

        TextView codeLabel = new TextView(context);
        RelativeLayout.LayoutParams codeLabelParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        codeLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        codeLabel.setPadding(ResourceUtil2.getDip(context, 10.0F), 0, 0, 0);
        codeLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable labelIcon = ResourceUtil2.loadClasspathDrawable("password.png");
        // Bounds must be set explicitly, because setCompoundDrawables draws nothing for a drawable
        // whose bounds are empty.
        labelIcon.setBounds(0, 0,
                ResourceUtil2.getDip(getContext(), 18.0F),
                ResourceUtil2.getDip(getContext(), 18.0F));
        codeLabel.setCompoundDrawables(labelIcon, null, null, null);
        codeRow.addView(codeLabel, codeLabelParams);

        codeInput = new EditText(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30.0F));
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        inputParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40 dp left padding keeps typed text clear of the 18 dp icon that the label draws on
        // the left of the same row.
        codeInput.setPadding(ResourceUtil2.getDip(context, 40.0F), 0, 0, 0);
        codeInput.setBackgroundColor(Color.TRANSPARENT);
        codeInput.setInputType(2);
        codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        codeInput.setHint(Constants2.Texts.codeHint);
        // The input accepts at most 6 characters; longer pasted or typed text is cut to that
        // length.
        codeInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(6)
        });
        codeInput.setHintTextColor(-4210753);
        codeInput.setTextColor(-10197916);
        codeInput.setTextSize(12.0F);
        codeInput.setSingleLine();
        codeRow.addView(codeInput, inputParams);

        TextView divider = new TextView(context);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240.0F), ResourceUtil2.getDip(context, 1.0F));
        // The 1 dp line sits at the bottom of the 30 dp code row, under both the icon and the
        // input.
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        divider.setBackgroundColor(-4079167);
        codeRow.addView(divider, dividerParams);

        btnSubmit = new Button(context);
        btnSubmit.setPadding(0, 0, 0, 0);
        btnSubmit.setBackground(ResourceUtil2.createSolidBackground(getContext(), SdkThemeColors.getViewBgColor(), 4));
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 240.0F), ResourceUtil2.getDip(context, 26.0F));
        // Places the button below the code row, using the id set on that row, plus a 22 dp gap.
        btnParams.addRule(RelativeLayout.BELOW, 105);
        btnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        btnParams.setMargins(0, ResourceUtil2.getDip(context, 22.0F), 0, 0);
        btnSubmit.setText(Constants2.Texts.submitText);
        btnSubmit.setTextSize(12.0F);
        btnSubmit.setTextColor(Color.WHITE);
        btnSubmit.setOnClickListener(this);
        contentLayout.addView(btnSubmit, btnParams);
    }

    @Override
    protected void attachListeners(Context context) {
    }

    @Override
    public void onClick(View v) {
        // The back branch only runs if something else registers this class on ivBack, because
        // buildContent gives ivBack the external listener. Both the back and close branches
        // require finishListener to be set.
        if (v == ivBack) {
            finishListener.onFinish();
        } else if (v == ivClose) {
            finishListener.onFinish();
        } else if (v == btnSubmit) {
            String code = codeInput.getText().toString();
            // An empty code shows a toast and sends no request; the text is not trimmed, so a code
            // of only spaces still goes through.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(context, Constants2.Texts.emptyCodeToast);
                return;
            }
            CmdUnbundingPhone.Params params = new CmdUnbundingPhone.Params();
            // Starts from the shared common parameters, copied by field, then adds the user and
            // session id from the cached user info and the entered code.
            CommonUtils.copyFields(CommonParams.create(context), params);
            params.coreUser = UserInfoManager.getUserInfo(context).getCoreUser();
            params.sessionId = UserInfoManager.getUserInfo(context).getSessionId();
            params.verifyCode = code;

            BaseCommand<CmdUnbundingPhone.Params, CmdUnbundingPhone.Results> cmd =
                    new CmdUnbundingPhone();
            // The command shows a loading indicator with the given text while the request runs.
            cmd.setShowLoading(true);
            cmd.setLoadingContent("\u52a0\u8f7d\u4e2d...");
            cmd.execute(context, params, new LoadCallback() {
                public void handleResults(CmdUnbundingPhone.Results result, String msg) {
                    // Only a result code of exactly "0" counts as success; any other code shows
                    // the server's message in a toast and leaves the panel open.
                    if ("0".equals(result.code)) {
                        // Hides the soft keyboard before the tips view covers the input, using
                        // this panel's window token.
                        InputMethodManager imm = (InputMethodManager) UnbindPhoneView2.this.context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(UnbindPhoneView2.this.getWindowToken(), 0);
                        BigTipsView tipsView = new BigTipsView(UnbindPhoneView2.this.context,
                                Constants2.Texts.successTitle, Constants2.Texts.successMessage);
                        // The stored data changes only when the user confirms the tips view, not
                        // as soon as the server reports success.
                        tipsView.setOnButtonClickListener(new BigTipsView.OnButtonClickListener() {
                            @Override
                            public void onOkButtonClicked() {
                                // Remove the unbound phone from the cached user and the saved records
                                UserInfo userInfo = UserInfoManager.getUserInfo(UnbindPhoneView2.this.context);
                                // The cached user keeps all its other fields; only the phone is
                                // set to an empty string and written back.
                                userInfo.setPhone("");
                                UserInfoManager.setUserInfo(UnbindPhoneView2.this.context, userInfo);

                                String savedPhone = AccountStore.loadPhoneInfo(UnbindPhoneView2.this.context)
                                        .get(Constants2.PhoneInfoKeys.PHONE);
                                // The phone credentials are rewritten only if a phone is saved,
                                // keeping that phone and storing an empty second value.
                                if (!TextUtils.isEmpty(savedPhone)) {
                                    AccountStore.savePhoneCredentials(UnbindPhoneView2.this.context, savedPhone, "");
                                }

                                // The device record for this device id is looked up twice, once
                                // for each value read.
                                String recordPhone = AccountStore.findRecord(UnbindPhoneView2.this.context,
                                        FloatBoxManager.getParams(UnbindPhoneView2.this.context).deviceId)
                                        .get(Constants2.DeviceRecordKeys.PHONE);
                                String recordKey = AccountStore.findRecord(UnbindPhoneView2.this.context,
                                        FloatBoxManager.getParams(UnbindPhoneView2.this.context).deviceId)
                                        .get(Constants2.DeviceRecordKeys.KEY);
                                // The device record is rewritten with "false" only when it holds
                                // a phone other than "none"; the stored key value is written back
                                // as it was read.
                                if (!TextUtils.isEmpty(recordPhone) && !"none".equals(recordPhone)) {
                                    AccountStore.saveRecord(UnbindPhoneView2.this.context,
                                            FloatBoxManager.getParams(UnbindPhoneView2.this.context).deviceId,
                                            recordPhone, "false", recordKey);
                                }

                                // The cast requires the panel's context to be an Activity; the
                                // result intent carries no extras, only the OK code.
                                Intent intent = new Intent();
                                ((Activity) UnbindPhoneView2.this.context).setResult(Activity.RESULT_OK, intent);
                                // Dismisses the panel after the stored data has been updated and
                                // the result has been set.
                                UnbindPhoneView2.this.finishListener.onFinish();
                            }
                        });
                        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        // Matching parent size makes the tips view fill the card and cover the
                        // form while it is shown.
                        UnbindPhoneView2.this.container.addView(tipsView, tipsParams);
                    } else {
                        ToastUtil.showToast(UnbindPhoneView2.this.context, result.message);
                    }
                }

                @Override
                public void onSuccess(Object result, String msg) {
                    // The generic result is cast to CmdUnbundingPhone.Results and passed on; a
                    // body-level failure is then told apart by result.code in handleResults.
                    handleResults((CmdUnbundingPhone.Results) result, msg);
                }

                @Override
                public void onFailure(int errorCode, String error, String msg) {
                    // Transport or request failures show only the error string in a toast; the
                    // panel stays open so the user can retry.
                    ToastUtil.showToast(UnbindPhoneView2.this.context, error);
                }
            });
        }
    }

    /**
     * Exposes the code field so outside code can read or change its text.
     */
    public EditText getCodeInput() {
        return codeInput;
    }

    /**
     * Must be called before the close icon is tapped or a successful unbind is confirmed, because
     * both call this listener without checking it for null.
     */
    public void setFinishListener(FinishCallback listener) {
        this.finishListener = listener;
    }
}
