/*
 * Builds the horizontal menu strip: a row of item views laid over one of two nine-patch background
 * bars, leftBar or rightBar. Items are 45dp square, converted to pixels once in the constructor,
 * and the strip width follows from the item count and the padding. The show methods make one bar
 * visible and hide the other, then animate a half-second horizontal scale. The hide methods shrink
 * a bar the same way and set it to GONE only when the animation ends.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.base.util.ResourceUtil2;

import java.util.List;

/**
 * 左右菜单视图
 */
public class FloatMenuView extends RelativeLayout{
	private LinearLayout itemContainer;//菜单按钮容器
	private LinearLayout leftBar;//左侧导航条
	private LinearLayout rightBar;//右侧导航条
	
	private int itemWidthDp = 45;//单个菜单项目宽度
	private int itemHeightDp = 45;//单个菜单项目高度
	
	private int itemWidth;
	private int itemHeight;

	private int menuWidth = 0;
	/**
	 * Field initialisers run after super(context), so getContext() already returns the
	 * constructor's context here.
	 */
	private int paddingDp = ResourceUtil2.getDip(getContext(), 10);
	/**
	 * Drawable alpha runs from 0 to 255, so 200 is about 78% opaque.
	 */
	private int menuAlpha = 200;
	
    /**
     * 构造函数
     * @param context
     */
	public FloatMenuView(Context context){
		// This constructor builds no children and leaves the sizes at 0, so the show and hide
		// methods need the list constructor.
		super(context);
	}

	/**
	 * 构造函数
	 * @param context
	 * @param menuItems
	 */
	public FloatMenuView(Context context, List<MenuItemView> menuItems) {
		super(context);
		// The dp sizes are turned into pixels here, and buildMenu relies on them.
		itemWidth = ResourceUtil2.getDip(context, itemWidthDp);
		itemHeight = ResourceUtil2.getDip(context, itemHeightDp);
		buildMenu(menuItems);
	}

	/**
	 * 构建管理视图
	 * @param menuItems
	 */
	@SuppressWarnings("deprecation")
    private void buildMenu(List<MenuItemView> menuItems) {
		itemContainer = new LinearLayout(getContext());
		itemContainer.setOrientation(LinearLayout.HORIZONTAL);
		itemContainer.setPadding(paddingDp, 0, paddingDp, 0);
		RelativeLayout.LayoutParams itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		// Every item gets the same itemWidth by itemHeight params; an empty list leaves only the
		// padding.
		for (MenuItemView menuItem : menuItems) {
			itemContainer.addView(menuItem, itemLayoutParams);
		}

		// Worked in pixels at density 2, four items give 4*90 + 2*20 = 400.
		menuWidth = menuItems.size() * itemWidth + paddingDp * 2;
		LinearLayout.LayoutParams menuLayoutParams = new LinearLayout.LayoutParams(menuWidth, itemHeight);
		
		leftBar = new LinearLayout(getContext());
        // The background comes from the shared params, so FloatBoxManager must already hold params
        // for this context.
        leftBar.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(getContext(), FloatBoxManager.getParams(getContext()).leftMenuBarBg));
        leftBar.getBackground().setAlpha(menuAlpha);
        addView(leftBar, menuLayoutParams);
        LinearLayout.LayoutParams menuLayoutParams2 = new LinearLayout.LayoutParams(menuWidth,itemHeight);
        
        rightBar = new LinearLayout(getContext());
        rightBar.setBackgroundDrawable(ResourceUtil2.loadNinePatchDrawable(getContext(), FloatBoxManager.getParams(getContext()).rightMenuBarBg));
        rightBar.getBackground().setAlpha(menuAlpha);
        addView(rightBar, menuLayoutParams2);
        // The RelativeLayout children have no positioning rules, so they stack, and the items
        // added last draw over whichever bar is visible; the right bar starts hidden.
        rightBar.setVisibility(View.GONE);
        addView(itemContainer, menuLayoutParams);
	}

	public void showLeftMenu() {
		this.leftBar.setVisibility(View.VISIBLE);
		this.rightBar.setVisibility(View.GONE);
		// Scales X from 0 to 1 around the default pivot at the left edge, so the bar grows
		// rightward.
		Animation anim = new ScaleAnimation(0, 1, 1, 1);
		anim.setDuration(500);
		this.leftBar.startAnimation(anim);
	}
	
	
	public void showRightMenu() {
		this.rightBar.setVisibility(View.VISIBLE);
		this.leftBar.setVisibility(View.GONE);
		// The pivot sits at the bar's right edge and vertical middle, so the bar grows leftward.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0,1 ,1, 1,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,0.5f);
		scaleAnimation.setDuration(500);
		this.rightBar.startAnimation(scaleAnimation);
	}

	public void hideLeftMenu() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 1);
		scaleAnimation.setDuration(500);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// Hidden only after the shrink finishes; hiding it earlier would cut the animation
			// off.
			public void onAnimationEnd(Animation animation) {
				leftBar.setVisibility(View.GONE);

			}
		});
		this.leftBar.startAnimation(scaleAnimation);
	}
	
	/**
	 * 根据三角形斜边和右面的邻边长，求出第三边
	 * @param xieBian
	 * @param linBian
	 */
	public int computeLegLength(int xieBian, int linBian) {
		// Pythagoras: a hypotenuse of 5 and a leg of 3 give sqrt(25 - 9) = 4, truncated to int; a
		// leg longer than the hypotenuse gives NaN, which casts to 0.
		int size = (int) Math.sqrt(xieBian * xieBian - linBian * linBian);
		return size;
	}
	
	public void hideRightMenu() {
		// Pivot at the right edge, so the bar shrinks toward the right.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 1,Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(500);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				rightBar.setVisibility(View.GONE);
			}
		});
		this.rightBar.startAnimation(scaleAnimation);
	}
	
	/**
	 * Pixel width from buildMenu, or 0 after the context-only constructor.
	 */
	public int getMenuWidth() {
		return menuWidth;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}
	
}
