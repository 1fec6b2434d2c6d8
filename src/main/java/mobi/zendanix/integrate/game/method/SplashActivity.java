/*
 * Shows a full-screen splash image from assets with a three-second fade-in, then starts the game's
 * main screen through a package-local action and finishes. A second launcher start into an
 * existing task is closed at once, a missing image leaves an empty view, and Back ends the whole
 * process.
 */
package mobi.zendanix.integrate.game.method;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import java.io.InputStream;

/**
 * 本Activity,仅作为欢迎界面而存在。 
 * 结束后通过action启动游戏主界面
 * */
public class SplashActivity extends Activity{

	/**欢迎界面显示时间,单位为毫秒*/
	private final int splashDurationMs = 3000;
	private final String debugLogTag = "zendanix_debug_splash";
	private final String mainActionName = "com.zendanix.sm.MAIN";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{

			// When another activity is already below this one in its task, a launcher MAIN intent
			// marks a duplicate start, so this copy finishes before building any UI.
			if(!isTaskRoot()){
				final Intent intent = getIntent();
				Log.d(debugLogTag, intent.getAction());
				if(intent!= null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) 
						&& intent.getAction() != null
						&& intent.getAction().equals("android.intent.action.MAIN")
						){
					Log.d(debugLogTag, "Warning! Reduplicate game activity was detected. Activity will finish immediately.");
					finish();
					return;
				}else{
					Log.d(debugLogTag, "do not equals:ACTION_MAIN");
				}
			}
		}catch (Exception e) {
			// Any exception from the check is only logged, and the splash then continues as if no
			// duplicate was found.
			Log.d(debugLogTag, "Exception found in SplashActivity");
			e.printStackTrace();
		}
		

		//全屏+无标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Both window changes come before setContentView, which Android requires for
		// requestWindowFeature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//添加一个layout
		LinearLayout.LayoutParams linearParams = null;
		LinearLayout splashLayout = new LinearLayout(this);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT); 
		splashLayout.setLayoutParams(linearParams);

		//添加一个image
		ImageView splashImg =  new ImageView(this);
		splashImg.setScaleType(ScaleType.CENTER_CROP);
		linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT); 
		splashImg.setLayoutParams(linearParams);

		//计算是否横屏幕
		String splashName = null;
		// Landscape at creation time picks the landscape asset; every other orientation value
		// picks portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			splashName = "plugin_splash_landscape.png";
		}else{
			splashName = "plugin_splash_portrait.png";
		}

		//加载开屏图片到image,加入layout
		Drawable drawable = loadSplashDrawable(this, splashName);
		// A null drawable means the asset was missing, unreadable or too large; the fade and timer
		// still run over the empty view.
		if(drawable == null){
			splashImg.setBackgroundColor(Color.TRANSPARENT);
		}else{
			splashImg.setImageDrawable(drawable);
		}
		splashLayout.addView(splashImg);
		setContentView(splashLayout);


		//显示欢迎界面
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f); 
		aa.setDuration(splashDurationMs);
		splashImg.startAnimation(aa);  
		// The main screen starts only when the fade ends, after splashDurationMs.
		aa.setAnimationListener(new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation arg0) {
				//进入游戏主界面
				startMainActivity();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}});
	}

	private void startMainActivity(){
		Intent intent = new Intent();
		intent.setAction(mainActionName);
		// setPackage limits the implicit action to this app's own activities.
		intent.setPackage(getPackageName());
		startActivity(intent);
		finish();

		//淡入淡出切换,失败时不影响游戏运行.
		try {
			// Called right after startActivity and finish so it applies to this switch; a failure
			// is only printed.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		//结束进程
		try {
			// Back during the splash ends the process, not only this activity.
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**加载欢迎界面图片*/
	public Drawable loadSplashDrawable(Context context, String resourceName) {
		Drawable drawable = null;
		try {
			// open throws for a missing asset; that and any decode error are caught below, leaving
			// drawable null.
			InputStream is = context.getAssets().open(resourceName);
			try {
				if (is != null) {
					drawable = BitmapDrawable.createFromStream(is, resourceName);
				} else {
					drawable = null;
				}
			} finally {
				if (is != null) {
					is.close();
				}
			}
		} catch (Exception e) {
			Log.e(debugLogTag, "no resource file from assets:" + resourceName);
		} catch (OutOfMemoryError e) {
			Log.e(debugLogTag, "out of memory:" + resourceName);
		}
		return drawable;
	}
}
