/*
 * STAND-IN: Unity's player (the engine), which isn't rebuilt here. UnitySendMessage hands each
 * message to the listener that the start or a test sets, and prints it otherwise.
 */
package com.unity3d.player;

public class UnityPlayer {
    /** Receives what the game sends Unity. */
    public interface Listener {
        void onMessage(String gameObject, String method, String message);
    }

    public static volatile Listener listener;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Listener l = listener;
        if (l != null) {
            l.onMessage(gameObject, method, message);
        } else {
            System.out.println("unity <- " + gameObject + "." + method + " " + message);
        }
    }
}
