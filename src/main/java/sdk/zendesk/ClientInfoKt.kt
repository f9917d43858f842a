package sdk.zendesk

import android.os.Build
import auth.BodyDto
import auth.SdkError
import auth.encryptKid
import sdk.zendesk.ClientInfo
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64

/**
 * Creates a Client Info for this key from its decoded body, the SDK version and the version of
 * Android OS the app is running on.
 */
@Throws(SdkError.SdkAuthFailure::class)
fun KeyId.createClientInfo(): ClientInfo {
	// Unknown keys in the body are ignored so extra fields don't fail parsing; a null result
	// becomes SdkAuthFailure.
	val body = decodeBody(Json { ignoreUnknownKeys = true })
		?: throw SdkError.SdkAuthFailure

	val encryptedKeyId = body.encryptKid()

	return ClientInfo(
		this,
		encryptedKeyId,
		"3.12.0",
		Build.VERSION.RELEASE ?: ""
	)
}

/**
 * Decodes the Base64 value of this key and parses it as a [BodyDto]; returns null if any step fails.
 */
fun KeyId.decodeBody(json: Json): BodyDto? {
	return try {
		// The SdkAuthFailure thrown for invalid Base64 is caught below too, so every failure here
		// yields null.
		val decoded = value.decodeBase64()?.utf8()
			?: throw SdkError.SdkAuthFailure

		json.decodeFromString<BodyDto>(decoded)
	} catch (th: Throwable) {
		null
	}
}
