/*
 * Launch screen that fades a full-screen image in over splashDuration and then hands off to the
 * game's main activity. onCreate first finishes a duplicate launcher start, then picks an asset
 * name from the orientation and, when the SM_SCREEN_ADAPTATION meta-data is "true", from the
 * display's real long-edge pixel count. loadDrawable decodes the chosen asset, and a missing image
 * leaves a transparent view. When the fade ends, startMainActivity sends an intent with
 * mainActivityAction inside this package and finishes. A back press sets exitOnBack, which makes
 * onDestroy end the whole process.
 */
package mobi.zendanix.integrate.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.io.IOException;
import java.io.InputStream;

import mobi.zendanix.sdk.util.MetaDataUtil;

public class SplashActivity extends Activity {


    public static final String TAG = "zendanix_debug_splash";
    /**
     * Value in milliseconds. The fade-in lasts this long and its end triggers the hand-off, so it
     * is the whole splash time.
     */
    public final int splashDuration = 3000;
    /**
     * The main activity must declare this action in this package's manifest; startActivity throws
     * ActivityNotFoundException when nothing matches.
     */
    public final String mainActivityAction = "com.zendanix.channel.splash.MAIN";
    /**
     * Fallback asset names, used without screen adaptation or when the long edge matches none of
     * the listed sizes.
     */
    public final String landscapeSplashName = "zendanix_channel_splash_landscape.png";
    public final String portraitSplashName = "zendanix_channel_splash_portrait.png";
    /**
     * Set only by onBackPressed and read in onDestroy, to tell a user exit apart from the normal
     * finish after the hand-off.
     */
    private boolean exitOnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 兼容性处理
         * 不启动多个activity
         */
        try {
            // Applies when this activity is not the task root and the start came from the launcher
            // with MAIN and LAUNCHER. This instance is then a duplicate start into an existing
            // task, so it finishes without showing anything. Any exception in the check is logged
            // and the splash continues.
            if(!this.isTaskRoot()){
                Intent intent = getIntent();
                Log.d(TAG,intent.getAction());
                if(intent!=null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getAction()!=null&&intent.getAction().equals(Intent.ACTION_MAIN)){
                    Log.d(TAG,"Warning! Reduplicate game activity was detected. Activity will finish immediately.");
                    finish();
                    return;
                }else{
                    Log.d(TAG,"do not equals:ACTION_MAIN");
                }
            }
        } catch (Exception e1) {
            Log.d(TAG,"Exception found in SplashActivity");
            e1.printStackTrace();
        }

        /**
         * UI相关代码
         */

        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // root布局
        LinearLayout  layout = new LinearLayout(this);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        // 播放展示图
        ImageView iv_splash = new ImageView(this);
        // CENTER_CROP scales the image to cover the whole screen and trims the overflow, so an
        // image slightly off the display's aspect ratio leaves no bars.
        iv_splash.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        iv_splash.setLayoutParams(imageViewParams);

        // 获取屏幕方向
        Configuration mConfiguration = this.getResources().getConfiguration();
        int orientation = mConfiguration.orientation;
        String splashName;

