package com.renvalio.menu.valvivan;

public final class ValviVanErrorViewModelAlias {
    /**
     * Same string as ValviVanErrorViewModelName. Change both together.
     */
    public static String errorViewModelName = "com.renvalio.menu.valvivan.ValviVanErrorViewModel";
}
