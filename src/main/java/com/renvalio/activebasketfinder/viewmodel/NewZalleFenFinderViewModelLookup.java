package com.renvalio.activebasketfinder.viewmodel;

public final class NewZalleFenFinderViewModelLookup {

    /**
     * Must stay equal to NewZalleFenFinderViewModelRef.viewModelClassName; both name the same
     * class.
     */
    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModel";

}
