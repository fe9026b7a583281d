/*
 * Reports whether the device's Android API level is at least the given one; for example, it
 * returns true for 21 on a level-23 device.
 */
package app.bible;

import android.os.Build;

public class SdkVersion {

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

}
