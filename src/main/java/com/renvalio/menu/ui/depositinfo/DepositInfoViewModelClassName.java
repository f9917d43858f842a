/*
 * Holds the deposit-info view model's fully qualified class name in a public, non-final static
 * field.
 */
package com.renvalio.menu.ui.depositinfo;

public final class DepositInfoViewModelClassName {
    public static String viewModelClassName = "com.renvalio.menu.ui.depositinfo.DepositInfoViewModel";
}
