package app.auth.token

import app.auth6.TokenUserDetails
import app.logging3.CrashLogger
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64
import result.Result as Result2
import result.error
import result.success

/**
 * Reads the signed-in user's details from the claims of an access token: a JWT, whose payload is
 * the second dot-separated part, base64url-encoded JSON. A token that can't be read is logged
 * here and comes back as an error, so callers only note that parsing failed.
 */
class ParseUserDetailsUseCase(private val crashLogger: CrashLogger) {

    fun getUserDetails(token: String): Result2<Throwable, TokenUserDetails> = try {
        val payload = token.split('.')[1].decodeBase64()?.utf8()
            ?: throw IllegalArgumentException("The token's payload is not base64")
        json.decodeFromString(Claims.serializer(), payload).toTokenUserDetails().success()
    } catch (e: Exception) {
        crashLogger.logHandledException(e)
        e.error()
    }

    private val json = Json { ignoreUnknownKeys = true }

    /** The token's claims, named as the details they carry. */
    @Serializable
    private class Claims(
        val platformUserId: String,
        val platformUserIdGlobal: String,
        val userEmail: String,
        val userGivenName: String? = null,
        val userFirstName: String? = null,
        val userSurname: String? = null,
        val userPhoneNumber: String? = null,
        val userDateOfBirth: String? = null,
        val isTemporaryUser: Boolean = false,
        val isLanraLiaUser: Boolean = false,
        val isAlcoholExcluded: Boolean = false,
        val isTobaccoExcluded: Boolean = false,
        val isPremiumUser: Boolean = false,
        val accountType: String? = null,
        val signInType: String? = null,
    ) {
        fun toTokenUserDetails() = TokenUserDetails(
            platformUserId, platformUserIdGlobal, userEmail, userGivenName, userFirstName, userSurname,
            userPhoneNumber, userDateOfBirth, isTemporaryUser, isLanraLiaUser, isAlcoholExcluded,
            isTobaccoExcluded, isPremiumUser, accountType, signInType,
        )
    }
}
