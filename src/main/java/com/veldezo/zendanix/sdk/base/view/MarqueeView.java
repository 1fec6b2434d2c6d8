/*
 * Scrolls a single line of text sideways in an endless loop when it is wider than the view, and
 * leaves it still and centred when it fits. The constructor adds one TextView; on the first
 * changed layout onLayout moves it into a ScrollView and attaches a text watcher. Each new text
 * then passes through the watcher twice: the first pass pads the text, doubles it and sets it
 * back, and the second pass sizes the field, builds two translate animations and starts them. The
 * two animations restart each other through their listeners until the text fits again or reset is
 * called.
 */
package com.veldezo.zendanix.sdk.base.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;

public class MarqueeView extends LinearLayout {

    @SuppressWarnings("unused")
    private static final String TAG = MarqueeView.class.getSimpleName();
    /**
     * Milliseconds of animation per pixel of travel; prepareAnimation multiplies the scroll
     * distance by it.
     */
    private static final int DEFAULT_SPEED = 10;

    @SuppressWarnings("unused")
    private static final int DEFAULT_ANIMATION_PAUSE = 0;
    private static final int TEXTVIEW_VIRTUAL_WIDTH = 2000;

    /**
     * The same TextView as contentView once initView has moved it into mScrollView; it stays null
     * until the first changed layout, and onLayout uses that as its one-time setup flag.
     */
    private TextView mTextField;
    private ScrollView mScrollView;
    /**
     * Both animations cover the same range, and the end of each one starts the other, which forms
     * the loop.
     */
    private Animation mMoveTextOut = null;
    private Animation mMoveTextIn = null;
    private int mSpeed = DEFAULT_SPEED;
    private int mAnimationPause = DEFAULT_ANIMATION_PAUSE;
    /**
     * Non-null only after the first startTextFieldAnimation, and reset uses that to know the
     * animations exist.
     */
    private Runnable mAnimationStartRunnable;
    private Interpolator mInterpolator = new LinearInterpolator();

    private TextView contentView;
    private Paint mPaint;
    private String interval = " ";// 字符间的分隔符
    private String stringOfItem = "";// 单独的item字符串
    private float widthOfItem = 0;// 单独的item宽度
    /**
     * Holds the last padded and doubled string set into mTextField; the watcher compares incoming
     * text with it to tell its own second setText apart from new content.
     */
    private String stringOfTextView = "";
    /**
     * Cleared when the text fits the view; both animation listeners check it, so a running loop
     * stops at its next animation end.
     */
    private boolean canStartMarquee;

    // 动画执行区间
    private float startXOfOut = 0;
    private float endXOfOut = 0;
    private float startXOfIn = 0;
    private float endXOfIn = 0;

    private float widthOfTextView;// 显示字符串的宽度

    private boolean needSign; // 是否对显示的文字标记
    private int startIndex, endIndex; // 被标记的文字开始结束位置
    private int signColor; // 标记文字的颜色

    private Context context;

