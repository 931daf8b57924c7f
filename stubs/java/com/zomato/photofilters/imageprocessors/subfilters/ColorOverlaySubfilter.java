/*
 * Stand-in for com.zomato.photofilters ColorOverlaySubfilter: blends the colour (red, green and
 * blue in 0..1) over each pixel with weight depth / 255, so a greater depth gives more colour.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubfilter implements SubFilter {
    private final float weight;
    private final float red;
    private final float green;
    private final float blue;

    public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
        this.weight = depth / 255f;
        this.red = red * 255;
        this.green = green * 255;
        this.blue = blue * 255;
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff;
            int g = (c >> 8) & 0xff;
            int b = c & 0xff;
            r = Filter.clamp(r + (red - r) * weight);
            g = Filter.clamp(g + (green - g) * weight);
            b = Filter.clamp(b + (blue - b) * weight);
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }
}
