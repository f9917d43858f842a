package com.renvalio.menu.valvivan;

public final class ValviVanJoinGroupViewModelAlias {
    /**
     * Same string as ValviVanJoinGroupViewModelName. Edit both together.
     */
    public static String joinGroupViewModelName = "com.renvalio.menu.valvivan.ValviVanJoinGroupViewModel";
}
