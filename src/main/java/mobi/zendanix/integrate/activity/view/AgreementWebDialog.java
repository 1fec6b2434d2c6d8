/*
 * Shows a full-screen dialog with a header row and a WebView that loads a given URL, used here to
 * display an agreement page. The constructor only stores the title and URL; onCreate then sets up
 * the window before building the views. The back arrow in the header hands control to the
 * inherited listener through onConfirm, and that listener decides whether to dismiss.
 * PrivacyDialog opens one of these for each link and dismisses it from that callback.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util2.DensityUtil;

public class AgreementWebDialog extends ListenerDialog implements View.OnClickListener {
    private String title;
    private String url = "";
    private TextView backButton;
    private Activity activity;

    public AgreementWebDialog(final Activity context, String title, String url) {
        // android.R.style.Theme is not a floating dialog theme, which suits the window that
        // setupWindow stretches to fill the screen.
        super(context, android.R.style.Theme);
        setOwnerActivity(context);
        this.activity = context;
        this.title = title;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow must run before buildLayout because requestFeature is only accepted before
        // setContentView adds content; in the reverse order requestFeature throws an
        // AndroidRuntimeException.
        setupWindow();
        buildLayout();
    }

    private void setupWindow() {
        final Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // This is a plain assignment, so any flags the window already had are replaced by
        // FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
    }

    private void buildLayout() {
        // Base spacing unit that the layout uses in multiples: three units of inner padding around
        // the whole page, and two above and below each header text.
        int padding = DensityUtil.dpToPx(getContext(), 5);

        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundDrawable(ResourceLoader.loadNinePatchDrawable(getContext(), "update_bg.9.png"));

        LinearLayout.LayoutParams backgroudParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        backgroudLayout.setOrientation(LinearLayout.VERTICAL);
        backgroudLayout.setPadding(padding * 3, padding * 3, padding * 3, padding * 3);
        setContentView(backgroudLayout, backgroudParams);

        LinearLayout titleLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        backgroudLayout.addView(titleLayout, titleLayoutParams);

        backButton = new TextView(getContext());
        backButton.setTextSize(18);
        backButton.setTextColor(Color.BLACK);
        backButton.setText("　<　");
        LinearLayout.LayoutParams titleLeftParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 48), LayoutParams.WRAP_CONTENT);
        backButton.setPadding(0, padding * 2, 0, padding * 2);
        backButton.setGravity(Gravity.CENTER);
        backButton.setOnClickListener(this);
        titleLayout.addView(backButton, titleLeftParams);

        TextView titleView = new TextView(getContext());
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title);
        // Zero width with weight 1 lets the title take all the width left between the two 48dp
        // side cells.
        LinearLayout.LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        titleView.setPadding(0, padding * 2, 0, padding * 2);
        titleView.setGravity(Gravity.CENTER);
        titleLayout.addView(titleView, titleParams);

        TextView titleRightView = new TextView(getContext());
        titleRightView.setTextSize(18);
        titleRightView.setTextColor(Color.BLACK);
        titleRightView.setText("");
        LinearLayout.LayoutParams titleRightParams = new LayoutParams(DensityUtil.dpToPx(getContext(), 48), LayoutParams.WRAP_CONTENT);
        titleRightView.setPadding(0, padding * 2, 0, padding * 2);
        titleRightView.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps this empty 48dp cell in the row, balancing the back
        // button so the title stays centred.
        titleRightView.setVisibility(View.INVISIBLE);
        titleLayout.addView(titleRightView, titleRightParams);

        View lineView = new View(getContext());
        LinearLayout.LayoutParams lineParams = new LayoutParams(LayoutParams.FILL_PARENT, 1);
        lineParams.setMargins(padding * 1, 0, padding * 1, 0);
        lineView.setBackgroundColor(Color.BLACK);
        backgroudLayout.addView(lineView, lineParams);

        WebView agreeWebView = new WebView(getContext());
        // Zero height with weight 1 gives the WebView all the vertical space left below the header
        // and the 1px divider.
        LinearLayout.LayoutParams agreeParams = new LayoutParams(LayoutParams.FILL_PARENT, 0, 1);
        agreeWebView.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);
        backgroudLayout.addView(agreeWebView, agreeParams);
        // The wide viewport honours the page's own viewport width, and overview mode zooms out so
        // that width fits the screen. LOAD_NO_CACHE fetches from the network each time instead of
        // the cache. An exception here is only printed, which leaves an empty page in a visible
        // dialog.
        try {
            agreeWebView.setBackgroundColor(0); // 设置背景色
            agreeWebView.getSettings().setUseWideViewPort(true);
            agreeWebView.getSettings().setLoadWithOverviewMode(true);
            agreeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //加载模式(缓存模式)
            agreeWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled. Without a listener the tap does nothing, and the dialog
        // never dismisses itself here.
        if (v == backButton && listener != null) {
            listener.onConfirm(AgreementWebDialog.this);
        }
    }
}
