/*
 * Starts OtherActivity from the given activity, using the "type" extra to choose which screen it
 * shows: phone certification, or password change.
 */
package com.veldezo.zendanix.sdk.game.floatview;

import android.app.Activity;
import android.content.Intent;

import com.veldezo.zendanix.sdk.base.constants.Constants2;
import com.veldezo.zendanix.sdk.game.floatview.center.OtherActivity;

public class OtherActivityLauncher {

    /**
     * <p>
     * 打开其他界面
     */

    public static void startPhoneCertification(final Activity activity) {

        final Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra("type", "certification_phone");
        activity.startActivity(intent);
    }

    public static void startChangePassword(final Activity activity) {
        final Intent intent = new Intent(activity, OtherActivity.class);
        intent.putExtra("type", "change_password");
        // The password screen also receives change-password mode 1 under the shared extra key.
        intent.putExtra(Constants2.IntentExtras.CHANGE_PASSWORD_MODE, 1);
        activity.startActivity(intent);
    }
}
