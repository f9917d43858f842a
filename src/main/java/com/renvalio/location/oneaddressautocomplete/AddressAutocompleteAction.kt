package com.renvalio.location.oneaddressautocomplete

import androidx.compose.runtime.Stable
import app.restart.RestartHandler
import tracking.LocationEventTracker

/**
 * Actions that appear on the screen that impact the state of the view model.
 */
@Stable
internal sealed class AddressAutocompleteAction {
    /**
     * A live update to the contents of the search text field.
     */
    data class OnSearchQueryUpdated(val formattedAddress: String) : AddressAutocompleteAction()
    /**
     * Sent when the screen closes, with whether an address and a scheduled time were chosen.
     */
    data class OnActivityFinish(
        val isAddressSelected: Boolean,
        val isScheduledTimeSelected: Boolean,
    ) : AddressAutocompleteAction()

    /**
     * Gives the view model the restart handler and event tracker to use for an app restart.
     */
    data class OnRestartApplication(
        val restartDispatcher: RestartHandler,
        val locationEventTracker: LocationEventTracker,
    ) : AddressAutocompleteAction()
}
