/*
 * Lazy singleton: the first getInstance call builds it into the inherited instance field, and
 * later calls ignore their Context.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;

import mobi.zendanix.integrate.game.DefaultGameMethod;

public class GameMethod extends BaseGameMethod {

	private GameMethod(Context context) {
		super(context);
	}

	public static DefaultGameMethod getInstance(Context context) {
		if (instance == null) {
			instance = new GameMethod(context);
		}
		return instance;
	}
}
