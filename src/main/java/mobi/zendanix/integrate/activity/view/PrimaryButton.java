/*
 * A Button whose background comes from three rounded drawables built in code and handed to
 * ViewUtil.setStateBackground; every constructor applies them right after super.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import mobi.zendanix.integrate.util2.ViewUtil;

public class PrimaryButton extends Button {

	public PrimaryButton(Context context) {
		super(context);
		applyBackground();
	}

	public PrimaryButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBackground();
	}

	public PrimaryButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyBackground();
	}

	/**
	 * Each slot gets its own createRoundedBackground call, all with corner argument 2; the first
	 * and third share one color value and the middle one uses a darker value.
	 */
	protected void applyBackground() {
		ViewUtil.setStateBackground(this,
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xff07bf44, 2),
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xff05ac3d, 2),
				ButtonDrawables.DrawableFactory.createRoundedBackground(
						getContext(), 0xff07bf44, 2));
	}

}
