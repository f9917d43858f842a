/*
 * Holds the fully qualified OneAddressAutocompleteViewModel class name as a static string.
 */
package com.renvalio.location.oneaddressautocomplete;

public final class OneAddressAutocompleteViewModelName {
    public static String viewModelClassName = "com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModel";
}
