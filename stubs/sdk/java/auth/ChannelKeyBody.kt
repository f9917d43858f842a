// Stand-in for the help-desk messaging SDK (Zendesk messaging; no registry serves it), called members only.
// The channel key is Base64 of a small JSON body that names the key id; the SDK sends the key id
// (or, when it names none, its settings URL) hashed (SHA-256), never as given. There is no help-desk server: nothing is sent.
package auth

import java.security.MessageDigest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BodyDto(
    @SerialName("kid") val kid: String? = null,
    @SerialName("settings_url") val settingsUrl: String? = null,
)

sealed class SdkError(message: String) : Throwable(message) {
    object SdkAuthFailure : SdkError("The channel key is not valid")
}

@Throws(SdkError.SdkAuthFailure::class)
fun BodyDto.encryptKid(): String {
    val keyId = (kid ?: settingsUrl)?.takeIf { it.isNotBlank() } ?: throw SdkError.SdkAuthFailure
    return MessageDigest.getInstance("SHA-256").digest(keyId.toByteArray())
        .joinToString("") { "%02x".format(it) }
}
