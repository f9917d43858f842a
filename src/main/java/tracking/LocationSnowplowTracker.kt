package tracking

import app.analytics.location.AddressContext
import app.analytics.location.AddressSource
import app.analytics.location.AutocompleteProvider
import app.analytics.location.DeliveryAddressChangedEvent
import app.analytics.location.LocationAddressRequestEvent
import app.analytics.location.LocationSearchAddAddressEvent
import app.analytics.location.LocationSearchCancelEvent
import app.analytics.location.LocationSearchClearEvent
import app.analytics.location.LocationSearchDeleteAddressEvent
import app.analytics.location.LocationSearchLoginToAddAddressEvent
import app.analytics.location.LocationSearchLoginToShowSavedAddressesEvent
import app.analytics.location.LocationSearchSelectEvent
import app.analytics.location.LocationSearchStartEvent
import app.analytics.location.LocationSearchSuccessEvent
import app.tracking2.FulfillmentType
import app.analytics.location.AddressType
import app.config2.CountryCode
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import location.mapvalidation.events.MapValidationCancelEvent
import location.mapvalidation.events.MapValidationConfirmEvent
import location.mapvalidation.events.MapValidationDeliveryPointInfoSelectEvent
import location.mapvalidation.events.MapValidationGeolocateExpandedSelectEvent
import location.mapvalidation.events.MapValidationMode
import location.mapvalidation.events.MapValidationPinResetEvent
import location.mapvalidation.events.MapValidationPositionSource
import location.mapvalidation.events.MapValidationRoadToggleSelectEvent
import location.mapvalidation.events.MapValidationSatelliteToggleSelectEvent
import location.mapvalidation.events.MapValidationSkipEvent
import location.mapvalidation.events.MapValidationStartEvent
import location.resolution.LocationValidationState
import locationevents.LocationEventSource

/**
 * Location events (delivery address changes and the like), sent through the Snowplow event
 * tracker with an address context.
 */
