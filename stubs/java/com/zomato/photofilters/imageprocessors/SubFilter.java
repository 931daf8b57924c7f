/*
 * Stand-in for the subfilter interface of com.zomato.photofilters: one step of a Filter, changing
 * ARGB pixels (row by row, width x height) in place.
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    /**
     * Works on a pixel array here, whereas the library's subfilters take and return a Bitmap.
     */
    void process(int[] pixels, int width, int height);
}
