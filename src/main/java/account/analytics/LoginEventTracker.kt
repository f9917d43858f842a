/*
 * Turns login and passwordless-request outcomes into analytics events and sends them through
 * JetEventTracker. Each public track method builds a LoginEvent, either one of its nested subtypes
 * or one declared in a sibling file, and hands it to the private track. That method drops
 * everything when the SnowplowFeature flag is off and otherwise picks the concrete event class by
 * subtype. Error events carry an API context built from the conversation id and an error context
 * holding a message key. Email-bearing events carry only a hash of the address, and the class
 * keeps no state beyond its two injected collaborators.
 */
package account.analytics

import account.mapping.AccountResultMapper
import analytics.accounts.events.AuthenticationEmailFormStartEvent
import analytics.accounts.events.EmailErrorEvent
import analytics.accounts.events.LoginEmailSubmitEvent
import analytics.accounts.events.LoginFacebookErrorEvent
import analytics.accounts.events.LoginFacebookSelectEvent
import analytics.accounts.events.LoginFailureReason
import analytics.accounts.events.LoginFailureReason.ADDRESS_CLAIM_MISSING
import analytics.accounts.events.LoginFailureReason.FACEBOOK_API
import analytics.accounts.events.LoginFailureReason.FACEBOOK_CANCELLED
import analytics.accounts.events.LoginFailureReason.FACEBOOK_PERMISSION_DENIED
import analytics.accounts.events.LoginFailureReason.GOOGLE_API
import analytics.accounts.events.LoginFailureReason.GOOGLE_CANCELLED
import analytics.accounts.events.LoginFailureReason.INVALID_CREDENTIALS
import analytics.accounts.events.LoginFailureReason.TOO_MANY_CONNECTIONS
import analytics.accounts.events.LoginFailureReason.UNKNOWN
import analytics.accounts.events.LoginGoogleErrorEvent
import analytics.accounts.events.LoginGoogleSelectEvent
import analytics.accounts.events.LoginSuccessEvent
import analytics.accounts.events.PasswordlessErrorCode
import analytics.accounts.events.PasswordlessErrorEvent
import analytics.accounts.events.PasswordlessRequestEmailSubmitEvent
import app.account.registration.SnowplowFeature
import app.auth7.AuthRequest
import app.network.EmailHasher
import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextAuthenticationV1_0_3.Provider
import com.privomex.analytics.model.ContextAuthenticationV1_0_3.Provider.EMAIL
import com.privomex.analytics.model.ContextAuthenticationV1_0_3.Provider.FACEBOOK
import com.privomex.analytics.model.ContextAuthenticationV1_0_3.Provider.GOOGLE
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker

