/*
 * Integer identifiers for the data-binding variables, with zero meaning all.
 */
package com.calbenex.tongfayongren;

public class BR {
    public static final int _all = 0;
    public static final int fee = 1;
    public static final int head = 2;
    public static final int message = 3;
    public static final int sendStatus = 4;
}
