/*
 * Shows a prompt dialog with a message and two side-by-side boxes, one to stay and one to exit,
 * plus a close icon. initView builds the layout from the items table and remembers the two boxes
 * in giftLayout and gameLayout. onClick tells them apart by identity. Staying and the close icon
 * both dismiss and report false to the optional ExitListener. Exiting reports true, calls
 * TjUtils.exit and then dismisses.
 */
package com.veldezo.zendanix.sdk.game.init.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.share.TjUtils;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.game.init.GameInitApi;

/**
 * 游戏退出对话框
 */
public class ExitPromptDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Each row holds an icon file name, a label, a fill colour and a stroke colour; initView reads
     * indexes 1 to 3. Row 0 is the stay (cancel) box and row 1 is the exit box, and onClick
     * depends on that order. The theme colour is read when the dialog object is created, not when
     * it is shown.
     */
    private Object[][] items = { { "icon_gift.png", Constants2.ResourceStrings.PROMPT_CANCEL_LABEL,
        SdkThemeColors.getViewBgColor(),  SdkThemeColors.getViewBgColor()},
        { "icon_game.png", Constants2.ResourceStrings.PROMPT_EXIT_LABEL, Color.WHITE, 0xffdfdfdf } 
    };
    private Context context;
    private LinearLayout giftLayout;
    private LinearLayout gameLayout;
    private TextView textView;
    /**
     * Stays null when the one-argument constructor is used. Every callback call below is guarded,
     * so the buttons still dismiss or exit, just without notifying anyone.
     */
    private GameInitApi.ExitListener callback;

    public ExitPromptDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ExitPromptDialog(Context context, GameInitApi.ExitListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected void initView() {

        int padding = ResourceUtil2.getDip(getContext(), 5);
        // The outer white card is 330 by 180 dp with 5 dp padding. It wraps a 320 by 170 dp inner
        // column, so the column fills the card exactly inside the padding.
        LinearLayout dialogContainer = new LinearLayout(getContext());
        dialogContainer.setBackground(ResourceUtil2.createSolidBackground(
                getContext(), Color.WHITE, 10));
        LayoutParams dialogParams = new LayoutParams(
                ResourceUtil2.getDip(getContext(), 330),
                ResourceUtil2.getDip(getContext(), 180));
        dialogContainer.setOrientation(LinearLayout.HORIZONTAL);
        dialogContainer.setPadding(padding, padding, padding, padding);
        dialogContainer.setGravity(Gravity.CENTER);
        dialogContainer.setLayoutParams(dialogParams);
        setContentView(dialogContainer);

        LinearLayout layout2 = new LinearLayout(getContext());
        LayoutParams layoutParams2 = new LayoutParams(
                ResourceUtil2.getDip(getContext(), 320),
                ResourceUtil2.getDip(getContext(), 170));
        layout2.setOrientation(LinearLayout.VERTICAL);
        layout2.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        layout2.setLayoutParams(layoutParams2);
        dialogContainer.addView(layout2);

        RelativeLayout topLayout = new RelativeLayout(getContext());
        LayoutParams topLayout2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                ResourceUtil2.getDip(getContext(), 26));
        topLayout2.setMargins(0, 0, 0, 0);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setLayoutParams(topLayout2);
        ImageView topImage = new ImageView(getContext());
        topImage.setImageDrawable(ResourceUtil2.loadClasspathDrawable("logo_login_201606.png"));
        RelativeLayout.LayoutParams topImageParams = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 130),
                LayoutParams.MATCH_PARENT);
        topImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topImage.setVisibility(View.INVISIBLE);
        topImage.setLayoutParams(topImageParams);
        ImageView closeButton = new ImageView(getContext());
        RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 24),
                ResourceUtil2.getDip(getContext(), 24));
        closeButton.setPadding(ResourceUtil2.getDip(context, 6), ResourceUtil2.getDip(context, 4), ResourceUtil2.getDip(context, 2), ResourceUtil2.getDip(context, 4));

        buttonParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(buttonParams2);
        closeButton.setImageDrawable(ResourceUtil2.loadClasspathDrawable("icon_close_black1.png"));
        // The close icon behaves like the stay box: it dismisses first and then reports false.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null)
                    callback.onConfirm(false);

            }
        });
        textView = new TextView(getContext());
        LayoutParams textViewParameter =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        ResourceUtil2.getDip(context, 100));
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(textViewParameter);
        // Theme type 5 gets its own prompt text. All other theme types share the default message.
        if(SdkThemeColors.typeThemeColors == 5){
            textView.setText(Constants2.ResourceStrings.THEME5_PROMPT_MESSAGE);
        }else{
            textView.setText(Constants2.ResourceStrings.PROMPT_MESSAGE);
        }

        textView.setTextColor(Color.BLACK);
        textView.setTextSize(20f);
        layout2.addView(textView);
        LinearLayout layout1 = new LinearLayout(getContext());
        layout1.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams linearParams2 =
                new LayoutParams(LayoutParams.MATCH_PARENT,
                        ResourceUtil2.getDip(getContext(), 34));
        linearParams2.setMargins(0, 0, 0, padding * 2);
        layout1.setLayoutParams(linearParams2);
        layout2.addView(layout1);

        int padding2 = ResourceUtil2.getDip(getContext(), 5);
        // Each pass adds one equal-width box (width 0, weight 1) to the button row and labels it
        // from the table.
        for (int i = 0; i < items.length; i++) {
            Object[] item = items[i];
            LinearLayout boxLayout = new LinearLayout(getContext());
            boxLayout.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams layoutParams =
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            // Only boxes that have a successor get a right margin of 10 dp. With the two rows
            // here, box 0 gets the gap and box 1 sits flush with the row's end.
            if (items.length > i + 1) {
                layoutParams.setMargins(0, 0, padding * 2, 0);
            }
            layoutParams.gravity = Gravity.CENTER;
            boxLayout.setPadding(padding2, padding2, padding2, padding2);
            boxLayout.setOnClickListener(this);
            boxLayout.setLayoutParams(layoutParams);

            // Index 2 is the fill and index 3 the stroke. Row 0 is filled and outlined with the
            // theme colour, while row 1 is white with a 0xffdfdfdf outline.
            boxLayout.setBackgroundDrawable(ResourceUtil2.createStrokedBackground(
                    getContext(), (Integer) item[2], 4, (Integer) item[3], 1));
            
            boxLayout.setGravity(Gravity.CENTER);

            layout1.addView(boxLayout);

            TextView titleView = new TextView(getContext());
            LayoutParams titleViewParam =
                    new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(titleViewParam);
            titleView.setText((String) item[1]);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(16);
            titleView.setBackgroundColor(Color.TRANSPARENT);
            
            // The cancel label is matched by string equality, not by index. It gets white text
            // because its box is filled with the theme colour, while the white exit box uses the
            // theme text colour.
            if (Constants2.ResourceStrings.PROMPT_CANCEL_LABEL.equals(item[1])) {
                titleView.setTextColor(Color.WHITE);
            } else {
                titleView.setTextColor(SdkThemeColors.getTextColor());
            }
            
            boxLayout.addView(titleView);

            // Only the first two boxes are remembered. A box beyond index 1 would still call
            // onClick but match neither branch and do nothing.
            if (i == 0)
                giftLayout = boxLayout;
            else if (i == 1)
                gameLayout = boxLayout;
        }

    }

    /**
     * Both boxes share this listener, so it dispatches by comparing the clicked view against the
     * two stored references.
     */
    @Override
    public void onClick(View v) {
        if (v == giftLayout) {
            dismiss();
            if (callback != null)
                callback.onConfirm(false);
        } else if (v == gameLayout) {
            // The listener hears onConfirm(true) before TjUtils.exit runs, and the dialog is
            // dismissed last.
            if (callback != null)
                callback.onConfirm(true);
            TjUtils.exit(getContext());
            dismiss();
        }
    }

    @Override
    protected boolean setDismissOutside() {
        // Answers true to the BaseDialog hook of this name. The callback in this class is only
        // invoked from the close icon and the two boxes.
        return true;
    }

}
