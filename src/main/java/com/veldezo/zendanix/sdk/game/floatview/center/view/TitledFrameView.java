/*
 * A full-screen frame for an activity. It has a coloured title bar with a centred single-line
 * title, a close button on the right, and a weighted content area below that callers fill through
 * getContentLayout. Both constructors run buildLayout, which records the activity, stacks the
 * title bar and content in a vertical LinearLayout and, in portrait, pads the top by a stored
 * notch height. Tapping the close area or its button calls close, which notifies the optional
 * listener and then finishes the activity.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.share.LocalStorageMain;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.DebugLog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.CloseButton;
import com.veldezo.zendanix.sdk.game.floatview.FloatBoxManager;

public class TitledFrameView extends RelativeLayout implements View.OnClickListener {

    private Activity activity;
    protected RelativeLayout titleBar;
    protected RelativeLayout closeArea;
    protected Button closeButton;
    protected LinearLayout contentLayout;

    /**
     * Optional; close still finishes the activity when this is null.
     */
    private CloseListener closeListener;

    private TextView tvTitle;
    /**
     * Read only inside buildLayout; with the one-argument constructor it stays null and the title
     * stays blank until setTitle is called.
     */
    private String title;

    public TitledFrameView(Activity activity) {
        super(activity);
        buildLayout(activity);
    }

    public TitledFrameView(Activity activity, String title) {
        super(activity);
        // Assigned before buildLayout because buildLayout is where the title text is applied.
        this.title = title;
        buildLayout(activity);
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * 关闭本面板
     */
    public void close() {
        // The listener runs before finish, so it is notified while the activity has not yet been
        // asked to finish.
        if (closeListener != null) {
            closeListener.onClose();
        }
        this.activity.finish();
    }

    public void buildLayout(final Activity activity) {

        this.activity = activity;

        // Focusable in touch mode so the frame itself can take focus.
        setFocusable(true);
        setFocusableInTouchMode(true);

        RelativeLayout.LayoutParams selfLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(selfLP);

        final LinearLayout layout = new LinearLayout(activity);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(0xfffafafa);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Portrait only: the top padding equals the notch height saved in local storage, and it
        // defaults to 0, so nothing is added when no value is stored.
        if (!FloatBoxManager.getParams(activity).isLandscapeMode) {
            int height = LocalStorageMain.getInstance(activity).getInt(
                    Constants2.PrefKeys.notchHeight, 0
            );
            DebugLog.logInfo("notchHeight = " + height);
            int verticalMargin = height;
            layout.setPadding(0, verticalMargin, 0, 0);
        }

        this.addView(layout);


        titleBar = new RelativeLayout(activity);
        RelativeLayout.LayoutParams titleBarLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(activity, 38)
        );
        titleBar.setLayoutParams(titleBarLP);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(SdkThemeColors.getViewBgColor());
        layout.addView(titleBar);

        // A 58x38 dp area around the 22 dp button; both are clickable, which gives a larger close
        // target.
        closeArea = new RelativeLayout(activity);
        RelativeLayout.LayoutParams closeAreaLP = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(activity, 58),
                ResourceUtil2.getDip(activity, 38)
        );
        closeAreaLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeArea.setLayoutParams(closeAreaLP);
        closeArea.setOnClickListener(this);
        closeArea.setGravity(Gravity.CENTER);

        closeArea.setBackgroundColor(
                SdkThemeColors.getViewBgColor()
        );
        titleBar.addView(closeArea);

        closeButton = new CloseButton(activity);
        RelativeLayout.LayoutParams closeButtonLP = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(activity, 22),
                ResourceUtil2.getDip(activity, 22)
        );
        closeButtonLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 9 dp unit sets the close button padding (3 dp extra on the right) and the title's side
        // padding of 4 x 9 = 36 dp.
        int dip = ResourceUtil2.getDip(getContext(), 9);
        closeButton.setPadding(dip, dip, dip + 3, dip);
        closeButton.setLayoutParams(closeButtonLP);
        closeButton.setOnClickListener(this);
        closeArea.addView(closeButton);


        tvTitle = new TextView(activity);
        RelativeLayout.LayoutParams tvTitleLP = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        tvTitleLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setLayoutParams(tvTitleLP);
        tvTitle.setSingleLine(true);
        tvTitle.setGravity(Gravity.CENTER);
        // An empty or null title leaves the TextView blank rather than showing the word null.
        if (!TextUtils.isEmpty(this.title)) {
            tvTitle.setText(this.title);
        }
        tvTitle.setPadding(dip * 4, 0, dip * 4, 0);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tvTitle.getPaint().setFakeBoldText(true);

        titleBar.addView(tvTitle);

        // A weight of 1 makes the content take all the height left below the 38 dp title bar.
        contentLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams contentLayoutLP = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                1.0F
        );
        contentLayout.setLayoutParams(contentLayoutLP);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        // This later colour call replaces the transparent background set just before it.
        contentLayout.setBackgroundColor(0xfffafafa);
        layout.addView(contentLayout);
    }

    @Override
    public void onClick(View v) {
        if (v == closeArea || v == closeButton) {
            this.close();
        }
    }


    /**
     * Safe from any constructor onward, because tvTitle is always created in buildLayout.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    /**
     * 关闭按钮监听器
     *
     */
    public interface CloseListener {
        public void onClose();
    }
}
