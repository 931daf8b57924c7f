/*
 * Stand-in for com.zomato.photofilters VignetteSubfilter: darkens each pixel by
 * (alpha / 255) * d * d, where d is its distance from the centre with the corners at 1. The
 * centre stays as it is; the context is not needed.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class VignetteSubfilter implements SubFilter {
    private final float strength;

    /**
     * The context is ignored here, unlike the library, which uses it to load a vignette image and
     * draws that over the bitmap with this alpha.
     */
    public VignetteSubfilter(Context context, int alpha) {
        this.strength = alpha / 255f;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        float cx = (width - 1) / 2f;
        float cy = (height - 1) / 2f;
        float maxSquared = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = x - cx;
                float dy = y - cy;
                float d2 = maxSquared == 0 ? 0 : (dx * dx + dy * dy) / maxSquared;
                float factor = 1 - strength * d2;
                int i = y * width + x;
                int c = pixels[i];
                int r = Filter.clamp(((c >> 16) & 0xff) * factor);
                int g = Filter.clamp(((c >> 8) & 0xff) * factor);
                int b = Filter.clamp((c & 0xff) * factor);
                pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }
}
