// Stand-in for Unity's player, the host that loads this plug-in: it holds the game's activity and
// writes each message for the game to android.util.Log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Unlike Unity, which calls the named method on the named GameObject, this stub only logs the
     * three strings.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
