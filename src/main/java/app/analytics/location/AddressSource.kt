/*
 * Names where an address came from, each serialized as its @SerialName string, not its constant
 * name.
 */
package app.analytics.location

import kotlinx.serialization.SerialName

enum class AddressSource {
    @SerialName("google")
    GOOGLE,
    @SerialName("google_v2")
    GOOGLE_V2,
    @SerialName("addressBook")
    ADDRESSBOOK,
    @SerialName("deepLink")
    DEEPLINK,
}
