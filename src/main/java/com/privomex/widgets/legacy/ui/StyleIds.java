/*
 * Holds a single style resource id in a public static field.
 */
package com.privomex.widgets.legacy.ui;

public final class StyleIds {
    public static int ShimmerStyle = R.style.ShimmerStyle;

}
