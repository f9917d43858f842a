package com.renvalio.menu.valvivan;

public final class ValviVanBasketViewModelAlias {
    /**
     * Same string as ValviVanBasketViewModelName. Change both together.
     */
    public static String basketViewModelName = "com.renvalio.menu.valvivan.ValviVanBasketViewModel";
}
