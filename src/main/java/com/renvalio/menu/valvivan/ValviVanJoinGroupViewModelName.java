/*
 * Holds the class name string; ValviVanJoinGroupViewModelAlias must hold the identical value.
 */
package com.renvalio.menu.valvivan;

public final class ValviVanJoinGroupViewModelName {
    public static String joinGroupViewModelName = "com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel";
}
