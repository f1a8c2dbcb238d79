/*
 * Checks the matrices built from filter flags and a tint colour against hand-written 4x5 arrays.
 * Bit 0x01 darkens, 0x02 fades, 0x04 desaturates and 0x08 tints.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.ColorMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorMatrixFiltersTest {
    private static float[] matrix(int flags, int tint) {
        return ColorMatrixFilters.createFilterMatrix(flags, tint).getArray();
    }

    @Test
    public void darkenScalesColoursToSixtyPercentAndWinsOverFade() {
        // Each colour row is scaled by 0.6 with no offset. Flags 0x03 set darken and fade together
        // and still give this matrix.
        float[] darken = {.6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, .6f, 0, 0, 0, 0, 0, 1, 0};
        assertArrayEquals(darken, matrix(0x01, 0), 1e-6f);
        assertArrayEquals(darken, matrix(0x03, 0), 1e-6f);
    }

    @Test
    public void fadeSqueezesColoursTowardWhite() {
        // Each channel becomes 0.4 times itself plus 153, mapping 0 to 153 and 255 to 255 (0.4*255
        // + 153).
        float[] fade = {.4f, 0, 0, 0, 153, 0, .4f, 0, 0, 153, 0, 0, .4f, 0, 153, 0, 0, 0, 1, 0};
        assertArrayEquals(fade, matrix(0x02, 0), 1e-6f);
    }

    @Test
    public void desaturateRemovesColourBeforeDarkening() {
        ColorMatrix expected = new ColorMatrix();
        expected.setSaturation(0);
        // Desaturation comes first: the saturation-zero matrix is followed by the darken matrix.
        expected.postConcat(new ColorMatrix(matrix(0x01, 0)));
        assertArrayEquals(expected.getArray(), matrix(0x05, 0), 1e-6f);
    }

    @Test
    public void tintOnlyWithTheBitAndAColour() {
        float[] white = {0, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 0, 255, 0, 0, 0, 1, 0};
        assertArrayEquals(white, matrix(0x08, Color.WHITE), 1e-3f);
        // Tinting needs both the 0x08 bit and a nonzero colour; either one alone gives the
        // identity.
        assertArrayEquals(new ColorMatrix().getArray(), matrix(0x08, 0), 0);
        assertArrayEquals(new ColorMatrix().getArray(), matrix(0, Color.WHITE), 0);
        assertTrue(ColorMatrixFilters.hasColorBit(0x08));
        assertFalse(ColorMatrixFilters.hasColorBit(0x07));
    }
}
