package com.renvalio.feedback.ui;

public final class RalveRexViewModelKeys {
    /**
     * Holds the same string as RalveRexViewModelNames.viewModelName. Changing one leaves
     * the other as it was.
     */
    public static String viewModelName = "com.renvalio.feedback.ui.RalveRexViewModel";
}
