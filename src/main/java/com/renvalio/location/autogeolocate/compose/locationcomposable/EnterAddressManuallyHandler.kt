/*
 * Adapts the view model's manual-address action to a no-argument callback, which a click handler
 * can hold.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel

private class EnterAddressManuallyHandler(private val viewModel: OnboardingLocationViewModel) : () -> Unit {
    override fun invoke() = viewModel.onEnterAddressManually()
}
