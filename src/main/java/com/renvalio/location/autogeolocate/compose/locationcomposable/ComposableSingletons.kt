/*
 * Keeps two composable lambdas as fields of an object, so each lambda is created once and the same
 * instance is reused.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable content shown by the location lookup with rationale screen.
 */
internal object ComposableSingletons {

    val rationaleComposable: @Composable (() -> Unit) = { LocationRationaleScreen() }
    /**
     * The navigation callback ignores its four arguments, so navigating from this route does
     * nothing.
     */
    val lookupComposable: @Composable (() -> Unit) = {
        LocationRoute(modifier = Modifier.fillMaxSize(), navigateToSerpWithLatLong = { _, _, _, _ -> })
    }
}
