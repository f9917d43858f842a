/*
 * Stores the same DynamicContentViewModel class name string as DynamicContentViewModelKeys.
 */
package com.privomex.dynamiccontent;

public final class DynamicContentViewModelNames {
    public static String viewModelClassName = "com.privomex.dynamiccontent.DynamicContentViewModel";
}
