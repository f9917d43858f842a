/*
 * Routes sign-up and login requests to one of three remote clients and stores every successful
 * AuthResult in accountStore. The public loginWithCredentials overloads funnel into one private
 * version, which runs on the default dispatcher and uses checkSupportedCredential to pick the
 * authentication or the authorization service. createAccount takes the global-account client when
 * an email is present and otherwise reuses that credential path. The password-reset and token
 * methods pass their arguments straight to globalAccountClient without storing anything.
 */
package authorization.repository

import app.auth.AuthenticationServiceClient
import account.ChangePasswordResponse as PasswordChangeResponse
import account.PasswordResetResponse
import account.PasswordResetFlowResponse as ResetPasswordFlowOwner
import app.auth.store.AuthRepository
import app.auth7.AuthRequest
import app.auth7.AuthRequest.AccountDetails
import app.auth7.AuthRequest.CompleteAccountDetails
import app.auth7.AuthRequest.RenvaLioLogin as DirectLogin
import app.auth7.AuthRequest.IdentifiedLogin
import app.auth7.AuthRequest.MfaLogin
import app.auth7.AuthRequest.OtpLogin
import app.auth7.AuthRequest.RiskVerification
import app.auth7.AuthRequest.SocialLogin
import app.auth7.AuthResult
import app.auth7.SocialLoginType
import app.authorization.AuthorizationServiceClient
import app.coroutine.DispatcherSet
import globalaccount.GlobalAccountClient
import kotlinx.coroutines.withContext
import result.Result as Result2

class AccountRepository internal constructor(
    private val authorizationServiceClient: AuthorizationServiceClient,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val globalAccountClient: GlobalAccountClient,
    private val accountStore: AuthRepository,
    private val coroutineDispatchers: DispatcherSet
) {

    suspend fun createAccount(accountDetails: AccountDetails): AuthResult =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // An email takes the global-account path (the account is created, then signed in), and
            // only a successful result is stored. Without one it goes through credential login.
            if (!accountDetails.emailAddress.isNullOrEmpty()) {
                val socialLoginResult = globalAccountClient.createAccount(accountDetails)
                if (socialLoginResult is AuthResult.Success) {
                    accountStore.addAccount(socialLoginResult)
                }
                return@withContext socialLoginResult
            }
            // This ends in the private AuthRequest loginWithCredentials, where AccountDetails
            // counts as supported, so authenticationServiceClient.createAccessToken is called and
            // a success is stored there.
            return@withContext loginWithCredentials(accountDetails)
        }

    suspend fun resendVerificationEmail(): Result2<Throwable, Unit> =
        globalAccountClient.deleteAccount()

    suspend fun fetchAccountByEmail(email: String): PasswordResetResponse =
        globalAccountClient.forgotPassword(email)

    /**
     * This does not suspend and makes no request; it returns the body that
     * authenticationServiceClient encodes for a NoRiskVerification carrying the email and the
     * flag.
     */
    fun getEmailAuthorizationUrl(
        emailAddress: String,
        isSeamlessAccountCreationFeatureEnabled: Boolean
    ): String =
        authenticationServiceClient.buildEncodedBody(
            AuthRequest.RiskVerification.NoRiskVerification(
                emailAddress,
                isSeamlessAccountCreationFeatureEnabled
            )
        )

    suspend fun validateResetToken(resetToken: String): ResetPasswordFlowOwner =
        globalAccountClient.getResetPasswordFlowOwner(resetToken)

    /**
     * Each public overload limits callers to one credential kind. The upcast to AuthRequest
     * selects the private overload; without it the call would resolve back to this same overload
     * and recurse.
     */
    suspend fun loginWithCredentials(credentials: CompleteAccountDetails): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: DirectLogin): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: IdentifiedLogin): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: MfaLogin): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: OtpLogin): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: RiskVerification): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    suspend fun loginWithCredentials(credentials: SocialLogin): AuthResult =
        loginWithCredentials(credentials as AuthRequest)

    /**
     * Every login path meets here, so the service choice and the storing of results stay in one
     * place.
     */
    private suspend fun loginWithCredentials(credentials: AuthRequest): AuthResult =
        withContext(coroutineDispatchers.defaultDispatcher) {
            // A true result sends the request to authenticationServiceClient.createAccessToken,
            // and a false one sends it to authorizationServiceClient.authorize. Both return an
            // AuthResult, so the steps after this are the same for either service.
            val loginResult =
                when (checkSupportedCredential(credentials)) {
                    false -> authorizationServiceClient.authorize(credentials)
                    true -> authenticationServiceClient.createAccessToken(credentials)
                }

            // Only a success reaches the store; any other result is returned unchanged and leaves
            // accountStore untouched.
            if (loginResult is AuthResult.Success) {
                accountStore.addAccount(loginResult)
            }

            loginResult
        }

    // Credentials handled by the authentication service; all others go to the authorization service.
    private fun checkSupportedCredential(credentials: AuthRequest) =
        when (credentials) {
            is MfaLogin -> true
            is RiskVerification -> true
            is OtpLogin -> true
            is DirectLogin -> true
            is AccountDetails -> true
            is CompleteAccountDetails -> true
            is IdentifiedLogin -> true
            is SocialLogin -> {
                // For social logins the grant type decides the route. A Google grant returns true
                // and goes to the authentication service, while any other grant type falls to
                // false and goes to the authorization service.
                when (credentials.grantType) {
                    SocialLoginType.Google -> true
                    else -> false
                }
            }
            else -> false
        }



    /**
     * The client takes the token before the password, the reverse order of this method's
     * parameters.
     */
    suspend fun resetPassword(password: String, resetToken: String): PasswordChangeResponse =
        globalAccountClient.resetPassword(resetToken, password)
}
