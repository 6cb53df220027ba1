package cz.beldedor.cardexpiration.stats;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

/**
 * Utility class for workarounds on devices whose hardware menu key hides the action bar
 * overflow menu.
 */
public class OverflowMenuHelper {

    /**
     * Attempts to enforce the overflow menu for current Activity by making its
     * {@link ViewConfiguration} report that there is no permanent menu key.
     *
     * @param activity Activity for which the menu should be forced to be shown.
     */
    public static void forceOverflowMenu(Activity activity) {
        // Reflection on a hidden field can fail on any build; failures are only logged.
        try {
            ViewConfiguration config = ViewConfiguration.get(activity);
            // Tells the framework whether a hardware menu key is available.
            Field hasPermanentMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            // getDeclaredField throws rather than returning null, so this check always passes.
            if(hasPermanentMenuKey != null) {
                hasPermanentMenuKey.setAccessible(true);
                // Make hardware menu button be not available so the action bar shows the overflow menu.
                hasPermanentMenuKey.setBoolean(config, false);
            }
        } catch (Exception exception) {
            Logs.utilLogger.warn("Failed to force overflow menu.", exception);
        }
    }

    /**
     * Whether the device is an LG one (or an E6710) with API level between 11 and 18, which needs
     * the menu key workaround.
     */
    private static boolean needsOverflowMenu() {
        // True only for API 12 to 18 on LGE devices or device E6710.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1
                && ("LGE".equalsIgnoreCase(Build.MANUFACTURER) || "E6710".equalsIgnoreCase(Build.DEVICE)));
    }

    /**
     * Checks if the pressed key is the hardware menu key on a device that needs the workaround.
     *
     * @param keyCode Event key code.
     * @return {@code true} if the key is the menu key and the device needs the workaround.
     */
    public static boolean isOverflowMenuKey(int keyCode) {
        if ((keyCode == KeyEvent.KEYCODE_MENU) && needsOverflowMenu()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opens the options menu when the hardware menu key is pressed on a device that needs the
     * workaround.
     *
     * @return {@code true} if the key press was handled.
     */
    public static boolean handleMenuKey(Activity activity, int keyCode) {
        // Same check as isOverflowMenuKey, but also opens the menu.
        if ((keyCode == KeyEvent.KEYCODE_MENU) && needsOverflowMenu()) {
            activity.openOptionsMenu();
            return true;
        } else {
            return false;
        }
    }

}
