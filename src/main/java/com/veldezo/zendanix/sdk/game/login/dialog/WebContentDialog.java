/*
 * Displays a titled HTML text in a fixed-size popup: a translucent 330x280 dip frame holding a
 * white 320x270 dip column of header, divider and scrollable WebView. The constructor only stores
 * title and info. initView builds the whole view tree and loads info as HTML, and the close area
 * in the header dismisses the dialog.
 */
package com.veldezo.zendanix.sdk.game.login.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

public class WebContentDialog extends BaseDialog {

	
	private String title = "";
	
	private String info ="";
	
	public WebContentDialog(Context context ,String title ,String info) {
		super(context);
		this.title = title;
		this.info = info;
	}

	@Override
	protected void initView() {
		
		// This is the base spacing unit of 5 dip. Paddings and margins below are multiples of it,
		// for example desDip*3 = 15 dip and desDip*2 = 10 dip.
		int desDip = ResourceUtil2.getDip(getContext(), 5);
		
		LinearLayout mainLayout = new LinearLayout(getContext());
		mainLayout.setBackgroundColor(Color.TRANSPARENT);
		
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.setOrientation(LinearLayout.HORIZONTAL);
		mainLayout.setLayoutParams(mainLayoutParams);

		setContentView(mainLayout);

		RelativeLayout backgroungLayout= new RelativeLayout(getContext());
		backgroungLayout.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 330), ResourceUtil2.getDip(getContext(), 280)));
		// 0x44efefef is a light grey at alpha 0x44, about 27% opacity, so the 5 dip rim left
		// around the centered 320 dip white column is faint.
		backgroungLayout.setBackgroundColor(0x44efefef);
		backgroungLayout.setGravity(Gravity.CENTER);
		mainLayout.addView(backgroungLayout);
		
		//白色背景框
		LinearLayout centerContainer = new LinearLayout(getContext());
		centerContainer.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 320), ResourceUtil2.getDip(getContext(), 270)));
		centerContainer.setOrientation(LinearLayout.VERTICAL);
		centerContainer.setGravity(Gravity.CENTER);
		centerContainer.setBackgroundColor(Color.WHITE);
		backgroungLayout.addView(centerContainer);
		
		//标题栏
		RelativeLayout headerContainer = new RelativeLayout(getContext());
		LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gives the title row 15 dip of padding left and right and 10 dip top and bottom.
		headerContainer.setPadding(desDip*3, desDip*2, desDip*3, desDip*2);
		headerContainer.setLayoutParams(headParams);
		centerContainer.addView(headerContainer);
		
		
		TextView titleText = new TextView(getContext());
		titleText.setTextSize(16);
		titleText.getPaint().setFakeBoldText(true);
		titleText.setTextColor(Color.BLACK);
		// This call replaces the size set above, so the title shows at 20 dip.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titleText.setText(title);
		RelativeLayout.LayoutParams titleTextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleText.setPadding(desDip*6, 0, desDip*6, 0);
		titleTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleText.setLayoutParams(titleTextParams);
		titleText.setGravity(Gravity.CENTER);
		headerContainer.addView(titleText, titleTextParams);
		
		
		
		RelativeLayout closeAreaContainer = new RelativeLayout(getContext());
		
		// A 40 dip wide tap target on the header's right edge dismisses the dialog, giving a
		// larger hit area than the 16 dip icon inside it.
		RelativeLayout.LayoutParams areaParams = new RelativeLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 40), RelativeLayout.LayoutParams.WRAP_CONTENT);
		areaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeAreaContainer.setLayoutParams(areaParams);
		closeAreaContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WebContentDialog.this.dismiss();
			}
		});
		
		closeAreaContainer.setGravity(Gravity.CENTER_VERTICAL);
		closeAreaContainer.setContentDescription("dialog-image-close");
		headerContainer.addView(closeAreaContainer);
		
		ImageView closeImage = new ImageView(getContext());
		closeImage.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("icon_close_black1.png"));
		RelativeLayout.LayoutParams closeImageParams = new RelativeLayout.LayoutParams(
				ResourceUtil2.getDip(getContext(), 16),
				ResourceUtil2.getDip(getContext(), 16));
		closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeImageParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Margins of 8, 6, 4 and 6 dip (left, top, right, bottom) keep the icon 4 dip from the
		// right edge and make the wrap-content area 16 + 6 + 6 = 28 dip tall.
		closeImageParams.setMargins(ResourceUtil2.getDip(getContext(), 8),ResourceUtil2.getDip(getContext(), 6), ResourceUtil2.getDip(getContext(), 4), ResourceUtil2.getDip(getContext(), 6));
		closeImage.setLayoutParams(closeImageParams);
		closeAreaContainer.addView(closeImage);
		
		
		//分割线
		View line = new View(getContext());
		line.setBackgroundDrawable(ResourceUtil2.loadClasspathDrawable("line_ad.png"));
		// A 2 dip tall divider, inset 20 dip on each side (desDip*4).
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(getContext(), 2));
		lineParams.setMargins(desDip*4, 0, desDip*4, 0);
		line.setLayoutParams(lineParams);
		centerContainer.addView(line);
		
		
		//内容区
		int padding = desDip;
		
		
		ScrollView scrollView = new ScrollView(getContext());
		scrollView.setHorizontalFadingEdgeEnabled(false);
		scrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		// Height 0 with weight 1 gives the scroll view whatever height of the 270 dip column
		// remains after the header and the divider.
		LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 320), 0);
		scrollParams.weight = 1;
		scrollParams.setMargins(desDip*3, desDip*2, desDip*3, 0);
		// Padding is 10 dip on the left and 5 dip on the right, since padding equals desDip.
		scrollView.setPadding(desDip*2, 0, padding, 0);
		scrollView.setLayoutParams(scrollParams);
		centerContainer.addView(scrollView);
		
		WebView webView = new WebView(getContext());
		// The WebView is fixed at 305x235 dip inside the scroll view instead of matching its size.
		webView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtil2.getDip(getContext(), 305), ResourceUtil2.getDip(getContext(), 235)));
		webView.setPadding(desDip*2, 0, padding, 0);
		WebSettings webSettings = webView.getSettings(); 
		// With the wide viewport off and the single-column algorithm, the HTML is laid out to the
		// WebView's own width.
		webSettings.setUseWideViewPort(false);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
		
		// A null base URL loads the page as about:blank, so relative links or images in info have
		// nothing to resolve against; info is read as UTF-8 HTML.
		webView.loadDataWithBaseURL(null,info,  "text/html", "UTF-8",
				null);
		scrollView.addView(webView);
		
		
	}

}
