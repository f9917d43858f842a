/*
 * Holds the class name string; ValviVanOrderCompletedViewModelAlias must hold the identical value.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanOrderCompletedViewModelName {
    public static String orderCompletedViewModelName = "com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModel";
}
