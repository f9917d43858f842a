package tracking

import app.analytics.location.AddressContext
import app.analytics.location.AddressSource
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
