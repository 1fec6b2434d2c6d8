/*
 * Builds one horizontal form row: an 18 dp square title view followed by a single-line EditText
 * that takes the remaining width, drawn on the default background. The constructors only build the
 * views. Callers set the title and read or change the input through the two getters.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class AccountInputRow extends LinearLayout {
    private TextView titleView;
    private EditText editText;

    public AccountInputRow(Context context) {
        this(context, 70);
    }

    public AccountInputRow(Context context, int titleWidth) {
        super(context);

        this.initView();
    }

    private void initView() {
        int margin = ResourceUtil2.getDip(getContext(), 3);
        // The row is 45 dp tall with 3 dp above and below. These params are set on the row itself,
        // so a parent that adds the row with params of its own replaces them.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 45), 1.0f);
        lp.setMargins(0, margin, 0, margin);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(lp);
        setBackgroundDrawable(ResourceUtil2.createDefaultBackground(getContext()));

        titleView = new TextView(getContext());
        LinearLayout.LayoutParams lp1 = new LayoutParams(ResourceUtil2.getDip(getContext(), 18), ResourceUtil2.getDip(getContext(), 18));
        lp1.setMargins(margin * 2, 0, margin * 2, 0);
        titleView.setLayoutParams(lp1);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView);

        editText = new EditText(getContext());
        // Width 0 with weight 1 gives the field all the width left after the title. The title
        // takes 18 dp plus a 6 dp margin on each side, so 30 dp in all.
        editText.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setHintTextColor(Color.GRAY);
        editText.setTextSize(14);
        editText.setTextColor(Color.BLACK);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // The 3 dp right padding keeps typed text off the row's right edge.
        editText.setPadding(0, 0, margin, 0);
        editText.setSingleLine(true);
        addView(editText);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public EditText getEditText() {
        return editText;
    }

}
