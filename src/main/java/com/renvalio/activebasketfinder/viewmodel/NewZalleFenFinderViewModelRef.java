/*
 * Holds a fully qualified view model class name as a string; NewZalleFenFinderViewModelLookup
 * holds the same value.
 */
package com.renvalio.activebasketfinder.viewmodel;

public final class NewZalleFenFinderViewModelRef {

    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModel";

}
