/*
 * Stores the same FreeDeliveryManagementViewModel class name string as
 * FreeDeliveryManagementViewModelKeys.
 */
package com.privomex.freedelivery.management.ui;

public final class FreeDeliveryManagementViewModelNames {
    public static String viewModelClassName = "com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel";
}
