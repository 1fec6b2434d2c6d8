/*
 * A Button that swaps between two nine-patch images loaded by file name, the pressed one passed
 * first. Each of the three constructors applies them right after super, so inflated and code-built
 * instances look alike.
 */
package mobi.zendanix.integrate.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import mobi.zendanix.integrate.resource.ResourceLoader;
import mobi.zendanix.integrate.util2.ViewUtil;

public class AgreeButton extends Button {

	public AgreeButton(Context context) {
		super(context);
		applyBackground();
	}

	public AgreeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyBackground();
	}

	public AgreeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyBackground();
	}

	/**
	 * This runs from the constructor, so a subclass override executes before that subclass's own
	 * fields are initialised.
	 */
	protected void applyBackground() {
		ViewUtil.setPressedBackground(
				this,
				ResourceLoader.loadNinePatchDrawable(getContext(),
						"agree_press.9.png"),
				ResourceLoader.loadNinePatchDrawable(getContext(),
						"agree_normal.9.png"));
	}

}
