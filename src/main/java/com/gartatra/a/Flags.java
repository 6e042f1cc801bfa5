/*
 * Holds one mutable static switch, false until some code sets it true.
 */
package com.gartatra.a;

public class Flags {
    public static boolean enabled = false;
}
