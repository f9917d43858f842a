/*
 * Holds the same fully qualified view-model name, kept here under a key-name holder class.
 */
package com.renvalio.menu.ui.depositinfo;

public final class DepositInfoViewModelKeyName {
    public static String viewModelClassName = "com.renvalio.menu.ui.depositinfo.DepositInfoViewModel";
}
