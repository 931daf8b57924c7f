/*
 * Stand-in for com.zomato.photofilters ToneCurveSubfilter: maps channel levels through a smooth
 * monotone cubic curve (Fritsch-Carlson) through the knots, in 0..255 coordinates. The rgb curve
 * applies to all three channels, then the red, green and blue curves to their own channel. A null
 * curve leaves its channels as they are; levels outside the knots take the nearest end knot's value.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.SubFilter;

import java.util.Arrays;
import java.util.Comparator;

public class ToneCurveSubfilter implements SubFilter {
    private final int[] redTable;
    private final int[] greenTable;
    private final int[] blueTable;

    public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
        int[] rgb = table(rgbKnots);
        redTable = chain(rgb, table(redKnots));
        greenTable = chain(rgb, table(greenKnots));
        blueTable = chain(rgb, table(blueKnots));
    }

    @Override
    public void process(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = redTable[(c >> 16) & 0xff];
            int g = greenTable[(c >> 8) & 0xff];
            int b = blueTable[c & 0xff];
            pixels[i] = (c & 0xff000000) | (r << 16) | (g << 8) | b;
        }
    }

    private static int[] chain(int[] first, int[] second) {
        int[] result = new int[256];
        for (int i = 0; i < 256; i++) {
            result[i] = second[first[i]];
        }
        return result;
    }

    /** Output level for each input level 0..255; identity for null or empty knots. */
    private static int[] table(Point[] knots) {
        int[] table = new int[256];
        if (knots == null || knots.length == 0) {
            for (int i = 0; i < 256; i++) {
                table[i] = i;
            }
            return table;
        }
        Point[] p = knots.clone();
        Arrays.sort(p, new Comparator<Point>() {
            @Override
            public int compare(Point a, Point b) {
                return Float.compare(a.x, b.x);
            }
        });
        int n = p.length;
        if (n == 1) {
            Arrays.fill(table, Filter.clamp(p[0].y));
            return table;
        }
        // Secant slopes, then tangents limited so that each piece stays monotone.
        float[] delta = new float[n - 1];
        for (int k = 0; k < n - 1; k++) {
            float dx = p[k + 1].x - p[k].x;
            delta[k] = dx == 0 ? 0 : (p[k + 1].y - p[k].y) / dx;
        }
        float[] m = new float[n];
        m[0] = delta[0];
        m[n - 1] = delta[n - 2];
        for (int k = 1; k < n - 1; k++) {
            m[k] = delta[k - 1] * delta[k] <= 0 ? 0 : (delta[k - 1] + delta[k]) / 2;
        }
        for (int k = 0; k < n - 1; k++) {
            if (delta[k] == 0) {
                m[k] = 0;
                m[k + 1] = 0;
                continue;
            }
            float a = m[k] / delta[k];
            float b = m[k + 1] / delta[k];
            float s = a * a + b * b;
            if (s > 9) {
                float t = 3 / (float) Math.sqrt(s);
                m[k] = t * a * delta[k];
                m[k + 1] = t * b * delta[k];
            }
        }
        int k = 0;
        for (int i = 0; i < 256; i++) {
            if (i <= p[0].x) {
                table[i] = Filter.clamp(p[0].y);
                continue;
            }
            if (i >= p[n - 1].x) {
                table[i] = Filter.clamp(p[n - 1].y);
                continue;
            }
            // Between knots this fits a monotone cubic Hermite curve, while the library builds its
            // curves from a Bezier spline, so levels between knots can come out somewhat
            // different.
            while (i > p[k + 1].x) {
                k++;
            }
            // Cubic Hermite piece between knots k and k + 1.
            float h = p[k + 1].x - p[k].x;
            float t = (i - p[k].x) / h;
            float t2 = t * t;
            float t3 = t2 * t;
            float y = (2 * t3 - 3 * t2 + 1) * p[k].y + (t3 - 2 * t2 + t) * h * m[k]
                    + (-2 * t3 + 3 * t2) * p[k + 1].y + (t3 - t2) * h * m[k + 1];
            table[i] = Filter.clamp(y);
        }
        return table;
    }
}
