package app.analytics.location

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * The address a location event is about; every field may be left out.
 */
@Serializable
data class AddressContext(
    val addressType: AddressType? = null,
    val addressSource: AddressSource? = null,
    val addressId: String? = null,
    val postcodeArea: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust.location/cx_address/jsonschema/1-0-0"
}
