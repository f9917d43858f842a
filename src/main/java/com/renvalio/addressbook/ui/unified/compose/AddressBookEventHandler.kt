/*
 * Turns address list events into actions on the activity. A chosen address goes back to the caller
 * as an OK result before the activity finishes. A service problem shows an error toast. For map
 * validation, the result is set and the validation screen is opened before finishing. The activity
 * and Navigator come from the constructor, and handleEvent is the single entry point.
 */
package com.renvalio.addressbook.ui.unified.compose

import app.address2.toConsumerAddress
import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.renvalio.addressbook.ui.unified.AddressListEvent
import app.destination.MapValidationDestination
import app.nav.core.Navigator
import app.address3.StringResourceIds

/**
 * Handles address list events.
 */
class AddressBookEventHandler(
    private val activity: Activity,
    private val navigator: Navigator,
) {
    fun handleEvent(event: AddressListEvent) {
        when (event) {
            // These two events produce no action in this handler.
            AddressListEvent.NavigateBack,
            AddressListEvent.CloseRequested,
                -> {
                // No action for these events
            }

            is AddressListEvent.FinishWithResult -> {
                // These extra keys are what the caller reads from the returned Intent, so changing
                // them changes what the caller receives.
                val resultIntent = Intent().apply {
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", event.address)
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", event.action)
                }
                // setResult has to run before finish, because the result is delivered when the
                // activity finishes.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }

            is AddressListEvent.DismissRequested -> {
                // Shows a short toast built from the service-error string resource, and the
                // activity stays open.
                Toast.makeText(
                    activity,
                    StringResourceIds.global_dialog_message_service_error,
                    Toast.LENGTH_SHORT,
                ).show()
            }

            is AddressListEvent.NavigateToMapValidation -> {
                val resultIntent = Intent().apply {
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS", event.address)
                    putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION", event.action)
                }

                val consumerAddress = event.address.toConsumerAddress()

                // Latitude and longitude are null when the geocoding response or any nested field
                // is missing, and skip is offered only when a response exists. For example, a null
                // response gives a null latitude, a null longitude and shouldShowSkip false.
                val destination = MapValidationDestination(
                    MapValidationDestination.MapParams(
                        consumerAddress,
                        event.geocodingResponse?.geometry?.location?.latitude,
                        event.geocodingResponse?.geometry?.location?.longitude,
                        geocodingMethod = "FORWARD_GEOCODING",
                        geocodingProvider = "GOOGLE",
                        shouldShowSkip = event.geocodingResponse != null,
                    ),
                )

                // The order matches the finish case: record the OK result, launch map validation
                // from this activity, then finish it.
                activity.setResult(Activity.RESULT_OK, resultIntent)
                navigator.navigate(activity, destination)
                activity.finish()
            }
        }
    }
}
