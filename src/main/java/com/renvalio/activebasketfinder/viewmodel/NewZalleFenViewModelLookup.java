package com.renvalio.activebasketfinder.viewmodel;

public final class NewZalleFenViewModelLookup {

    /**
     * Same value as NewZalleFenViewModelRef.viewModelClassName; change both together.
     */
    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel";

}
