/*
 * Shows an exit dialog with a banner image, two coloured shortcut boxes and an exit button. The
 * constructor stores the banner bitmap and its routing data: type, openMode, link, packageName and
 * url. initView builds the views and keeps the image and the two boxes so that onClick can route
 * by identity. The boxes and the image open WjyJumper or ChannelUtils targets and leave the dialog
 * showing. The close icon reports false, and the exit button reports true, calls TjUtils.exit and
 * dismisses.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ChannelUtils;
import com.veldezo.zendanix.sdk.base.util.CommonUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.init.GameInitApi;
import com.veldezo.zendanix.sdk.game.login.LoginManager;
import com.veldezo.zendanix.sdk.wjy.WjyJumper;

public class ImageExitDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Each row holds an icon file name, a label and a fill colour; initView reads indexes 1 and 2.
     * Row 0 becomes giftLayout and row 1 gameLayout, so the order decides which WjyJumper call a
     * box triggers.
     */
    private Object[][] items = {
        {"icon_gift.png", Constants2.ResourceStrings.EXIT_GIFT_LABEL, 0xFFFC8602},
        {"icon_game.png", Constants2.ResourceStrings.EXIT_GAME_LABEL, 0xFF9BBB2C}
    };
    private LinearLayout giftLayout;
    private LinearLayout gameLayout;
    private ImageView imageView;
    private GameInitApi.ExitListener callback;
    private Activity activity;
    private Bitmap bitmap;
    private int type;
    private int openMode;
    /**
     * These empty defaults are always replaced by the constructor arguments, which may themselves
     * be null.
     */
    private String link = "";
    private String packageName = "";
    private String url = "";

    public ImageExitDialog(Activity activity, Bitmap bitmap, int type, 
            int openMode, String link, String packageName, String url,
            GameInitApi.ExitListener callback) { 
        super(activity);
        this.activity = activity;
        this.bitmap = bitmap;
        this.type = type;
        this.openMode = openMode;
        this.link = link;
        this.packageName = packageName;
        this.url = url;
        this.callback = callback;
    }

    // url 为空时打开详情页，否则按 url 打开
    private void openTarget() {
        // TextUtils.isEmpty treats null as empty, so a null url also falls to the detail page.
        // Only that branch is wrapped, so an exception from openWjyDetail is printed and the click
        // does nothing else.
        if (TextUtils.isEmpty(url)) {
            try {
                WjyJumper.openWjyDetail(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ChannelUtils.openUrlOrCopy(activity, url);
        }
    }

    /**
     * Returns null until initView has built the view.
     */
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    protected void initView() {

        int padding = ResourceUtil2.getDip(getContext(), 5);
        LinearLayout dialogContainer = new LinearLayout(getContext());
        // The outer 330 by 280 dp frame has a translucent background and 5 dp padding. It centres
        // a white 320 by 270 dp column.
        dialogContainer.setBackgroundColor(0x44efefef);
        LayoutParams dialogParams = new LayoutParams(
                ResourceUtil2.getDip(getContext(), 330),
                ResourceUtil2.getDip(getContext(), 280));
        dialogContainer.setOrientation(LinearLayout.HORIZONTAL);
        dialogContainer.setPadding(padding, padding, padding, padding);
        dialogContainer.setGravity(Gravity.CENTER);
        dialogContainer.setLayoutParams(dialogParams);
        setContentView(dialogContainer);

        LinearLayout layout2 = new LinearLayout(getContext());
        // The column's vertical space, worked through: 270 dp minus 10 dp padding top and bottom
        // leaves 250 dp. The header takes 26+10, the image 120+10, and the exit button 34, which
        // leaves 40 dp for the box row and its 10 dp margin.
        LayoutParams layoutParams2 =
                new LayoutParams(ResourceUtil2.getDip(getContext(), 320),
                        ResourceUtil2.getDip(getContext(), 270));
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        layout2.setBackgroundColor(Color.WHITE);
        layout2.setLayoutParams(layoutParams2);
        dialogContainer.addView(layout2);

        RelativeLayout topLayout = new RelativeLayout(getContext());
        LayoutParams topLayout2 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(getContext(), 26));
        topLayout2.setMargins(0, 0, 0, padding * 2);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setLayoutParams(topLayout2);
        layout2.addView(topLayout);

        ImageView imageTop = new ImageView(getContext());
        imageTop.setImageDrawable(ResourceUtil2.loadClasspathDrawable("logo_login_201606.png"));
        RelativeLayout.LayoutParams imageTopLayoutParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 130),
        		LayoutParams.MATCH_PARENT);
        imageTopLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageTop.setLayoutParams(imageTopLayoutParams);
        topLayout.addView(imageTop);

        
        ImageView closeButton = new ImageView(getContext());
        RelativeLayout.LayoutParams buttonParams2 =
                new RelativeLayout.LayoutParams(ResourceUtil2.getDip(
                        getContext(), 24), ResourceUtil2.getDip(
                        getContext(), 24));
        closeButton.setPadding(ResourceUtil2.getDip(activity, 6), ResourceUtil2.getDip(activity, 4), ResourceUtil2.getDip(activity, 2), ResourceUtil2.getDip(activity, 4));
        buttonParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(buttonParams2);
        closeButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("icon_close_black1.png"));
        // Closing reports false to the optional callback after dismissing, without running any of
        // the image or box routing.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null)
                    callback.onConfirm(false);
            }
        });

        closeButton.setContentDescription("image-close");
        topLayout.addView(closeButton, buttonParams2);
        imageView = new ImageView(getContext());
        LayoutParams imageParams =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        ResourceUtil2.getDip(getContext(), 120));
        imageParams.setMargins(0, 0, 0, padding * 2);
        // Without a supplied bitmap the banner shows the bundled exit_default.jpg. It stays
        // clickable and still routes through the stored type and link.
        if (bitmap != null) {
        	imageView.setImageBitmap(bitmap);
        } else {
        	imageView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("exit_default.jpg"));
        }

        imageView.setScaleType(ScaleType.FIT_CENTER);
        imageView.setLayoutParams(imageParams);
        imageView.setOnClickListener(this);
        layout2.addView(imageView);

        LinearLayout layout1 = new LinearLayout(getContext());
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearParams2.setMargins(0, 0, 0, padding * 2);
        layout1.setLayoutParams(linearParams2);
        layout2.addView(layout1);

        int padding2 = ResourceUtil2.getDip(getContext(), 5);
        // Each pass adds an equal-width box (width 0, weight 1) filled with the row's colour and
        // holding a white label. The box's height follows its label plus 5 dp padding.
        for (int i = 0; i < items.length; i++) {
            Object[] item = items[i];
            LinearLayout boxLayout = new LinearLayout(getContext());
            boxLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams =
                    new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            // Only a box with a successor gets the 10 dp right gap, which here means box 0 only.
            if (items.length > i + 1) {
                layoutParams.setMargins(0, 0, padding * 2, 0);
            }
            layoutParams.gravity = Gravity.CENTER;
            boxLayout.setPadding(padding2, padding2, padding2, padding2);
            boxLayout.setOnClickListener(this);
            boxLayout.setLayoutParams(layoutParams);

            boxLayout.setBackgroundDrawable(ResourceUtil2.createSolidBackground(getContext(), (Integer) item[2],
                    4));

            boxLayout.setGravity(Gravity.CENTER);

            layout1.addView(boxLayout);

            TextView titleView = new TextView(getContext());
            LayoutParams titleViewParam =
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(titleViewParam);
            titleView.setText((String) item[1]);
            titleView.setTextSize(16);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(Color.WHITE);
            boxLayout.addView(titleView);

            if (i == 0)
                giftLayout = boxLayout;
            else if (i == 1)
                gameLayout = boxLayout;
        }

        Button exiteLayout = new Button(getContext());
        exiteLayout.setBackground(ResourceUtil2.createStrokedBackground(getContext(), 0xFFFFFFFF, 4, 0xFFED741E,
        		1.0f));
        exiteLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 
        		ResourceUtil2.getDip(getContext(), 34)));
        exiteLayout.setTextColor(0xFFFF6600);
        exiteLayout.getPaint().setFakeBoldText(false);
        exiteLayout.setTextSize(16);
        exiteLayout.setPadding(padding2, padding2, padding2, padding2);
        exiteLayout.setText(Constants2.ResourceStrings.EXIT_BUTTON_TEXT);
        exiteLayout.setContentDescription("btn-exit");
        // The same order as the prompt dialog: notify with true, call TjUtils.exit, then dismiss.
        exiteLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (callback != null)
                    callback.onConfirm(true);
                TjUtils.exit(getContext());
                dismiss();
            }
        });
        layout2.addView(exiteLayout);
    }

    /**
     * The boxes and the image share this listener. None of these branches dismiss the dialog or
     * call the callback, so it stays open after the jump.
     */
    @Override
    public void onClick(View v) {
        if (v == giftLayout) {
            WjyJumper.openWjyChat(activity);

        } else if (v == gameLayout) {
            WjyJumper.openWjyPage(activity);
        } else if (v == imageView) {
            // The routing by type is only used when openMode is 2. Any other mode sends an image
            // tap straight to openTarget.
            if (2 == openMode) {
                switch (type) {
                    case 1:
                        // A numeric link is passed as an id to jumpByType, with the case number as
                        // the second argument. For example, type 1 with link "42" calls
                        // jumpByType(activity, 42, 1). Type 1 with link "abc" falls to openTarget,
                        // which with an empty url opens the detail page.
                        if (CommonUtils.isInteger(link)) {
                            WjyJumper.jumpByType(activity, Integer.parseInt(link), 1);
                        } else {
                            openTarget();
                        }
                        break;
                    case 2:
                        if (CommonUtils.isInteger(link)) {
                            WjyJumper.jumpByType(activity, Integer.parseInt(link), 2);
                        } else {
                            openTarget();
                        }
                        break;
                    case 3:
                        openTarget();
                        break;
                    case 4:
                        // Type 4 passes link as-is to jumpToUrl, without the numeric check used by
                        // types 1 and 2.
                        WjyJumper.jumpToUrl(activity, link);
                        break;
                    case 5:
                        // Unlike openTarget, this call is not wrapped in try/catch, so an
                        // exception from it is not caught here.
                        WjyJumper.openWjyDetail(activity);
                        break;
                    case 6:// 直接打开网页
                        // The last argument is the inverse of the login parameters'
                        // isLandscapeMode, so a landscape login passes false. packageName and link
                        // come straight from the constructor.
                        ChannelUtils.openWebPage(getContext(), packageName, link, null, !LoginManager.getInstance(
                                activity).getLoginParam(activity).isLandscapeMode);
                        break;
                    default:
                        openTarget();
                        break;
                }
            } else {
                openTarget();
            }
        }
    }

    @Override
    protected boolean setDismissOutside() {
        // Answers true to the BaseDialog hook of this name. The callback in this class is only
        // invoked from the close icon and the exit button.
        return true;
    }

}
