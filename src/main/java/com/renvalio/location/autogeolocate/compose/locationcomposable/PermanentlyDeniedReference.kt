/*
 * Turns the view model's permanently-denied handler into a function of a Context, forwarding the
 * given Context unchanged on each call.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.content.Context
import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel

private class PermanentlyDeniedReference(private val viewModel: OnboardingLocationViewModel) : (Context) -> Unit {
    override fun invoke(context: Context) = viewModel.onPermanentlyDenied(context)
}
