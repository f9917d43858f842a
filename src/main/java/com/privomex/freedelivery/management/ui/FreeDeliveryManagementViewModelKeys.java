/*
 * Holds the FreeDeliveryManagementViewModel's fully qualified class name in a public, non-final
 * static string.
 */
package com.privomex.freedelivery.management.ui;

public final class FreeDeliveryManagementViewModelKeys {
    public static String viewModelClassName = "com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel";
}
