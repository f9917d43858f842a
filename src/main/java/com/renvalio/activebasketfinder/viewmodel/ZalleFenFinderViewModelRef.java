/*
 * Holds a fully qualified view model class name; ZalleFenFinderViewModelLookup holds the same
 * string.
 */
package com.renvalio.activebasketfinder.viewmodel;

public final class ZalleFenFinderViewModelRef {

    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModel";

}
