/*
 * Holds two drawable resource ids in public static int fields, set when the class initializes.
 */
package com.privomex.widgets.legacy.ui;

public final class DrawableResources {
    public static int vd_progress_dot = R.drawable.vd_progress_dot;

    public static int snackbar_background = R.drawable.snackbar_background;

}
