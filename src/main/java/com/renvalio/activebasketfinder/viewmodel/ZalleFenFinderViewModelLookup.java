package com.renvalio.activebasketfinder.viewmodel;

public final class ZalleFenFinderViewModelLookup {

    /**
     * Holds the same string as ZalleFenFinderViewModelRef.viewModelClassName; keep the two in
     * step.
     */
    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModel";

}
