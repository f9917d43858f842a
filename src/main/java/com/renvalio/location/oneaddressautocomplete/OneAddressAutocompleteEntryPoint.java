/*
 * Injection contract that the Hilt base casts its generated component to.
 */
package com.renvalio.location.oneaddressautocomplete;

public interface OneAddressAutocompleteEntryPoint {
    void inject(OneAddressAutocompleteActivity oneAddressAutocompleteActivity);
}
