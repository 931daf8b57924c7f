/*
 * Stand-in for com.zomato.photofilters ContrastSubfilter: scales each channel's distance from
 * mid-grey (128) by the contrast.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * With contrast 2, channel 100 becomes (100-128)*2+128 = 72; results clamp to 0..255 and alpha is
 * kept.
 */
public class ContrastSubfilter implements SubFilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Filter.clamp((((c >> 16) & 0xff) - 128) * contrast + 128);
            int g = Filter.clamp((((c >> 8) & 0xff) - 128) * contrast + 128);
            int b = Filter.clamp(((c & 0xff) - 128) * contrast + 128);
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
