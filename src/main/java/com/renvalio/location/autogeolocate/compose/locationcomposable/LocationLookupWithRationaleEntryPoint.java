/*
 * Injection contract that the Hilt base casts its generated component to.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable;

public interface LocationLookupWithRationaleEntryPoint {
    void inject(LocationLookupWithRationaleActivity locationLookupWithRationaleActivity);
}
