/*
 * Turns address-screen events into analytics events sent through an EventLogger. track launches a
 * coroutine on the injected scope and default dispatcher, derives a screen name and action label
 * from the current AddressAction, then maps the event to a "SimpleV2" event. ReturnToAddressBook
 * logs a "Screen" view first. Each track call runs in its own coroutine, so events from separate
 * calls may reach the logger in any order. The class also acts as a () -> String whose invoke
 * returns a fixed tracker name.
 */
package app.address.tracking

import address2.AddressAction
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddressScreenTracker(
    private val eventLogger: EventLogger,
    private val applicationScope: CoroutineScope,
    private val coroutineDispatchers: DispatcherSet,
) : () -> String {

    /** Supplies this tracker's name as the result of [invoke] */
    private val screenNameProvider: () -> String = {
        defaultScreenName()
    }

    /**
     * Fixed name that screenNameProvider, and through it invoke, returns.
     */
    private fun defaultScreenName(): String = "AddressScreenTracker"

    /**
     * Create a Pair that maps correct screen name to correct label e.g if the address
     * is being edited this function will return Edit address screen name and Edit Address Label
     *
     */
    private fun buildScreenNames(
        screenState: AddressAction,
    ): Pair<String, String> {
        // The when has no else, so it must cover every AddressAction case. Add and
        // AddAndPrepopulate share the "form_add_address" label but report different screen names.
        return when (screenState) {
            is AddressAction.Add -> {
                Pair(EventValue.Screen.Name.ADDRESS_ADD, "form_add_address")
            }
            is AddressAction.Edit -> {
                Pair(EventValue.Screen.Name.ADDRESS_EDIT, "form_edit_address")
            }
            is AddressAction.AddAndPrepopulate -> {
                Pair(EventValue.Screen.Name.ADDRESS_ADD_PREFILLED, "form_add_address")
            }
        }
    }

    /** Log a Screen View event  */
    private fun logScreenView(screenName: String) {
        // A screen-view event carries only the screen name.
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .apply { addData("screenName", screenName) }
                .build(),
        )
    }

    /** Log a Simple event */
    private fun logSimpleEvent(screenName: String, eventAction: String, eventLabel: String) {
        // Every simple event has category "engagement"; callers choose the action and label.
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .apply {
                    addData("screenName", screenName)
                    addData("eventCategory", "engagement")
                    addData("eventAction", eventAction)
                    addData("eventLabel", eventLabel)
                }
                .build(),
        )
    }

    /**
     * Implements the function type declared on the class and always yields "AddressScreenTracker".
     */
    override fun invoke(): String = this.screenNameProvider.invoke()

    fun track(
        event: AddressScreenEvent,
        screenState: AddressAction,
    ) {
        // The coroutine belongs to the injected scope, not the caller, so cancelling the caller
        // does not stop logging that is already in flight.
        applicationScope.launch(coroutineDispatchers.defaultDispatcher) {
            // Screen names are derived inside the coroutine, so the work runs on the default
            // dispatcher.
            val screenNames = buildScreenNames(screenState)
            val screenName: String = screenNames.first
            val actionLabel: String = screenNames.second

            // Most branches reuse actionLabel from the form state; the delete events use a fixed
            // action instead.
            when (event) {
                is AddressScreenEvent.SaveSucceeded -> {
                    // For example, saving while editing logs screen ADDRESS_EDIT, action
                    // "form_edit_address" and label "success".
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = actionLabel,
                        eventLabel = "success",
                    )
                }
                is AddressScreenEvent.DeleteFailed -> {
                    // Delete outcomes keep the same action whether the form is adding or editing,
                    // but the screen name still follows the form state.
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = "form_delete_address",
                        eventLabel = "error_api_failure",
                    )
                }

                is AddressScreenEvent.DeleteSucceeded -> {
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = "form_delete_address",
                        eventLabel = "success",
                    )
                }
                is AddressScreenEvent.ReturnToAddressBook -> {
                    // The view is logged under the form's screen name, while the simple event that
                    // follows is attributed to the address book screen.
                    logScreenView(screenName)
                    logSimpleEvent(
                        screenName = EventValue.Screen.Name.ADDRESS_BOOK,
                        eventAction = actionLabel,
                        eventLabel = "start",
                    )
                }
                is AddressScreenEvent.HelpClicked -> {
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = actionLabel,
                        eventLabel = "click_help_postcode",
                    )
                }
                is AddressScreenEvent.ApiFailed -> {
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = actionLabel,
                        eventLabel = "error_api_failure",
                    )
                }
                is AddressScreenEvent.ValidationError -> {
                    // The validation message is passed through unchanged as the label.
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = actionLabel,
                        eventLabel = event.errorMessage,
                    )
                }
                AddressScreenEvent.ShowSavedAddresses -> {
                    logSimpleEvent(
                        screenName = screenName,
                        eventAction = actionLabel,
                        eventLabel = "show_saved_addresses_click",
                    )
                }
            }
            // Written after the analytics calls in the same coroutine.
            logLazily { "Logging event $event" }
        }
    }
}
