/*
 * Obtains a Google ID token through Android's Credential Manager and reports the outcome to
 * resultListener as a SocialLoginResult. loginWithContext builds a sign-in-with-Google option and
 * a credential request with the injectable builder functions, awaits getCredential, and passes the
 * response to handleCredentialResult. handleCredentialResult accepts only a custom credential of
 * the Google ID token type and parses it with GoogleCredentialParser. Each outcome, whether
 * cancel, API failure, wrong credential kind, parse failure or success, hands one result to
 * resultListener and is also recorded through the login tracker, the migration logger or both.
 */
package auth.google.credential

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import app.auth3.SocialProviderConfig
import app.socialauth.SocialDelegate
import account.analytics.LoginEventTracker
import analytics.accounts.events.LoginFailureReason
import auth.logging.TokenMigrationLogger
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

/**
 * signInOption and request default to the real Google option and request builders, so
 * loginWithContext depends only on these two functions and not on the builders directly.
 */
internal class GoogleCredentialDelegate(
    private val loginTracker: LoginEventTracker,
    private val authorizationLogger: TokenMigrationLogger,
    private val socialProviderConfig: SocialProviderConfig,
    private val idTokenParser: GoogleCredentialParser,
    private val signInOption: SignInOptionBuilder = {
        GetSignInWithGoogleOption.Builder(socialProviderConfig.getClientId())
            .build()
    },
    private val request: RequestBuilder = {
        GetCredentialRequest.Builder()
            .addCredentialOption(it)
            .build()
    }
) : SocialDelegate() {

    // Receives every login outcome; the default does nothing, so results are dropped until a
    // caller assigns a listener before starting a login.
    var resultListener: (SocialLoginResult) -> Unit = {}

    @Composable
    override fun Initialise(context: Context) {
        // Not implemented
    }

    override suspend fun signIn() {
        // Not implemented
    }

    // Suspends until Credential Manager returns or fails. Only GetCredentialException is caught
    // here, so any other exception from the builders or the call propagates to the caller with no
    // result delivered.
    suspend fun loginWithContext(context: Context) {
        val credentialManager = CredentialManager.create(context)
        try {
            val option = signInOption(socialProviderConfig.getClientId())
            val request = request(option)
            val result = credentialManager.getCredential(context, request)
            handleCredentialResult(result)
        } catch (e: GetCredentialException) {
            authorizationLogger.logGoogleLoginFailure("Reason:  ${e.message}")
            // A failure counts as a cancellation only when its message contains "cancel" in any
            // letter case. For example, "User cancelled the selector" yields Cancelled and
            // GOOGLE_CANCELLED, while a null message or any other text yields Error and
            // GOOGLE_API.
            if (e.message?.contains("cancel", ignoreCase = true) == true) {
                resultListener(
                    SocialLoginResult.Cancelled(SocialLoginProvider.GOOGLE)
                )
                loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_CANCELLED)
            } else {
                resultListener(
                    SocialLoginResult.Error(SocialLoginProvider.GOOGLE, e)
                )
                loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
            }
        }
    }

    fun handleCredentialResult(result: GetCredentialResponse) {
        val credential = result.credential
        if (credential is CustomCredential) {
            // Only this custom type carries a Google ID token bundle; any other custom type falls
            // to the error branch below.
            if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
                try {
                    // The parser throws GoogleIdTokenParsingException for a bundle it cannot read,
                    // which the catch below turns into an Error result.
                    val idTokenCredential = idTokenParser.parseCredential(credential.data)
                    val token = idTokenCredential.idToken
                    // The listener runs before the retrieval log line, so a listener that throws
                    // skips that log.
                    resultListener(
                        SocialLoginResult.Success(SocialLoginProvider.GOOGLE, token)
                    )
                    authorizationLogger.logGoogleIdTokenRetrieved()
                } catch (e: GoogleIdTokenParsingException) {
                    authorizationLogger.logGoogleLoginFailure("Reason:  ${e.message}")
                    resultListener(
                        SocialLoginResult.Error(SocialLoginProvider.GOOGLE, e)
                    )
                    loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                }
            } else {
                val error = Throwable("unrecognized custom credential type")
                resultListener(
                    SocialLoginResult.Error(SocialLoginProvider.GOOGLE, error)
                )
                loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
                authorizationLogger.logGoogleLoginFailure("Reason: unrecognized custom credential type")
            }
        } else {
            // Any credential that is not a CustomCredential ends here, reported as an API error.
            val error = Exception("unrecognized credential type")
            resultListener(
                SocialLoginResult.Error(SocialLoginProvider.GOOGLE, error)
            )
            loginTracker.trackGoogleError(LoginFailureReason.GOOGLE_API)
            authorizationLogger.logGoogleLoginFailure("Reason: unrecognized credential type")
        }
    }
}

/**
 * loginWithContext calls this with the client ID from socialProviderConfig.
 */
private typealias SignInOptionBuilder = (webClientId: String) -> GetSignInWithGoogleOption
/**
 * Wraps the single sign-in option into the request passed to getCredential.
 */
private typealias RequestBuilder = (option: GetSignInWithGoogleOption) -> GetCredentialRequest
