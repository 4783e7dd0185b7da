/*
 * Holds the app's custom permission name as a constant string.
 */
package com.calbenex.tongfayongren;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String tongfayongren="getui.permission.GetuiService.com.calbenex.tongfayongren";
    }
}
