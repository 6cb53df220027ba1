/*
 * Static helpers that tint drawables, darken or scale ARGB colors channel by channel, format a
 * color as a six-digit hex string, and animate between two colors with a ValueAnimator. They share
 * no state, and darkenColor is scaleColor with fixed arguments.
 */
package cz.beldedor.cardexpiration.stats;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Utility class for manipulating colors during runtime.
 */
public class ColorUtils {

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // Wrapping through DrawableCompat lets the tint work on older API levels. Callers must use
        // the returned drawable.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        return wrapped;
    }

    public static int darkenColor(int color) {
        // Keeps alpha and multiplies each RGB channel by 0.8, so a red of 200 becomes 160.
        return scaleColor(color, 0.8f, false);
    }

    public static String toHexString(int color) {
        // The mask drops the alpha byte, so 0x80FF0000 becomes "#FF0000".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    public static int scaleColor(int color, float factor, boolean scaleAlpha) {
        int alpha = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);

        // Each channel is rounded. The factor must keep every result within 0–255, because
        // Color.argb packs the values without clamping them.
        return Color.argb(
                scaleAlpha ? Math.round(alpha * factor) : alpha,
                Math.round(r * factor),
                Math.round(g * factor),
                Math.round(b * factor));
    }

    public static void animateColor(int from, int to, int durationMillis, ValueAnimator.AnimatorUpdateListener listener) {
        // ArgbEvaluator blends each channel separately, and the listener gets the current color as
        // an Integer from getAnimatedValue. start() returns at once and the frames run later.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
        colorAnimation.addUpdateListener(listener);
        colorAnimation.setDuration(durationMillis); //milliseconds
        colorAnimation.setStartDelay(0);
        colorAnimation.start();
    }
}
