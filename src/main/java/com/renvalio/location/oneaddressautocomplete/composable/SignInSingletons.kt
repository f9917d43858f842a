/*
 * Holds one shared composable lambda that shows SignInToAddYourAddressComponent with a click
 * handler that does nothing.
 */
package com.renvalio.location.oneaddressautocomplete.composable

import androidx.compose.runtime.Composable

@Suppress("FunctionNaming")
internal object SignInSingletons {
    val `signInLambda`: @Composable () -> Unit = {
        SignInToAddYourAddressComponent(onSignInToAddYourAddressClicked = {

        })
    }
}
