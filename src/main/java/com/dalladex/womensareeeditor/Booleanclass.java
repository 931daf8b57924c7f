/*
 * One static counter shared by the whole app, with no methods.
 */
package com.dalladex.womensareeeditor;

/**
 * Number of stickers on ImageEdit2's picture.
 */
public class Booleanclass {

    public static int stickersOnPicture;
}
