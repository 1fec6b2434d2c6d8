/*
 * Base for vertical pages with a white background rounded by 10: each constructor stores the
 * context and runs init, which stacks the title bar from initTitleBar above the view from
 * initContent. The public setters pass straight through to that title bar.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view.pages;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;
import com.veldezo.zendanix.sdk.base.view.TitleBar;

// 后台中心布局页面
public abstract class BaseCenterView extends LinearLayout {

  protected Context context;
  protected TitleBar titleBar;

  public BaseCenterView(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public BaseCenterView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

    init();
  }

  public BaseCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;

    init();
  }

  /**
   * 预留给子类重写的空方法
   */
  protected void beforeViewInit() {

  }

  /**
   * Runs from the superclass constructor, so a subclass's initContent and initTitleBar execute
   * before the subclass's own field initializers and constructor body, and see those fields at
   * default values. Being final, this order can't be changed by subclasses.
   */
  protected final void init() {
    setOrientation(LinearLayout.VERTICAL);
    setBackground(ResourceUtil2.createSolidBackground(context, Color.WHITE, 10));

    //标题
    titleBar = initTitleBar();
    // A subclass may return null from initTitleBar to drop the bar, but the setters below assume a
    // non-null titleBar.
    if (null != titleBar) {
      addView(titleBar);
    }
    //页面内容
    View v = initContent();
    if (null != v) {
      addView(v);
    }
  }

  //init content
  protected abstract View initContent();

  //init title bar
  protected TitleBar initTitleBar() {
    return new CenterTitleBar(context);
  }

  public void setBackIconVisible(boolean visible) {
    titleBar.setBackIconVisible(visible);
  }

  public void setCloseIconVisible(boolean visible) {
    titleBar.setCloseIconVisible(visible);
  }

  public void setOnBackClickListener(OnClickListener listener) {
    titleBar.setOnBackClickListener(listener);
  }

  public void setOnCloseClickListener(OnClickListener listener) {
    titleBar.setOnCloseClickListener(listener);
  }

  public void setTitle(String title) {
    titleBar.setTitle(title);
  }

  public void setTitleSize(float size) {
    titleBar.setTitleSize(size);
  }
}
