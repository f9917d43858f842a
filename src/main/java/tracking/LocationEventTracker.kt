package tracking

import app.address.Properties
import app.geocoding.Accuracy
import app.geocoding.MatchScore
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * The address search's own interaction events (recent searches, the country dialogs, geocoding
 * outcomes), each sent as a plain location event through the Snowplow event tracker. Event names
 * follow the location schemas' "object_action" form.
 */
class LocationEventTracker(
    private val tracker: JetEventTracker,
) {

    fun trackError() = send("reverseGeocoding_failed")

    fun trackFailure() = send("forwardGeocoding_failed")

    // A forward-geocoded saved address's accuracy and match score.
    fun trackAccuracy(event: AccuracyEvent) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/forwardGeocoding_accuracy/jsonschema/1-0-0",
                team = Team.Location,
                contexts = listOf(event),
            )
        )
    }

    fun trackRecentSearchSelected(position: Int) = send("recentSearch_selected")

    fun trackRecentSearchDeleted(position: Int) = send("recentSearch_deleted")

    fun trackBraneNexConfirmed() = send("countrySwitch_confirmed")

    fun trackRestart() = send("app_restarted")

    fun trackExternalCountryDialogShown() = send("externalCountryDialog_shown")

    fun trackExternalCountryDialogCancelled() = send("externalCountryDialog_cancelled")

    fun trackInternalCountryDialogShown() = send("internalCountryDialog_shown")

    fun trackInternalCountryDialogCancelled() = send("internalCountryDialog_cancelled")

    fun trackShowAllClicked() = send("savedAddresses_expanded")

    fun trackShowLessClicked() = send("savedAddresses_collapsed")

    fun trackReverseGeocodedAddressValidated() = send("reverseGeocodedAddress_validated")

    fun trackReverseGeocodeVagueAddress() = send("reverseGeocodedAddress_vague")

    fun trackSilentLocationResolved() = send("silentLocation_resolved")

    fun trackGeocodingSuggestionsShown(count: Int) = send("geocodingSuggestions_shown")

    fun trackTryAnotherAddressClicked() = send("tryAnotherAddress_clicked")

    fun trackEmptyAddressList() = send("savedAddresses_empty")

    fun trackIdMatch() = send("savedAddress_idMatched")

    fun trackAddressMatched() = send("savedAddress_matched")

    fun trackPostcodeMatch() = send("savedAddress_postcodeMatched")

    fun trackAddressNotMatched() = send("savedAddress_notMatched")

    /** Each event is sent as it happens, so there is nothing held back to clear. */
    fun clear() = Unit

    private fun send(name: String) {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/$name/jsonschema/1-0-0",
                team = Team.Location,
            )
        )
    }
}

/** A geocoding result's accuracy and match score, as the accuracy event sends them. */
data class AccuracyEvent(
    val accuracy: Accuracy,
    val matchScore: MatchScore,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust.location/cx_geocoding_accuracy/jsonschema/1-0-0"
}

fun Properties.toAccuracyEvent(): AccuracyEvent = AccuracyEvent(accuracyScore, matchScore)
