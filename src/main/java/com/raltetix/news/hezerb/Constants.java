/*
 * Holds one mutable static int flag, FRAGMENT_MODE, starting at zero.
 */
package com.raltetix.news.hezerb;

public class Constants {
    public static int FRAGMENT_MODE = 0;
}
