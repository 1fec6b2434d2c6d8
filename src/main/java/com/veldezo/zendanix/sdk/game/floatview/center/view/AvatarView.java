package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * The user's head icon, drawn clipped to the largest circle that fits the view.
 */
public class AvatarView extends ImageView {
    private final Path clip = new Path();

    public AvatarView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
