/*
 * Stand-in for com.zomato.photofilters BrightnessSubfilter: adds the brightness to R, G and B.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Adds brightness to red, green and blue, clamped to 0..255 with alpha kept, so 250 plus 10 gives
 * 255.
 */
public class BrightnessSubfilter implements SubFilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = Filter.clamp(((c >> 16) & 0xff) + brightness);
            int g = Filter.clamp(((c >> 8) & 0xff) + brightness);
            int b = Filter.clamp((c & 0xff) + brightness);
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
