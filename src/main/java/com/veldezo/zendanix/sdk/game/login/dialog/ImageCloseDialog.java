/*
 * Shows a 320x270 dp picture with two invisible tap targets laid over it: a 22 dp close area in
 * the top-right corner and a full-width button along the bottom. The close area only dismisses.
 * The bottom button dismisses, reports a user action through GuideInstallManager, and starts a
 * download through DownloadHelper. The outer layout wraps its content, so the dialog's size comes
 * from the 320x270 layouts inside it.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.DownloadHelper;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.wjy.GuideInstallManager;

/**
 * 万家引图片，底部下载按钮，右上角关闭按钮
 *
 */
public class ImageCloseDialog extends BaseDialog {

    public ImageCloseDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Base margin of 5 dp. The margins below use it once or twice, giving 5 or 10 dp.
        int px = ResourceUtil2.getDip(getContext(), 5);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.setLayoutParams(layoutParams);
        setContentView(linearLayout);

        RelativeLayout rela = new RelativeLayout(getContext());
        rela.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 320), ResourceUtil2.getDip(getContext(), 270)));
        // The inner layout has the same 320x270 size, so this translucent tint shows only where
        // the picture itself is transparent.
        rela.setBackgroundColor(0x44EFEFEF);
        rela.setGravity(Gravity.CENTER);
        linearLayout.addView(rela);

        RelativeLayout rela2 = new RelativeLayout(getContext());
        rela2.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 320), ResourceUtil2.getDip(getContext(), 270)));
        // The picture is loaded from a classpath resource by name and drawn as the inner layout's
        // background.
        rela2.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("zendanix_wjy_load_bg.png"));

        rela.addView(rela2);

        // No drawable is set, so this is a transparent 22x22 dp tap area over whatever the picture
        // shows in that corner.
        ImageView img = new ImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 22),
                ResourceUtil2.getDip(getContext(), 22));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Placed 5 dp from the top and 10 dp from the right edge.
        lp.setMargins(0, px, px * 2, 0);
        img.setLayoutParams(lp);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        img.setContentDescription("dialog-image-close");

        rela2.addView(img);

        Button btn = new Button(getContext());

        // 300 dp wide with 10 dp margins on each side fills the 320 dp width exactly: 10 + 300 +
        // 10.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                ResourceUtil2.getDip(getContext(), 300), ResourceUtil2.getDip(getContext(), 40));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp2.setMargins(px * 2, 0, px * 2, px * 2);

        // The button is transparent, so only the picture shows where it lies. It acts purely as a
        // 40 dp tall tap area.
        btn.setBackgroundColor(Color.TRANSPARENT);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the action is reported and the download starts. The
                // values 0 and 2 are passed through as given.
                dismiss();
                GuideInstallManager.getInstance().uploadUserAction(0, 2);
                DownloadHelper.startDownload(getContext());
            }
        });

        rela2.addView(btn, lp2);

    }
}
