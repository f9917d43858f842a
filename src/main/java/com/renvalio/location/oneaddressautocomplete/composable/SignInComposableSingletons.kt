/*
 * Holds one composable lambda that shows SignInToSeeYourAddressComponent with an empty action.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable

internal object SignInComposableSingletons {
    val signInLambda: @Composable() () -> Unit = {
        SignInToSeeYourAddressComponent { }
    }
}
