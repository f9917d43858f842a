/*
 * Holds the class name string; ValviVanCreateGroupViewModelAlias must hold the identical value.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanCreateGroupViewModelName {
    public static String createGroupViewModelName = "com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel";
}
