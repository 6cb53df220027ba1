package cz.beldedor.cardexpiration.stats;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

/**
 * Utility class for easy work with resources which validity depends on the currently SDK of
 * the device.
 */
public class ResourceUtils {

    /**
     * Compatibility (with SDK version) version of {@link Resources#getColor(int, Theme)}.
     */
    public static int getColorCompat(Context context, int res) {
        final int color;
        // The themed overload exists only from API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            color = context.getResources().getColor(res);
        } else {
            color = context.getResources().getColor(res, context.getTheme());
        }
        return color;
    }

    /**
     * Compatibility (with SDK version) version of {@link TextView#setTextAppearance(int)}.
     *
     * Below API level 23 uses {@link TextView#setTextAppearance(Context, int)}.
     *
     * @param context Used only below API level 23.
     * @param textView TextView whose text appearance should be set.
     * @param styleId Style resource.
     */
    public static void setTextAppearanceCompat(Context context, TextView textView, int styleId) {
        // The single-argument overload exists only from API 23; the context overload is used below
        // that.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, styleId);
        } else {
            textView.setTextAppearance(styleId);
        }
    }
}
