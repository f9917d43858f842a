/*
 * isEnabled returns true on every call, with no condition.
 */
package com.renvalio.checkout.customerdetails.viewmodel;

public final class CustomerDetailsFlags {
    public static boolean isEnabled() {
        return true;
    }
}
