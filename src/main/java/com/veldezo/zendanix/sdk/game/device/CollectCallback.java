/*
 * Callback a collector uses to report back with an int tag and the Activity it worked on.
 */
package com.veldezo.zendanix.sdk.game.device;

import android.app.Activity;

public interface CollectCallback {
    void onCallback(int tag, Activity activity);

    /**
     * Each flag is a distinct bit (1, 2, 4), so tags can be tested with bitwise AND.
     */
    public final class CollectFlags {

        public final static int FLAG_ONE = 0x01;
        public final static int FLAG_TWO = 0x02;
        public final static int FLAG_FOUR = 0x04;


    }


}
