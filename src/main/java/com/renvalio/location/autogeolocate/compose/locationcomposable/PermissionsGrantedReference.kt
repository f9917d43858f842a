/*
 * Adapts the view model's permissions-granted action to a () -> Unit callback that forwards each
 * call.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel

private class PermissionsGrantedReference(private val viewModel: OnboardingLocationViewModel) : () -> Unit {
    override fun invoke() = viewModel.onPermissionsGranted()
}