class LocationSnowplowTracker(
    private val tracker: JetEventTracker,
) {

    // The device moved next to another address and it was selected automatically: the delivery
    // address changed, with the address type marking it as an auto switch.
    fun trackAddressAutoSwitch(postcode: String, countryCode: CountryCode) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/deliveryAddress_changed/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(
                    AddressContext(
                        addressType = AddressType.AUTOSWITCH,
                        postcodeArea = postcode.toPostcodeArea(countryCode),
                    )
                ),
            )
        )
    }

    // UK postcodes are reported by their outward part (before the space); other countries'
    // postcodes name an area as they are.
    private fun String.toPostcodeArea(countryCode: CountryCode): String? =
        trim().takeIf { it.isNotEmpty() }?.let {
            if (countryCode == CountryCode.UK) it.substringBefore(' ') else it
        }

    // Map validation: the screen's start, confirm, cancel and skip carry where the pin's point came
    // from, the map mode, whether the pin left the delivery range and how far it moved.
    fun trackAddressValidationStart(source: MapValidationPositionSource, mode: MapValidationMode, isPinChanged: Boolean?) {
        tracker.trackEvent(MapValidationStartEvent(source, mode, isPinChanged))
    }

    fun trackAddressValidationConfirm(source: MapValidationPositionSource, mode: MapValidationMode, isPinFar: Boolean?, distanceMeters: Int?) {
        tracker.trackEvent(MapValidationConfirmEvent(source, mode, isPinFar, distanceMeters))
    }

    fun trackCancelValidation(source: MapValidationPositionSource, mode: MapValidationMode, isPinFar: Boolean?, distanceMeters: Int?) {
        tracker.trackEvent(MapValidationCancelEvent(source, mode, isPinFar, distanceMeters))
    }

    fun trackSkipLocationValidation(source: MapValidationPositionSource, mode: MapValidationMode, isPinFar: Boolean?, distanceMeters: Int?) {
        tracker.trackEvent(MapValidationSkipEvent(source, mode, isPinFar, distanceMeters))
    }

    fun trackDeliveryPinInfoEvent() {
        tracker.trackEvent(MapValidationDeliveryPointInfoSelectEvent)
    }

    fun trackMapValidationResetPin() {
        tracker.trackEvent(MapValidationPinResetEvent)
    }

    fun trackMapValidationSatelliteMapToggle() {
        tracker.trackEvent(MapValidationSatelliteToggleSelectEvent)
    }

    fun trackMapValidationRoadMapToggle() {
        tracker.trackEvent(MapValidationRoadToggleSelectEvent)
    }

    // The user asked for the device location (the locate-me button, or permission granted).
    fun trackLocationAccessStart() {
        tracker.trackEvent(MapValidationGeolocateExpandedSelectEvent)
    }

    // An address search, geocoding or details error was shown; the error type rides in its own
    // context.
    fun trackError(errorEvent: LocationErrorEvent) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/error_displayed/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(LocationErrorContext(errorType = errorEvent.name.lowercase())),
            )
        )
    }

    // The device location could not be read (stale, unavailable or timed out).
    fun trackLocationError(errorEvent: LocationErrorEvent) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/location_failed/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(LocationErrorContext(errorType = errorEvent.name.lowercase())),
            )
        )
    }

    // A saved address was chosen: its pinned point was used, its stored coordinates were used, or
    // it was forward geocoded.
    fun trackCyriDorSelected(addressId: String) = trackSavedAddress("pinnedAddress_selected", AddressType.ADDRESSBOOKPINNED, addressId)

    fun trackSavedAddressCoordinatesUsed(addressId: String) = trackSavedAddress("savedAddressCoordinates_used", AddressType.ADDRESSBOOKWITHCOORDINATES, addressId)

    fun trackSavedAddressForwardGeocoded(addressId: String) = trackSavedAddress("savedAddress_forwardGeocoded", AddressType.ADDRESSBOOK, addressId)

    private fun trackSavedAddress(name: String, addressType: AddressType, addressId: String) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/$name/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(AddressContext(addressType = addressType, addressId = addressId)),
            )
        )
    }

    // The one-address search screen: opened, closed, cleared, an address chosen, the street
    // missing notice shown or dismissed, sign-in and the address form opened from it.
    fun trackScreenViewed() = tracker.trackEvent(LocationSearchStartEvent)

    fun trackBackClicked() = tracker.trackEvent(LocationSearchCancelEvent)

    fun trackClearSearchClicked() = tracker.trackEvent(LocationSearchClearEvent)

    fun trackAddressSelected() = tracker.trackEvent(LocationSearchSuccessEvent)

    fun trackAddressRequestFromMenu() = tracker.trackEvent(LocationAddressRequestEvent)

    fun trackStreetMissing() = send("streetMissing_displayed")

    fun trackStreetMissingDismissed() = send("streetMissing_dismissed")

    fun trackSignInToSeeAddressClicked() = tracker.trackEvent(LocationSearchLoginToShowSavedAddressesEvent)

    fun trackSignInToAddAddressClicked() = tracker.trackEvent(LocationSearchLoginToAddAddressEvent)

    fun trackAddAddressFormOpened() = tracker.trackEvent(LocationSearchAddAddressEvent)

    // A recent search or saved address was removed from the list.
    fun trackItemDeleted(addressType: AddressType) = tracker.trackEvent(LocationSearchDeleteAddressEvent(addressType))

    // The delivery address was chosen from a suggestion, a similar address, the device location,
    // or a nearby saved (or pinned) address; the provider is the address search's generation.
    fun trackSuggestionSelected(addressId: String?, provider: AutocompleteProvider) =
        tracker.trackEvent(LocationSearchSelectEvent(AddressType.AUTOCOMPLETESUGGESTION, provider.toSource(), addressId))

    fun trackSimilarAddressSelected(addressId: String?, provider: AutocompleteProvider) =
        tracker.trackEvent(LocationSearchSelectEvent(AddressType.AUTOCOMPLETESUGGESTIONSIMILAR, provider.toSource(), addressId))

    fun trackReverseGeocodedAddressSelected(provider: AutocompleteProvider) =
        tracker.trackEvent(LocationSearchSelectEvent(AddressType.GEOLOCATEPREVIEW, provider.toSource(), null))

    fun trackLocationPermissionRequested(provider: AutocompleteProvider) =
        send("locationPermission_requested", AddressContext(addressType = AddressType.GEOLOCATE, addressSource = provider.toSource()))

    fun trackNearbySavedAddressSelected(addressId: Long) =
        send("deliveryAddress_changed", AddressContext(addressType = AddressType.ADDRESSBOOKWITHCOORDINATES, addressId = addressId.toString()))

    fun trackPinnedSavedAddressSelected(addressId: Long) =
        send("deliveryAddress_changed", AddressContext(addressType = AddressType.ADDRESSBOOKPINNED, addressId = addressId.toString()))

    // The scheduled-time button and the time confirmed in its picker, for delivery or collection.
    fun trackScheduleButtonClicked(fulfillmentType: FulfillmentType, isAsap: Boolean, scheduledTime: String?) =
        send("scheduleButton_clicked", ScheduledTimeContext(fulfillmentType.name.lowercase(), isAsap, scheduledTime))

    fun trackScheduledTimeConfirmed(fulfillmentType: FulfillmentType, isAsap: Boolean, scheduledTime: String?) =
        send("scheduledTime_confirmed", ScheduledTimeContext(fulfillmentType.name.lowercase(), isAsap, scheduledTime))

    private fun AutocompleteProvider.toSource(): AddressSource = when (this) {
        AutocompleteProvider.GOOGLE -> AddressSource.GOOGLE
        AutocompleteProvider.GOOGLE_V2 -> AddressSource.GOOGLE_V2
    }

    private fun send(name: String, context: SelfDescribing? = null) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/$name/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(context),
            )
        )
    }

    // Checkout: the user chose another delivery address than the one the checkout started with.
    fun trackLocationChange(postCode: String?, countryCode: CountryCode, addressId: String?) =
        tracker.trackEvent(DeliveryAddressChangedEvent(postCode?.toPostcodeArea(countryCode), addressId))

    fun trackAddressSelectionStarted() = send("addressSelection_started")

    fun trackWarningShown(source: LocationEventSource) = send("${source.eventName}_shown")

    // The delivery address's confirmation state (unconfirmed, pin to edit or update) as checkout resolved it.
    fun trackValidationState(state: LocationValidationState) = send("locationValidation_${state.name.lowercase()}")

    fun trackNoteDialogOpen() = send("noteDialog_opened")

    fun trackNoteDialogCancel() = send("noteDialog_cancelled")

    fun trackNoteDeleted() = send("note_deleted")

    fun trackNoteUpdated() = send("note_updated")

    fun trackCourierNoteUpdated() = send("courierNote_updated")

    // Where the chosen address came from (the geocoder's generation, the address book, a link).
    fun trackAddressSource(addressSource: AddressSource) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/deliveryAddress_sourced/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(AddressContext(addressSource = addressSource)),
            )
        )
    }
}

/** The error type of a location error event. */
data class LocationErrorContext(
    val errorType: String,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust.location/cx_location_error/jsonschema/1-0-0"
}

/** The fulfilment, whether ASAP was chosen, and the scheduled time of a scheduled-time event. */
data class ScheduledTimeContext(
    val fulfilment: String,
    val isAsap: Boolean,
    val scheduledTime: String?,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust.location/cx_scheduled_time/jsonschema/1-0-0"
}
