/*
 * Connects the onboarding view model to the screen. collect records a screen view, then hands the
 * lifecycle owner and a handler to the view model's event through j. The handler unwraps each
 * single event and routes the location state to showLocationFailure, launchAddressLookup or
 * onLocationFound, the last receiving the selection callback.
 */
package com.renvalio.location.autogeolocate.compose.locationcomposable

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.LifecycleOwner
import com.renvalio.location.autogeolocate.compose.LocationState
import com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel
import app.livedata.SingleEvent
import activityresult.a_2

/**
 * Tracks the screen view and dispatches each unhandled view-model event while the lifecycle owner observes it.
 */
private class LocationEventCollector(
    private val model: OnboardingLocationViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, a_2>,
    private val onLocationSelected: (String, Double, Double, Boolean) -> Unit,
) {
    fun collect() {
        // Runs on every call to collect, so calling collect more than once records more than one
        // view.
        model.trackScreenView()
        model.event.j(lifecycleOwner) { event ->
            handleLocationState(context, launcher, onLocationSelected, event)
        }
    }

    /**
     * collect passes its own fields in as arguments, so the parameters and the fields refer to the
     * same objects.
     */
    private fun handleLocationState(
        context: Context,
        launcher: ManagedActivityResultLauncher<Intent, a_2>,
        onLocationSelected: (String, Double, Double, Boolean) -> Unit,
        event: SingleEvent<LocationState>?,
    ) {
        // A null event, or a null from getContentIfNotHandled, ends the call with no action taken.
        event?.getContentIfNotHandled()?.let { state ->
            when (state) {
                // The failure case is matched by equality as an object; the other two are matched
                // with is, which smart-casts state for the lookup and selection calls.
                LocationState.OnFailureToDetermineLocation -> showLocationFailure(context)
                is LocationState.OneAddressAutocompleteLookup -> launchAddressLookup(launcher, context, state)
                is LocationState.LocationSource.LatLong -> onLocationFound(onLocationSelected, state)
            }
        }
    }
}
