/*
 * Records deleting an address from location search, tagging the event with one AddressContext
 * holding only the address type; other context fields keep their defaults.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class LocationSearchDeleteAddressEvent(
    private val addressType: AddressType,
) : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_deleteAddress/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        AddressContext(
            addressType = addressType
        )
    )
)