    public MarqueeView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mInterpolator = new LinearInterpolator();
        addTextView(context);
    }

    private void addTextView(Context context) {
        contentView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentView.setSingleLine(true);
        contentView.setGravity(Gravity.CENTER);
        // The size is in scaled pixels, the TextView default unit.
        contentView.setTextSize(10);
        contentView.setTextColor(SdkThemeColors.getViewBgColor());
        addView(contentView, params);
    }

    private void initView(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        mScrollView = new ScrollView(context);
        // Child 0 is contentView at this point, so mTextField and contentView name one TextView
        // from now on; it is detached first because a view can have only one parent.
        mTextField = (TextView) getChildAt(0);
        removeView(mTextField);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mScrollView.addView(mTextField, params);

        mTextField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs twice per new content: the first call turns the raw text into a padded, doubled
            // string and sets it, and the second call sees that string and starts the animation.
            @Override
            public void afterTextChanged(Editable s) {

                int intervalLen = 0;

                String textTemp = s.toString();

                // Compares the whole view's measured width with the raw text width from
                // contentView's paint; the 20 px margin keeps text that only just fits from
                // scrolling.
                int textWidth = getMeasuredWidth();
                float widthOfTextView2 = contentView.getPaint().measureText(textTemp);
                if (textWidth > widthOfTextView2 + 20) {
                    canStartMarquee = false;
                    reset();
                    ViewGroup.LayoutParams fieldParams = mTextField.getLayoutParams();
                    fieldParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mTextField.setLayoutParams(fieldParams);
                } else {

                    canStartMarquee = true;

                    // First pass for new content; the setText at the end re-enters this watcher
                    // with text equal to stringOfTextView, which sends it to the else branch.
                    if (!stringOfTextView.equals(s.toString())) {
                        mPaint.setTextSize(mTextField.getTextSize());
                        mPaint.setTypeface(mTextField.getTypeface());
                        // Appends enough separators to span the view width, so a full view of gap
                        // separates the copies; for example, a 300 px view and a 5 px space give
                        // 60 spaces appended.
                        intervalLen = (int) (getMeasuredWidth() / mPaint.measureText(interval));
                        for (int i = 0; i < intervalLen; i++) {
                            textTemp += interval;
                        }

                        stringOfItem = textTemp;
                        widthOfItem = mPaint.measureText(stringOfItem);
                        stringOfTextView = stringOfItem;
                        widthOfTextView = widthOfItem;

                        stringOfTextView += stringOfItem;// 文字复制一份，以达到相连的效果

                        widthOfTextView = mPaint.measureText(stringOfTextView);
                        SpannableString ss = new SpannableString(stringOfTextView);

                        // startIndex and endIndex index the raw content at the start of the item;
                        // the second pair of spans shifts them by one item length so that the copy
                        // is marked too.
                        if (needSign) {
                            UnderlineSpan underlineSpan = new UnderlineSpan();
                            ss.setSpan(underlineSpan, startIndex, endIndex, 33);
                            ss.setSpan(new UnderlineSpan(), startIndex + stringOfItem.length(), endIndex + stringOfItem.length(),
                                    33);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(signColor);
                            ss.setSpan(colorSpan, startIndex, endIndex, 33);
                            ss.setSpan(new ForegroundColorSpan(signColor), startIndex + stringOfItem.length(), endIndex + stringOfItem.length(), 33);
                        }

                        mTextField.setText(ss);
                    } else {

                        // Second pass: any running loop is dropped, the animations are rebuilt for
                        // the new widths, and the field is widened to hold the whole line. The
                        // start is posted so that it runs after the new layout params are applied.
                        reset();
                        prepareAnimation();
                        expandTextView();
                        post(new Runnable() {

                            @Override
                            public void run() {
                                startMarquee();
                            }
                        });
                    }
                }
            }
        });

        addView(mScrollView, layoutParams);

    }

    /**
     * Widens the field to the measured doubled text plus 5 px so that the parent width does not
     * cut the single line; the ScrollView lets it extend past the view.
     */
    private void expandTextView() {
        ViewGroup.LayoutParams layoutParams = mTextField.getLayoutParams();
        layoutParams.width = (int) widthOfTextView + 5;
        mTextField.setLayoutParams(layoutParams);
    }

    public TextView getContentView() {
        return contentView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);

        // Checked on every layout pass, because the rest of the code relies on getChildAt(0) being
        // the only child.
        if (getChildCount() == 0 || getChildCount() > 1) {
            throw new RuntimeException("MarqueeView must have exactly one " + "child element.");
        }

        // Runs once, on the first changed layout, when the measured width is known; a child that
        // is not a TextView is swapped for a fresh contentView.
        if (changed && mTextField == null) {
            View child = getChildAt(0);

            if (!(child instanceof TextView)) {
                removeView(child);
                addTextView(context);
            }

            initView(getContext());
            // Setting the text to itself fires the watcher just attached, so content set before
            // layout is measured and animated.
            mTextField.setText(mTextField.getText());
        }

    }

    /**
     * 停止动画。
     */
    public void reset() {
        // This check also covers the watcher's first call, which comes before prepareAnimation has
        // created the animations.
        if (this.mAnimationStartRunnable != null) {
            removeCallbacks(this.mAnimationStartRunnable);
            mTextField.clearAnimation();
            mMoveTextOut.reset();
            mMoveTextIn.reset();

            invalidate();
        }
    }

    /**
     * Stores the marking range for the watcher, which applies it to both copies of the padded
     * string; the indices must lie within content. Once layout has run, the setText here fires the
     * watcher and restarts the marquee.
     */
    public void setContent(String content, boolean needSign, int startIndex, int endIndex, int signColor) {
        this.needSign = needSign;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.signColor = signColor;
        if (contentView != null) {
            SpannableString spannableString = new SpannableString(content);
            if (needSign) {
                spannableString.setSpan(new UnderlineSpan(), startIndex, endIndex, 33);
                spannableString.setSpan(new ForegroundColorSpan(signColor), startIndex, endIndex, 33);
            }
            contentView.setText(spannableString);
        }
    }

    private void prepareAnimation() {

        mPaint.setTextSize(mTextField.getTextSize());
        mPaint.setTypeface(mTextField.getTypeface());

        // Measures the doubled string now in the field, so textLength is about twice widthOfItem.
        float textLength = mPaint.measureText(mTextField.getText().toString());
        float viewWidth = getMeasuredWidth();

        // Java's % keeps the sign of the dividend. With widthOfItem 500, textLength 1000 and
        // viewWidth 300, start = -700 % 500 = -200 and end = -700. Each pass therefore moves
        // exactly one item width, and the copy ends where the first item began, which hides the
        // jump back.
        startXOfOut = (-(textLength - viewWidth)) % widthOfItem;
        endXOfOut = -textLength + viewWidth;

        // The In range equals the Out range. In the duration below, the (int) cast applies before
        // the multiply, so the example gives 500 px × mSpeed 10 = 5000 ms.
        startXOfIn = (-(textLength - viewWidth)) % widthOfItem;
        endXOfIn = -textLength + viewWidth;

        // 动画执行时间
        int animationDuration = (int) (Math.abs(startXOfOut - endXOfOut)) * mSpeed;

        // 初始化动画
        mMoveTextOut = new TranslateAnimation(startXOfOut, endXOfOut, 0.0f, 0.0f);
        mMoveTextOut.setDuration(animationDuration);
        mMoveTextOut.setInterpolator(mInterpolator);
        // Holding the end position keeps the text from snapping back to zero between the two
        // animations.
        mMoveTextOut.setFillAfter(true);

        mMoveTextIn = new TranslateAnimation(startXOfIn, endXOfIn, 0.0f, 0.0f);
        mMoveTextIn.setDuration(animationDuration);
        // mAnimationPause delays this second half of the loop, matching the delay that
        // startTextFieldAnimation posts before the first half.
        mMoveTextIn.setStartOffset(mAnimationPause);
        mMoveTextIn.setInterpolator(mInterpolator);
        mMoveTextIn.setFillAfter(true);

        // The end of Out starts In, and the end of In posts Out again through
        // startTextFieldAnimation, so the loop alternates until canStartMarquee becomes false.
        mMoveTextOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (canStartMarquee) {
                    mTextField.startAnimation(mMoveTextIn);
                }
            }
        });

        mMoveTextIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (canStartMarquee) {
                    startTextFieldAnimation();
                }
            }
        });
    }

    /**
     * A new runnable is stored on each call, so reset removes the most recent pending start.
     */
    private void startTextFieldAnimation() {
        mAnimationStartRunnable = new Runnable() {
            public void run() {
                if (null != mTextField) {
                    mTextField.startAnimation(mMoveTextOut);
                }
            }
        };
        postDelayed(mAnimationStartRunnable, mAnimationPause);
    }

    /**
     * Needs prepareAnimation to have run first; the watcher does that before it posts this call.
     */
    public void startMarquee() {
        if (canStartMarquee) {
            startTextFieldAnimation();
        }
    }
}
