/*
 * Title bar for the center pages: init builds one horizontal row holding a back icon, a stretching
 * centered title and a close icon, and each override acts directly on one of those three child
 * views. The visibility setters use GONE rather than INVISIBLE, so a hidden icon gives up its
 * space in the row.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.pages;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.base.share.SdkThemeColors;
import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

// 后台中心标题栏样式
public class CenterTitleBar extends TitleBar {

  /**
   * Assigned only in init, so every setter below needs init to have run first.
   */
  private ImageView ivBackIcon, ivClose;
  private TextView tvTitle;

  public CenterTitleBar(Context context) {
    super(context);
  }

  @Override
  protected void init(Context context) {
    LinearLayout llActionBar = new LinearLayout(context);
    llActionBar.setOrientation(LinearLayout.HORIZONTAL);
    llActionBar.setGravity(Gravity.CENTER_VERTICAL);
    llActionBar.setBackground(ResourceUtil2.createCornerRadiiBackground(context, SdkThemeColors.getViewBgColor(), 10, 10, 0, 0));
    // The row is 38dp tall and fills the parent's width; its background rounds two corners by 10
    // and leaves the other two square.
    addView(llActionBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtil2.getDip(context, 38)));

    //左侧返回按钮
    ivBackIcon = new ImageView(context);
    ivBackIcon.setImageDrawable(ResourceUtil2.loadClasspathDrawable("go_back2.png"));
    LinearLayout.LayoutParams lpBack = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
    lpBack.setMargins(ResourceUtil2.getDip(context, 10), 0, 0, 0);
    // 8dp padding on each side of a 30dp square leaves 14dp for the drawable.
    ivBackIcon.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
    llActionBar.addView(ivBackIcon, lpBack);

    //中间标题
    tvTitle = new TextView(context);
    // Width 0 with weight 1 gives the title all the space the icons leave: on a 300dp row, 300
    // minus 40 for each icon with its margin leaves 220dp, and Gravity.CENTER centers the text
    // inside that span.
    LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    tvTitle.setGravity(Gravity.CENTER);
    tvTitle.setTextColor(Color.WHITE);
    llActionBar.addView(tvTitle, lpTitle);

    //右侧关闭按钮
    ivClose = new ImageView(context);
    ivClose.setImageDrawable(ResourceUtil2.loadClasspathDrawable("close_4.png"));
    LinearLayout.LayoutParams lpClose = new LinearLayout.LayoutParams(ResourceUtil2.getDip(context, 30), ResourceUtil2.getDip(context, 30));
    lpClose.setMargins(0, 0, ResourceUtil2.getDip(context, 10), 0);
    ivClose.setPadding(ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8), ResourceUtil2.getDip(context, 8));
    llActionBar.addView(ivClose, lpClose);
  }

  @Override
  public void setBackIconVisible(boolean visible) {
    if (visible) {
      ivBackIcon.setVisibility(VISIBLE);
    } else {
      // With the back icon GONE the title span grows by 40dp on the left, so on a 300dp row the
      // text centers at 130dp, 20dp left of the bar's middle, unless the close icon is hidden too.
      ivBackIcon.setVisibility(GONE);
    }
  }

  @Override
  public void setCloseIconVisible(boolean visible) {
    if (visible) {
      ivClose.setVisibility(VISIBLE);
    } else {
      ivClose.setVisibility(GONE);
    }
  }

  @Override
  public void setOnBackClickListener(OnClickListener listener){
    ivBackIcon.setOnClickListener(listener);
  }

  @Override
  public void setOnCloseClickListener(OnClickListener listener){
    ivClose.setOnClickListener(listener);
  }

  @Override
  public void setTitle(String title){
    tvTitle.setText(title);
  }

  @Override
  public void setTitleSize(float size){
    tvTitle.setTextSize(size);
  }

  @Override
  public void setTitleTextColor(int color) {
    tvTitle.setTextColor(color);
  }
}
