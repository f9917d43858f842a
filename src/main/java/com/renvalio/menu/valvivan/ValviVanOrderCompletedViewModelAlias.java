package com.renvalio.menu.valvivan;

public final class ValviVanOrderCompletedViewModelAlias {
    /**
     * Same string as ValviVanOrderCompletedViewModelName. Change both together.
     */
    public static String orderCompletedViewModelName = "com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModel";
}
