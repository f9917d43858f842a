/*
 * Lists integration platforms by their lowercase serialized names; with no fallback constant, an
 * unrecognized name makes decoding fail.
 */
package integration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.model.IntegrationType")
internal enum class IntegrationType {
    @SerialName("android") ANDROID,
    @SerialName("ios") IOS,
    @SerialName("web") WEB,
}
