/*
 * Builds a phone number entry row: an icon label on the left, a numeric EditText with id 21 capped
 * at 11 characters, and either a caller-supplied background or a thin grey divider below the
 * field. Every text change, whether typed or set through setPhone, is reported to an optional
 * PhoneChangeListener as the full current string. The label icon, hint, left padding and text size
 * can be replaced after construction through the setters.
 */
package com.veldezo.zendanix.sdk.game.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class PhoneInputView extends RelativeLayout {

    public interface PhoneChangeListener {
        void onPhoneChanged(String phone);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildLayout(context, null, null);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        buildLayout(context, null, null);
    }

    public PhoneInputView(Context context, Drawable bg) {
        super(context);
        buildLayout(context, bg, null);
    }

    public PhoneInputView(Context context, Drawable bg, ImageView logo) {
        super(context);
        buildLayout(context, bg, logo);
    }
    /**
     * Created in buildLayout. Every getter and setter relies on a constructor having run it.
     */
    private EditText phoneInput;

    /**
     * Kept as a field so setLabelIcon can swap the icon after construction.
     */
    private TextView lableicon;
    private static final int PHONE_MAX_LENGTH = 11;
    /**
     * Read on each change. While it is null, changes are not reported.
     */
    private PhoneChangeListener listener;

    protected void buildLayout(Context context, Drawable bg, ImageView logo) {
        this.lableicon = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.lableicon.setPadding(ResourceUtil2.getDip(context, 10.0f), 0, 0, 0);
        Drawable phoneDrawable = ResourceUtil2.loadClasspathDrawable("zendanix_phone.png");
        phoneDrawable.setBounds(0, 0, ResourceUtil2.getDip(getContext(), 18.0f), ResourceUtil2.getDip(getContext(), 18.0f));
        this.lableicon.setCompoundDrawables(phoneDrawable, null, null, null);
        
      
        addView(this.lableicon, params);
        this.phoneInput = new EditText(context);
        // Id 21 anchors the divider's BELOW rule.
        this.phoneInput.setId(21);
       
        
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 30.0f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only left padding, so the text starts to the right of the icon label layered over the
        // field.
        this.phoneInput.setPadding(ResourceUtil2.getDip(context, 40.0f), 0, 0, 0);
        this.phoneInput.setBackgroundColor(Color.TRANSPARENT);
        // Brings up a numeric keyboard. It does not check that the digits form a valid phone
        // number.
        this.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        this.phoneInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        
        
        this.phoneInput.setHint("输入手机号");

        this.phoneInput.setHintTextColor(0xffbfbfbf);

        this.phoneInput.setTextColor(0xff646464);
       
        
        this.phoneInput.setSingleLine();
        InputFilter[] filters = new InputFilter[1];
        // A longer paste is cut to its first 11 characters.
        filters[0] = new InputFilter.LengthFilter(PHONE_MAX_LENGTH);
        this.phoneInput.setFilters(filters);
        this.phoneInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (PhoneInputView.this.listener != null) {
                    // Passes the whole field text, not just the change, so an empty string is sent
                    // when the field is cleared.
                    PhoneInputView.this.listener.onPhoneChanged(s.toString());
                }
            }
        });

        addView(this.phoneInput, params);
        // Returns early so that a background and the divider are never both added.
        if (bg != null) {
            setBackgroundDrawable(bg);
            return;
        }
        View line = new View(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 1.0f));
        params.addRule(RelativeLayout.BELOW, 21);
        line.setBackgroundColor(0xffc1c1c1);
        addView(line, params);
    }

    /**
     * setCompoundDrawables draws the icon at its existing bounds, so the caller must call
     * setBounds on it first or it won't show. distance is the left padding in pixels.
     */
    public void setLabelIcon(Drawable icon,int distance) {
        this.lableicon.setCompoundDrawables(icon, null, null, null);
        lableicon.setPadding(distance, 0, 0, 0);
    }

  
	public void setListener(PhoneChangeListener listener) {
        this.listener = listener;
    }

    public String getPhone() {
        return this.phoneInput.getText().toString();
    }


    /**
     * Replaces all four paddings and sets top, right and bottom to 0. left is in pixels, so 120
     * makes the text start 120px from the edge.
     */
    public void setPhoneInputPadding(int left){
        this.phoneInput.setPadding(left,0,0,0);
    }
    public void setPhoneHint(String hint) {
        this.phoneInput.setHint(hint);
    }

    public void setPhone(String phone) {
        this.phoneInput.setText(phone);
    }
    /**
     * The size is in scaled pixels, as with TextView.setTextSize(float).
     */
    public void setTextSize(float size){
    	this.phoneInput.setTextSize(size);
    }
}
