package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.Color;
import android.graphics.ColorMatrix;

/**
 * Helper class for creating color matrix filters.
 */
public final class ColorMatrixFilters {
    private static ColorMatrix darkenMatrix() {
        ColorMatrix matrix = new ColorMatrix();
        // Scales each color channel to 60% and leaves alpha unchanged; for example, a red of 200
        // becomes 120.
        matrix.setScale(.6f, .6f, .6f, 1.f);
        return matrix;
    }

    /**
     * Flag bits: 0x01 darken, 0x02 fade, 0x04 desaturate, 0x08 tint. The matrices are applied in
     * that order: desaturate, then darken or fade, then tint.
     */
    public static ColorMatrix createFilterMatrix(int flags, int tintColor) {
        // get the flags
        boolean darken = (flags & 0x01) != 0;
        boolean fade = (flags & 0x02) != 0;
        boolean desaturate = (flags & 0x04) != 0;
        boolean applyTint = (flags & 0x08) != 0;

        // assemble filters
        ColorMatrix matrix = new ColorMatrix();
        ColorMatrix other;

        if (desaturate) {
            matrix.setSaturation(0);
        }

        // darken takes precedence over fade
        if (darken) {
            other = darkenMatrix();
            matrix.postConcat(other);
        } else if (fade) {
            other = fadedMatrix();
            matrix.postConcat(other);
        }

        // A tint color of 0 is skipped even when the tint bit is set.
        if ((applyTint) && (tintColor != 0)) {
            other = tintMatrix(tintColor);
            matrix.postConcat(other);
        }

        return matrix;
    }

    /**
     * Check if flag indicates to use color.
     */
    public static boolean hasColorBit(int flags) {
        return (flags & 0x08) != 0;
    }

    /**
     * Apply a simple fade filter.
     */
    private static ColorMatrix fadedMatrix() {
        // Each channel becomes 0.4 times its value plus 153, so 0 maps to 153 and 255 maps to 255,
        // which squeezes colors toward white.
        return new ColorMatrix(
                new float[]{
                        0.4f, 0, 0, 0, 153.f,
                        0, 0.4f, 0, 0, 153.f,
                        0, 0, 0.4f, 0, 153.f,
                        0, 0, 0, 1, 0});
    }

    /**
     * Apply a tint.
     */
    private static ColorMatrix tintMatrix(int color) {

        float redF = Color.red(color);
        float greenF = Color.green(color);
        float blueF = Color.blue(color);
        Color.alpha(color);

        // channelScale is 1 minus the Rec. 709 luminance of the tint. For pure white channelScale
        // is 0, and for black it is 1.
        float channelScale = 1 - (redF / 255f * 0.2126f + greenF / 255f * 0.7152f + blueF / 255f * 0.0722f);
        // The offset scale is 1 - channelScale/2. For white (channelScale 0) the scale is 1, so
        // the offsets are 255 and every pixel becomes the tint; for black (channelScale 1) the
        // scale is 0.5 and the offsets become 0.
        float offsetScale = 1 - (.5f * channelScale);
        float redOffset = redF * offsetScale;
        float greenOffset = greenF * offsetScale;
        float blueOffset = blueF * offsetScale;

        return new ColorMatrix(
                new float[]{
                        channelScale, 0, 0, 0, redOffset,
                        0, channelScale, 0, 0, greenOffset,
                        0, 0, channelScale, 0, blueOffset,
                        0, 0, 0, 1, 0});
    }

}
