/*
 * Stand-in for com.zomato.photofilters SaturationSubfilter: moves each channel away from the
 * pixel's grey level (0.299 R + 0.587 G + 0.114 B) by the level: 0 gives grey, 1 leaves the pixel
 * as it is, more than 1 makes colours stronger.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            r = Filter.clamp(grey + (r - grey) * level);
            g = Filter.clamp(grey + (g - grey) * level);
            b = Filter.clamp(grey + (b - grey) * level);
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
