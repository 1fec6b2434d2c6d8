package com.veldezo.zendanix.sdk.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

/**
 * 显示在Activity内容顶部的提示条。时长为毫秒，-1表示直到close才消失
 */
public class ToastView {

    private final Context context;
    private View view;
    private int duration = 2000;

    private final Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public ToastView(Context context, String text) {
        this.context = context;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padding = ResourceUtil2.getDip(context, 12);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackground(ResourceUtil2.createSolidBackground(context, 0xcc000000, 20));
        this.view = textView;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void show() {
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        if (content == null || view.getParent() != null) {
            return;
        }
        // 保留调用方给view设置的宽高
        ViewGroup.LayoutParams own = view.getLayoutParams();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                own != null ? own.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                own != null ? own.height : ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = ResourceUtil2.getDip(context, 20);
        content.addView(view, params);
        if (duration >= 0) {
            view.postDelayed(closeTask, duration);
        }
    }

    public void close() {
        view.removeCallbacks(closeTask);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
