/*
 * Declares the two use cases that LocationEntryPointAccessor looks up through EntryPointAccessor
 * for an activity.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import app.recentsearch.usecase.ObserveRecentSearchesUseCase
import app.serp.GetSerpDestinationUseCase

interface LocationEntryPoint {
    val locationStore: ObserveRecentSearchesUseCase
    val locationApi: GetSerpDestinationUseCase
}
