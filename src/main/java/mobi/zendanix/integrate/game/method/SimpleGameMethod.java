/*
 * A BaseGameMethod subclass that adds nothing beyond passing its Context up.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

public class SimpleGameMethod extends BaseGameMethod {

	protected SimpleGameMethod(Context context) {
		super(context);

	}
}
