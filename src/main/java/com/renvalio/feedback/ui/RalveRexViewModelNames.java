package com.renvalio.feedback.ui;

public final class RalveRexViewModelNames {
    /**
     * Holds the class name as plain text, so renaming or moving RalveRexViewModel does not
     * update it.
     */
    public static String viewModelName = "com.renvalio.feedback.ui.RalveRexViewModel";
}
