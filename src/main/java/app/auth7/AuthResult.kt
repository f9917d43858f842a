/*
 * Models the outcomes of a login attempt as a closed set of subclasses of one sealed class, so a
 * `when` over an AuthResult can cover every case without an else branch. Every subclass carries
 * the AuthRequest it answers and a nullable conversation id. Some also carry payloads such as
 * tokens, a challenge string or an exception. Only Success, RefreshTokenExpired and Error default
 * the conversation id to null; every other subclass must be given one.
 */
package app.auth7

// Result of a login operation
sealed class AuthResult {
    abstract val credentials: AuthRequest
    /**
     * Nullable on every outcome, so code reading it from the base type must handle a missing id.
     */
    abstract val conversationId: String?

    data class Success(
        override val credentials: AuthRequest,
        val token: String,
        val refreshToken: String,
        val expiresIn: Long,
        val wasAutoLogin: Boolean = false,
        override val conversationId: String? = null,
    ) :
        AuthResult()

    /**
     * challenge is the only var property in the hierarchy; reassigning it changes what equals and
     * hashCode return for this data class instance.
     */
    data class Challenge(
        override val credentials: AuthRequest,
        var challenge: String,
        override val conversationId: String?
    ) : AuthResult()


    /**
     * Holds a token and a target string for a follow-up verification step, unlike the bare error
     * cases below.
     */
    data class MfaError(
        override val credentials: AuthRequest,
        val mfaToken: String,
        val mfaTarget: String,
        override val conversationId: String?,
    ) :
        AuthResult()

    /**
     * Same shape as MfaError, with its own token and target fields for the email code step.
     */
    data class OtpEmailError(
        override val credentials: AuthRequest,
        val otpToken: String,
        val otpTarget: String,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class EmailAddressClaimMissing(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    /**
     * The only non-success outcome that carries an access token.
     */
    data class CompleteAccountStepRequired(
        override val credentials: AuthRequest,
        val accessToken: String,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class UnrecoverableCompleteAccountError(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class OtpExpired(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class InvalidCredentials(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class TooManyConnections(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) : AuthResult()

    data class OtpInvalid(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class TooManyAttempts(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) : AuthResult()

    data class UserExistsOrInvalidDetails(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) : AuthResult()

    data class InvalidLegacyTokenExchangeRequest(
        override val credentials: AuthRequest,
        override val conversationId: String?
    ) : AuthResult()

    data class UserNotFound(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) : AuthResult()

    /**
     * Can be built from the request alone because conversationId defaults to null.
     */
    data class RefreshTokenExpired(
        override val credentials: AuthRequest,
        override val conversationId: String? = null,
    ) :
        AuthResult()

    data class IncapsulaBlockError(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()

    data class RiskVerificationFailed(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) : AuthResult()

    /**
     * exception is nullable, so an Error may carry no cause at all.
     */
    data class Error(
        override val credentials: AuthRequest,
        val exception: Throwable?,
        override val conversationId: String? = null,
    ) :
        AuthResult()

    /**
     * Unlike Error, holds no exception and has no default for conversationId.
     */
    data class UnknownError(
        override val credentials: AuthRequest,
        override val conversationId: String?,
    ) :
        AuthResult()
}
