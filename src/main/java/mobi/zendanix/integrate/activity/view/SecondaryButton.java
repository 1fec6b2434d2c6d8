/*
 * Builds the same kind of button as the primary one with another color set: three rounded
 * drawables passed to ViewUtil.setStateBackground, applied by every constructor right after super.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import mobi.zendanix.integrate.util2.ViewUtil;

public class SecondaryButton extends Button {

	public SecondaryButton(Context context) {
		super(context);
		applyBackground();
	}

	public SecondaryButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBackground();
	}

	public SecondaryButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyBackground();
	}

	/**
	 * The first and third slots share one color value and the middle slot gets a lighter one, each
	 * with corner argument 2.
	 */
	protected void applyBackground() {
		ViewUtil.setStateBackground(this,
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xff999999, 2),
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xffe2e2e2, 2),
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xff999999, 2));
	}
}
