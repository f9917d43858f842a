/*
 * Reports the flag as enabled: isEnabled takes no input and returns true.
 */
package com.privomex.freedelivery.management.ui;

public final class FreeDeliveryManagementFlags {
    public static boolean isEnabled() {
        return true;
    }
}
