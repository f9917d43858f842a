/*
 * Records the choice of an address in location search. A single AddressContext carries the
 * required AddressType along with a nullable AddressSource and address id, so the event can still
 * be sent when the source or id is unknown.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class LocationSearchSelectEvent(
    private val addressType: AddressType,
    private val addressSource: AddressSource?,
    private val addressId: String?,
) : SimpleEvent(
    schema = "iglu:jet.cust.location/locationSearch_select/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        AddressContext(
            addressType = addressType,
            addressSource = addressSource,
            addressId = addressId,
        )
    )
)
