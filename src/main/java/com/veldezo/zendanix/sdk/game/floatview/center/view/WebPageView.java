/*
 * A floating panel that shows a web page in a SimpleWebView inside a centred card with a title
 * bar. The four-argument constructor stores the activity, title, URL and close listener and then
 * runs init, which builds the card, then the title bar in buildContent, then the web area in
 * bindViews. The fields must be set before init, because buildContent reads title and
 * closeListener and bindViews reads activity and url. The back icon moves the web view back in its
 * history, and the close icon runs the caller's listener. The one-argument constructor only calls
 * super.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;
import com.veldezo.zendanix.sdk.game.floatview.panel.FloatPanel;

/**
 * 浮动球Web页面
 *
 */
public class WebPageView extends FloatPanel {

    private SimpleWebView webView;
    private RelativeLayout container;
    private ImageView backView;
    private ImageView closeView;
    /**
     * Supplied by the caller and attached directly to the close icon; this class never closes
     * itself.
     */
    private OnClickListener closeListener;
    private String title;
    private String url;
    private Activity activity;


    /**
     * Sets no fields and does not call init, so no views are built and getWebView returns null.
     */
    public WebPageView(Activity activity) {
        super(activity);
    }

    public WebPageView(Activity activity, String title, String url, View.OnClickListener listener) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.closeListener = listener;

        // init runs only after all four fields are assigned, because the build steps read them.
        init(this.activity);
    }

    public SimpleWebView getWebView() {
        return this.webView;
    }

    /**
     * Does the same as tapping the back icon in the title bar.
     */
    public void goBack() {
        this.webView.goBack();
    }

    @Override
    protected void init(Context context) {
        LinearLayout parentView = new LinearLayout(context);
        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        parentView.setBackgroundColor(0);

        addView(parentView, parentParams);

        container = new RelativeLayout(context);
        RelativeLayout.LayoutParams mcParams;
        // The same card sizes as the phone panel: 490x270 dp in landscape and 320x470 dp in
        // portrait.
        if (FloatBoxManager.getParams(context).isLandscapeMode) {
            mcParams = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 490),
                    ResourceUtil2.getDip(context, 270)
            );
        } else {
            mcParams = new RelativeLayout.LayoutParams(
                    ResourceUtil2.getDip(context, 320),
                    ResourceUtil2.getDip(context, 470)
            );
        }
        mcParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(container, mcParams);

        LinearLayout containerBg = new LinearLayout(context);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The white block starts 20 dp down, so its top edge hides behind the 38 dp title bar.
        bgParams.setMargins(0, ResourceUtil2.getDip(context, 20), 0, 0);
        containerBg.setBackground(ResourceUtil2.createSolidBackground(context,
                Color.WHITE, 10));
        container.addView(containerBg, bgParams);

        // The title bar is added before the web area, which bindViews offsets by 38 dp to sit
        // below it.
        buildContent(context);
        attachListeners(context);
        bindViews(context);
    }

    @Override
    protected void buildContent(Context context) {
        // 标题栏
        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(context, 38)
        );
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
        // Top corners are rounded at 8 dp, and the lower corners are square where the bar meets
        // the web area.
        titleLayout.setBackground(
                ResourceUtil2.createCornerRadiiBackground(
                        context,
                        SdkThemeColors.getViewBgColor(),
                        8, 8, 0, 0
                )
        );
        container.addView(titleLayout, rParams);

        LinearLayout linearLayout1 = new LinearLayout(context);// 普通线性布局
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams rParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 24 dp left margin and the 34 dp right margin on the text keep the centred title
        // clear of both icons.
        rParams2.setMargins(ResourceUtil2.getDip(context, 24),
                ResourceUtil2.getDip(context, 2), 0, 0);
        titleLayout.addView(linearLayout1, rParams2);

        TextView title1 = new TextView(context);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(0, 0, ResourceUtil2.getDip(context, 34), 0);
        title1.setGravity(Gravity.CENTER);
        title1.setText(this.title);
        title1.setTextSize(18);
        title1.setTextColor(Color.WHITE);
        linearLayout1.addView(title1, tvParams);

        closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30),
                ResourceUtil2.getDip(context, 30)
        );
        viewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewParams.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
        closeView.setPadding(ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8));
        // The caller's listener is used as is; passing null leaves the close icon without a click
        // handler.
        closeView.setOnClickListener(this.closeListener);
        titleLayout.addView(closeView, viewParams);

        backView = new ImageView(context);
        backView.setImageDrawable(ResourceUtil2
                .loadClasspathDrawable("go_back2.png"));
        RelativeLayout.LayoutParams backViewParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(context, 30),
                ResourceUtil2.getDip(context, 30)
        );
        backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backViewParams.setMargins(ResourceUtil2.getDip(context, 6), 0, 0, 0);
        backView.setPadding(ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8),
                ResourceUtil2.getDip(context, 8));
        // webView is created later in bindViews, but it is read only when the icon is tapped,
        // after init has finished.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });
        titleLayout.addView(backView, backViewParams);

    }

    @Override
    protected void bindViews(Context context) {
        RelativeLayout layout = new RelativeLayout(context);

        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 38 dp top margin equals the title bar height.
        lParams.setMargins(0, ResourceUtil2.getDip(context, 38), 0, 0);
        container.addView(layout, lParams);

        // Built with the stored activity rather than the context parameter, together with the URL
        // given to the constructor.
        webView = new SimpleWebView(this.activity, this.url);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // A 10 dp bottom padding keeps the page content off the card's lower edge.
        webView.setPadding(0, 0, 0, ResourceUtil2.getDip(context, 10));
        layout.addView(webView, rParams);
    }

    /**
     * Left empty because the title bar icons get their listeners in buildContent.
     */
    @Override
    protected void attachListeners(Context context) {

    }


}
