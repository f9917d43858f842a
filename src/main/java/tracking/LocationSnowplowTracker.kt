package tracking

import app.analytics.location.AddressContext
import app.analytics.location.AddressType
import app.config2.CountryCode
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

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
}
