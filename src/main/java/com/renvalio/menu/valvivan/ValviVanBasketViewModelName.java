/*
 * Holds the class name string; ValviVanBasketViewModelAlias must hold the identical value.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanBasketViewModelName {
    public static String basketViewModelName = "com.renvalio.menu.valvivan.ValviVanBasketViewModel";
}
