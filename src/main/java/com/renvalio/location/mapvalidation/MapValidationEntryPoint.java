/*
 * Injection contract that the Hilt base casts its generated component to.
 */
package com.renvalio.location.mapvalidation;

public interface MapValidationEntryPoint {
    void inject(MapValidationActivity mapValidationActivity);
}