        //根据屏幕方向取相应图片
        String bigScreen = MetaDataUtil.getString(this,"SM_SCREEN_ADAPTATION","false");
        // Only the exact string "true" enables per-resolution images. The default "false", or any
        // other value, keeps the two generic names.
        boolean isBigScreen = "true".equals(bigScreen)?true:false;
        if(isBigScreen){
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Only the long edge is compared, so each case covers any display with that long
                // side, whatever its short side. For example, a portrait panel reporting 2340
                // pixels high selects channel_1080x2340_portrait.png, while 2000 falls to the
                // default.
                int screenDimension = getRealScreenDimension(this,true);
                switch (screenDimension){
                    case 1920:
                        splashName = "channel_1080x1920_landscape.png";
                        break;
                    case 2280:
                        splashName = "channel_1080x2280_landscape.png";
                        break;
                    case 2310:
                        splashName = "channel_1080x2310_landscape.png";
                        break;
                    case 2244:
                        splashName = "channel_1080x2244_landscape.png";
                        break;
                    case 2400:
                        splashName = "channel_1080x2400_landscape.png";
                        break;
                    case 2340:
                        splashName = "channel_1080x2340_landscape.png";
                        break;
                    case 2160:
                        splashName = "channel_1080x2160_landscape.png";
                        break;
                    case 1440:
                        splashName = "channel_720x1440_landscape.png";
                        break;
                    case 1520:
                        splashName = "channel_720x1520_landscape.png";
                        break;
                    default:
                        splashName = landscapeSplashName;
                        break;
                }
                if(TextUtils.isEmpty(splashName)){
                    splashName = landscapeSplashName;
                }

            } else{
                // Any orientation other than landscape, including undefined, uses the portrait set
                // with the height as the long edge.
                int screenDimension = getRealScreenDimension(this,false);
                switch (screenDimension){
                    case 1920:
                        splashName = "channel_1080x1920_portrait.png";
                        break;
                    case 2280:
                        splashName = "channel_1080x2280_portrait.png";
                        break;
                    case 2310:
                        splashName = "channel_1080x2310_portrait.png";
                        break;
                    case 2244:
                        splashName = "channel_1080x2244_portrait.png";
                        break;
                    case 2400:
                        splashName = "channel_1080x2400_portrait.png";
                        break;
                    case 2340:
                        splashName = "channel_1080x2340_portrait.png";
                        break;
                    case 2160:
                        splashName = "channel_1080x2160_portrait.png";
                        break;
                    case 1440:
                        splashName = "channel_720x1440_portrait.png";
                        break;
                    case 1520:
                        splashName = "channel_720x1520_portrait.png";
                        break;
                    default:
                        splashName = portraitSplashName;
                        break;
                }
                if(TextUtils.isEmpty(splashName)){
                    splashName = portraitSplashName;
                }
            }
        }else{
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                splashName = landscapeSplashName;
            } else{
                splashName = portraitSplashName;
            }
        }




        // 获取Assets资源供设置使用
        Drawable d = loadDrawable(this, splashName);

        // loadDrawable returns null for a missing or undecodable asset. The view is then simply
        // transparent, while the fade and the hand-off still run.
        if (d != null) {
            iv_splash.setImageDrawable(d);
        } else {
            // 没有就透明背景
            iv_splash.setBackgroundColor(Color.TRANSPARENT);
        }

        // 把图片添加到root上面
        layout.addView(iv_splash);

        // 设置contentView
        setContentView(layout);

        // 淡入动画
        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(splashDuration);
        iv_splash.startAnimation(aa);

        // The listener is attached after startAnimation, but the animation only begins at the
        // view's next draw, so onAnimationEnd is still delivered and starts the main activity.
        aa.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                startMainActivity();
            }
        });

        Log.i(TAG,"onCreate");
    }

    private void startMainActivity() {
        // Implicit intent by action, limited by setPackage to this app so that no other app's
        // activity with the same action can be chosen.
        Intent intent = new Intent();
        intent.setAction(mainActivityAction);
        intent.setPackage(this.getPackageName());
        this.startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in the main activity
        // does not return here.
        this.finish();

        try {
            // Called right after startActivity and finish, replacing the default transition with a
            // cross-fade.
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the finish as a user exit before the activity is destroyed.
        exitOnBack = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG,"onDestroy");
        // Only an exit by the back key kills the process with System.exit(0); the normal finish
        // after the hand-off leaves the process running for the main activity.
        if (exitOnBack) {
            try {
                System.exit(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取assets资源为Drawable
     *
     * @param context 上下文
     * @param fileName 文件名
     * @return 返回图片
     */
    public Drawable loadDrawable(Context context, String fileName) {
        Drawable d = null;
        InputStream ins = null;
        try {
            ins = context.getAssets().open(fileName);
            if (ins != null) {
                // Drawable.createFromStream decodes the stream and returns null for data it cannot
                // decode. A missing asset makes open throw, which is logged, and an
                // OutOfMemoryError from a large image is caught as well, so null is returned in
                // all these cases.
                d = BitmapDrawable.createFromStream(ins, fileName);
            } else {
                d = null;
            }

        } catch (Exception e) {
            Log.e(TAG, "no resource file from assets:" + fileName);
        } catch (OutOfMemoryError error) {
            Log.e(TAG, "out of memory:" + fileName);
        } finally {
            // The stream is closed on every path, including after a decode failure.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    Log.e(TAG, "close asset failed:" + fileName);
                }
            }
        }
        return d;
    }


    /**
     * 获取真实屏幕大小（大刘海屏）
     */
    public static int getRealScreenDimension(Activity context,boolean isLandscapeMode) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics, available from API 17, measures the full display including the system
        // bar areas. Older versions fall back to getMetrics, which reports only the area available
        // to apps and so can miss the listed sizes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        // In landscape this is the width: the long edge for the given orientation.
        int longEdge = isLandscapeMode?dm.widthPixels:dm.heightPixels;//根据屏幕方向取值
        Log.i(TAG,"longEdge = "+longEdge);
        return longEdge;
    }
}
