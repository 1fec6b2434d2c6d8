/*
 * Application subclass that installs MultiDex, then creates the GameMethod singleton and runs its
 * applicationInit at startup; version and channel label queries go to that same singleton.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

public class GameApplication extends com.veldezo.zendanix.sdk.app.GameApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, before onCreate, so secondary dex classes are loadable when
		// GameMethod is created.
		MultiDex.install(this);
	}
	@Override
	public void onCreate() {

		super.onCreate();
		// The one place that creates GameMethod's instance and reads the packaging's data.sm.
		GameMethod.getInstance(this).applicationInit(this);
	}

	@Override
	public String getRhSdkVersion() {
		// Version alone when the branch is empty, else version plus branch in parentheses, e.g.
		// "v(b)".
		return TextUtils.isEmpty(GameMethod.getInstance(this).getZendanixBranchVersion()) ? GameMethod.getInstance(this)
				.getZendanixVersion() : GameMethod.getInstance(this)
				.getZendanixVersion()
				+ "("
				+ GameMethod.getInstance(this).getZendanixBranchVersion()
				+ ")";
	}

	@Override
	public String getChannelLabel() {
		return GameMethod.getInstance(this).getInnerChannelLabel();
	}
}
