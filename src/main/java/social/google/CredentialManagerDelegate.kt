/*
 * Runs Google sign-in through Credential Manager. login builds a request from the configured
 * client id, fetches a credential on the default dispatcher, and passes the response to
 * handleCredentialResult. Every outcome (success with an ID token, cancellation or error) goes to
 * resultCallback wrapped in a SingleEvent, together with a tracker call and usually a logger call.
 * setResultListener must be called before login, or results reach the empty default callback and
 * are lost. handleActivityResult always returns false, because this flow uses no activity result.
 */
package social.google

import account.analytics.LoginEventTracker
import analytics.accounts.events.LoginFailureReason
import android.content.Intent
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import app.auth3.SocialProviderConfig
import app.coroutine.DispatcherSet
import app.livedata.SingleEvent
import auth.google.credential.GoogleCredentialParser
import auth.logging.TokenMigrationLogger
import authorization.social.login.SocialLoginProvider.GOOGLE
import authorization.social.login.SocialLoginResult
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import kotlinx.coroutines.withContext

internal class CredentialManagerDelegate(
    private val loginTracker: LoginEventTracker,
    private val authorizationLogger: TokenMigrationLogger,
    private val socialProviderConfig: SocialProviderConfig,
    private val coroutineDispatchers: DispatcherSet,
    private val idTokenParser: GoogleCredentialParser,
    val signInOption: (clientId: String) -> GetSignInWithGoogleOption = { clientId ->
        GetSignInWithGoogleOption.Builder(socialProviderConfig.getClientId()).build()
    },
    val request: (GetSignInWithGoogleOption) -> GetCredentialRequest = { option ->
        GetCredentialRequest.Builder()
            .addCredentialOption(option).build()
    },
) : BaseGoogleDelegate() {
    override suspend fun login(fragment: Fragment) {
        loginTracker.trackGoogleSubmit()
        // Fetching the credential and every callback call below run on the default dispatcher, so
        // the listener is not invoked on the main thread.
        withContext(coroutineDispatchers.defaultDispatcher) {
            // requireActivity throws if the fragment is not attached to an activity.
            val credentialManager = CredentialManager.create(fragment.requireActivity())

            // Only GetCredentialException is caught below. Any other exception from building the
            // request, the call or handleCredentialResult propagates out of login.
            try {
                val getCredentialRequest = request(signInOption(socialProviderConfig.getClientId()))
                val result = credentialManager.getCredential(
                    context = fragment.requireActivity(),
                    request = getCredentialRequest
                )
                handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                authorizationLogger.logGoogleLoginFailure("Reason:  ${e.message}")
                // Cancellation is detected by a case-insensitive "cancel" in the message. For
                // example, "User Cancelled" is reported as Cancelled and tracked as
                // GOOGLE_CANCELLED. A null message or any other text is reported as an Error and
                // tracked as GOOGLE_API.
                if (e.message?.contains("cancel", true) == true) {
                    resultCallback(SingleEvent(SocialLoginResult.Cancelled(GOOGLE)))
                    loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_CANCELLED)
                } else {
                    resultCallback(SingleEvent(SocialLoginResult.Error(GOOGLE, e)))
                    loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                }
            }
        }
    }

    override suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = false

    // The setter is private, so only setResultListener replaces it. The no-op default silently
    // drops results that arrive before a listener is set.
    var resultCallback: (SingleEvent<SocialLoginResult>) -> Unit = {}
        private set

    override fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit) {
        resultCallback = listener
    }

    // Public, so a response obtained elsewhere can also be routed through it. Each branch calls
    // resultCallback exactly once and tracks failures as GOOGLE_API.
    fun handleCredentialResult(result: GetCredentialResponse) {
        // Handle the successfully returned credential.
        val credential = result.credential

        when (credential) {
            // GoogleIdToken credential
            is CustomCredential -> {
                // Only this Google ID token type is parsed. Any other CustomCredential type falls
                // through to the error branch below.
                if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                    try {
                        // Use googleIdTokenCredential and extract the ID token.
                        val googleIdTokenCredential = idTokenParser.parseCredential(credential.data)
                        resultCallback(
                            SingleEvent(
                                SocialLoginResult.Success(
                                    GOOGLE,
                                    googleIdTokenCredential.idToken
                                )
                            )
                        )
                        // Success is logged only after the listener has received the token.
                        authorizationLogger.logGoogleIdTokenRetrieved()
                    } catch (e: GoogleIdTokenParsingException) {
                        // A malformed token payload is reported as an Error that carries the
                        // parsing exception itself.
                        resultCallback(SingleEvent(SocialLoginResult.Error(GOOGLE, e)))
                        loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                        authorizationLogger.logGoogleLoginFailure("Reason:  ${e.message}")
                    }
                } else {
                    // Catch any unrecognized custom credential type here.

                    resultCallback(
                        SingleEvent(
                            SocialLoginResult.Error(
                                GOOGLE,
                                Throwable("unrecognized custom credential type")
                            )
                        )
                    )
                    loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                    authorizationLogger.logGoogleLoginFailure("Reason: unrecognized custom credential type")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                resultCallback(
                    SingleEvent(
                        SocialLoginResult.Error(
                            GOOGLE,
                            Throwable("unrecognized credential type")
                        )
                    )
                )
                // Any credential that is not a CustomCredential ends here.
                loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                authorizationLogger.logGoogleLoginFailure("Reason: unrecognized credential type")
            }
        }
    }
}
