/*
 * Holds the DynamicContentViewModel's fully qualified class name in a public, non-final static
 * string.
 */
package com.privomex.dynamiccontent;

public final class DynamicContentViewModelKeys {
    public static String viewModelClassName = "com.privomex.dynamiccontent.DynamicContentViewModel";
}
