package com.renvalio.menu.valvivan;

public final class ValviVanCreateGroupViewModelAlias {
    /**
     * Same string as ValviVanCreateGroupViewModelName. Edit both together.
     */
    public static String createGroupViewModelName = "com.renvalio.menu.valvivan.ValviVanCreateGroupViewModel";
}
