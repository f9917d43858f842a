/*
 * Holds a fully qualified view model class name; NewZalleFenViewModelLookup holds the same string.
 */
package com.renvalio.activebasketfinder.viewmodel;

public final class NewZalleFenViewModelRef {

    public static String viewModelClassName = "com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel";

}
