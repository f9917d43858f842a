package app.analytics.location

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

/**
 * The location context of a location event (the cx_location schema, as ContextLocationV1_0_6); every field
 * may be left out.
 */
@Serializable
data class AddressContext(
    val addressType: AddressType? = null,
    val addressSource: AddressSource? = null,
    val addressId: String? = null,
    val postcodeArea: String? = null,
    val permissionEnabled: Boolean? = null,
    val permissionAccuracy: LocationAccuracy? = null,
    val deviceSettingsEnabled: Boolean? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust.location/cx_location/jsonschema/1-0-6"
}
