/*
 * Holds the class name string; ValviVanErrorViewModelAlias must hold the identical value.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanErrorViewModelName {
    public static String errorViewModelName = "com.renvalio.menu.valvivan.ValviVanErrorViewModel";
}
