/*
 * Holds the same OneAddressAutocompleteViewModel class name string in a second holder class.
 */
package com.renvalio.location.oneaddressautocomplete;

public final class OneAddressAutocompleteViewModelNameAlt {
    public static String viewModelClassName = "com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel";
}
