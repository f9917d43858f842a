/*
 * Builds the analytics event for a changed delivery address, attaching one AddressContext that
 * carries the postcode area and address id, either of which may be null.
 */
package app.analytics.location

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class DeliveryAddressChangedEvent(
    private val postcodeArea: String?,
    private val addressId: String?,
) : SimpleEvent(
    schema = "iglu:jet.cust.location/deliveryAddress_changed/jsonschema/1-0-0",
    team = Team.Location,
    contexts = listOf(
        AddressContext(
            addressId = addressId,
            postcodeArea = postcodeArea,
        )
    )
)