class LoginEventTracker(
    private val jetEventTracker: JetEventTracker,
    private val snowPlowEventsFeature: SnowplowFeature
) {

    /**
     * AccountResultMapper turns the request and conversation id into a LoginEvent, and the result
     * still passes through the feature gate in track.
     */
    fun trackCredentials(credentials: AuthRequest, conversationId: String?) {
        track(AccountResultMapper.mapCredentials(credentials, conversationId))
    }

    /**
     * Provider is fixed to FACEBOOK, but track routes by errorType first, so the provider only
     * matters for the four provider-neutral reasons. The default null conversation id leaves out
     * the API context.
     */
    fun trackFacebookError(errorType: LoginFailureReason, conversationId: String? = null) {
        track(
            LoginEvent.LoginError(
                conversationId,
                errorMessageKey(errorType),
                errorType,
                Provider.FACEBOOK
            )
        )
    }

    /**
     * Example: trackEmailError(INVALID_CREDENTIALS, "c1") sends EmailErrorEvent with key
     * "invalid_username_or_password" and an API context for "c1" named "loginAPI".
     * trackEmailError(GOOGLE_API, "c1") instead sends LoginGoogleErrorEvent despite the EMAIL
     * provider.
     */
    fun trackEmailError(errorType: LoginFailureReason, conversationId: String?) {
        track(
            LoginEvent.LoginError(
                conversationId,
                errorMessageKey(errorType),
                errorType,
                Provider.EMAIL
            )
        )
    }

    /**
     * Same as trackFacebookError with Provider.GOOGLE; a FACEBOOK_* reason passed here is still
     * reported as a Facebook error.
     */
    fun trackGoogleError(errorType: LoginFailureReason, conversationId: String? = null) {
        track(
            LoginEvent.LoginError(
                conversationId,
                errorMessageKey(errorType),
                errorType,
                Provider.GOOGLE
            )
        )
    }

    fun trackGoogleSubmit() = track(LoginGoogleSubmit)
    /**
     * The raw address is not kept in the event, only the result of EmailHasher.hash.
     */
    fun trackEmailSubmit(emailAddress: String) =
        track(LoginEmailSubmit(EmailHasher.hash(emailAddress)))

    fun trackFacebookSubmit() = track(LoginFacebookSubmit)

    /**
     * Hashes the address like trackEmailSubmit, but ends up as PasswordlessRequestEmailSubmitEvent
     * rather than LoginEmailSubmitEvent.
     */
    fun trackPasswordlessEmailSubmit(emailAddress: String) =
        track(PasswordlessRequestEmailSubmit(EmailHasher.hash(emailAddress)))

    /**
     * The error context's message later comes from errorType.message, not from errorMessageKey.
     */
    fun trackPasswordlessError(errorType: PasswordlessErrorCode, conversationId: String?) =
        track(LoginEvent.PasswordlessRequestError(errorType, conversationId))

    fun trackPasswordlessEmailStart() = track(LoginEvent.PasswordlessRequestEmailStart)

    /**
     * Null, empty or whitespace-only ids yield no context: "  " gives null, while "abc" gives
     * ContextApiV1_0_0("abc", name = "loginAPI"). The isNullOrBlank contract lets the else branch
     * pass the id as a non-null String.
     */
    private fun apiContext(conversationId: String?): ContextApiV1_0_0? {
        return when {
            conversationId.isNullOrBlank() -> null
            else -> ContextApiV1_0_0(conversationId, name = "loginAPI")
        }
    }

    /**
     * The when is used as an expression, so every LoginFailureReason needs a branch, and a new
     * reason fails compilation until it is mapped here. FACEBOOK_API and GOOGLE_API share the key
     * "error_authentication_api"; only the event class chosen in track tells them apart.
     */
    private fun errorMessageKey(errorType: LoginFailureReason): String {
        return when (errorType) {
            INVALID_CREDENTIALS -> "invalid_username_or_password"
            TOO_MANY_CONNECTIONS -> "Too_many_login_attempts"
            ADDRESS_CLAIM_MISSING -> "missing_email_from_social_provider"
            UNKNOWN -> "Unknown_error"
            FACEBOOK_API -> "error_authentication_api"
            FACEBOOK_CANCELLED -> "cancel_facebook"
            FACEBOOK_PERMISSION_DENIED -> "error_email_permission_denied"
            GOOGLE_CANCELLED -> "cancel_google"
            GOOGLE_API -> "error_authentication_api"
        }
    }

    private fun track(loginEvent: LoginEvent) {
        // With the flag off, every event, errors included, is discarded before any context is
        // built.
        if (!snowPlowEventsFeature.isFeatureEnabled()) return

        when (loginEvent) {
            is LoginEvent.Success -> {
                // Success.conversationId is non-null, but a blank id still yields no API context.
                val contextApi = apiContext(loginEvent.conversationId)
                val contextCustomer =
                    ContextCustomerV1_0_1(
                        status = loginEvent.status,
                        emailHash = loginEvent.emailHash
                    )

                jetEventTracker.trackEvent(
                    LoginSuccessEvent(
                        contextApi = contextApi,
                        contextCustomer = contextCustomer
                    )
                )
            }

            is LoginEmailSubmit -> {

                // Status is left null, so only the email hash is reported.
                val contextCustomer =
                    ContextCustomerV1_0_1(
                        emailHash = loginEvent.emailHash,
                        status = null,
                    )
                jetEventTracker.trackEvent(LoginEmailSubmitEvent(contextCustomer))
            }

            is LoginEvent.PasswordlessRequestEmailStart ->
                jetEventTracker.trackEvent(AuthenticationEmailFormStartEvent())

            is PasswordlessRequestEmailSubmit -> {
                val contextCustomer =
                    ContextCustomerV1_0_1(
                        emailHash = loginEvent.emailHash,
                        status = null,
                    )
                jetEventTracker.trackEvent(
                    PasswordlessRequestEmailSubmitEvent(contextCustomer)
                )
            }

            // Data objects are matched by equality, so these branches need no is check.
            LoginFacebookSubmit -> jetEventTracker.trackEvent(LoginFacebookSelectEvent())
            LoginGoogleSubmit -> jetEventTracker.trackEvent(LoginGoogleSelectEvent())
            is LoginEvent.LoginError -> {
                val contextApi = apiContext(loginEvent.conversationId)
                // Only the message key is filled; the second ContextErrorV1_0_0 argument stays
                // null.
                val contextError = ContextErrorV1_0_0(loginEvent.errorMessage, null)
                // Routing goes by reason first. The four provider-neutral reasons then look at
                // provider, while Facebook- and Google-specific reasons choose their event class
                // whatever provider the caller passed.
                when (loginEvent.errorType) {
                    INVALID_CREDENTIALS, UNKNOWN, TOO_MANY_CONNECTIONS, ADDRESS_CLAIM_MISSING -> {
                        // Any provider other than EMAIL, FACEBOOK or GOOGLE falls back to
                        // EmailErrorEvent in the else branch.
                        when (loginEvent.provider) {
                            EMAIL -> jetEventTracker.trackEvent(
                                EmailErrorEvent(
                                    contextApi,
                                    contextError
                                )
                            )

                            FACEBOOK -> jetEventTracker.trackEvent(
                                LoginFacebookErrorEvent(
                                    contextApi,
                                    contextError
                                )
                            )

                            GOOGLE -> jetEventTracker.trackEvent(
                                LoginGoogleErrorEvent(
                                    contextApi,
                                    contextError
                                )
                            )

                            else -> jetEventTracker.trackEvent(EmailErrorEvent(contextApi, contextError))
                        }
                    }

                    FACEBOOK_API, FACEBOOK_CANCELLED, FACEBOOK_PERMISSION_DENIED -> jetEventTracker.trackEvent(
                        LoginFacebookErrorEvent(
                            contextApi,
                            contextError
                        )
                    )

                    GOOGLE_CANCELLED, GOOGLE_API -> jetEventTracker.trackEvent(
                        LoginGoogleErrorEvent(
                            contextApi,
                            contextError
                        )
                    )
                }
            }

            is LoginEvent.PasswordlessRequestError -> {
                val contextApi = apiContext(loginEvent.conversationId)
                // The message comes straight from PasswordlessErrorCode, with no key lookup as for
                // login errors.
                val contextError = ContextErrorV1_0_0(loginEvent.errorType.message, null)
                jetEventTracker.trackEvent(PasswordlessErrorEvent(contextApi, contextError))
            }
        }
    }

    /**
     * Sealed, so subtypes may only come from this package and module. LoginEmailSubmit,
     * LoginFacebookSubmit, LoginGoogleSubmit and PasswordlessRequestEmailSubmit live in separate
     * files but are still matched in track.
     */
    sealed class LoginEvent {
        data class LoginError(
            val conversationId: String?,
            val errorMessage: String,
            val errorType: LoginFailureReason,
            val provider: Provider
        ) : LoginEvent()

        /**
         * When status keeps its null default, the customer context carries only the email hash.
         */
        data class Success(
            val conversationId: String,
            val emailHash: String?,
            val provider: Provider,
            val status: ContextCustomerV1_0_1.Status? = null
        ) : LoginEvent()

        data class PasswordlessRequestError(
            val errorType: PasswordlessErrorCode,
            val conversationId: String?
        ) : LoginEvent()

        /**
         * Carries no data; track maps it to AuthenticationEmailFormStartEvent.
         */
        data object PasswordlessRequestEmailStart : LoginEvent()
    }
}
