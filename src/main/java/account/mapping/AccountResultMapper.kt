package account.mapping

import account.analytics.CreateAccountEvent
import account.analytics.LoginEventTracker.LoginEvent
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.auth7.SocialLoginType
import app.network.EmailHasher
import com.privomex.analytics.model.ContextAuthenticationV1_0_3.Provider
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1

/**
 * The account trackers' events for an auth outcome: the credentials of a login as its success
 * event, the result of a create account request as its success or failure event. Only the hash of
 * an email address goes into an event.
 */
object AccountResultMapper {

    private const val CREATE_ACCOUNT_API = "createAccountAPI"

    /**
     * A login with these credentials succeeded: a social login is its provider's, any other an
     * email login (with the address's hash where the credentials carry one).
     */
    fun mapCredentials(credentials: AuthRequest, conversationId: String?): LoginEvent =
        LoginEvent.Success(
            conversationId = conversationId.orEmpty(),
            emailHash = emailOf(credentials)?.let(EmailHasher::hash),
            provider = when (credentials) {
                is AuthRequest.SocialLogin -> when (credentials.grantType) {
                    SocialLoginType.Facebook -> Provider.FACEBOOK
                    SocialLoginType.Google -> Provider.GOOGLE
                    SocialLoginType.Guest -> Provider.EMAIL
                }
                else -> Provider.EMAIL
            },
            status = ContextCustomerV1_0_1.Status.RETURNING,
        )

    /**
     * A create account request's result: an account made is a new customer; an account that exists
     * already, wrong details or any other failure is a failure with its error key.
     */
    fun map(result: AuthResult): CreateAccountEvent = when (result) {
        is AuthResult.Success -> CreateAccountEvent.Success(
            conversationId = result.conversationId,
            emailHash = emailOf(result.credentials)?.let(EmailHasher::hash),
            status = ContextCustomerV1_0_1.Status.NEW,
        )
        is AuthResult.UserExistsOrInvalidDetails ->
            CreateAccountEvent.Fail(result.conversationId, CREATE_ACCOUNT_API, "error_account_already_exists")
        is AuthResult.InvalidCredentials ->
            CreateAccountEvent.Fail(result.conversationId, CREATE_ACCOUNT_API, "error_email_or_password_incorrect_api")
        else -> CreateAccountEvent.Fail(result.conversationId, CREATE_ACCOUNT_API, "error_authentication_api")
    }

    private fun emailOf(credentials: AuthRequest): String? = when (credentials) {
        is AuthRequest.RenvaLioLogin -> credentials.loginEmail
        is AuthRequest.AccountDetails -> credentials.emailAddress
        is AuthRequest.CompleteAccountDetails -> credentials.emailAddress
        else -> null
    }
}
