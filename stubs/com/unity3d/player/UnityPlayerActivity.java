/*
 * STAND-IN: Unity's player activity (the engine, the host that loads MainActivity), which isn't
 * rebuilt here: a plain Activity whose lifecycle methods MainActivity overrides. Like Unity's, it
 * consumes Back itself, so the activity stays open for the game's exit dialog.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
    @Override
    public void onBackPressed() {
    }
}
