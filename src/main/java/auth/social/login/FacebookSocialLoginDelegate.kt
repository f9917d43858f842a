/*
 * Runs the Facebook SDK login from a fragment and turns its outcome into a SocialLoginResult,
 * which goes to the listener set through setResultListener. login suspends in
 * getSocialLoginResult. That lambda registers a FacebookCallback on the shared callbackManager,
 * starts the SDK login and then waits. The SDK's answer reaches that callback only when
 * handleActivityResult passes the activity result to the same callbackManager. Each callback
 * tracks and logs the outcome, resumes the waiting coroutine with one result, then unregisters
 * itself.
 */
package auth.social.login

import android.content.Intent
import androidx.fragment.app.Fragment
import account.analytics.LoginEventTracker
import analytics.accounts.events.LoginFailureReason.FACEBOOK_API
import analytics.accounts.events.LoginFailureReason.FACEBOOK_CANCELLED
import analytics.accounts.events.LoginFailureReason.FACEBOOK_PERMISSION_DENIED
import app.auth3.SocialProviderConfig
import app.livedata.SingleEvent
import auth.logging.TokenMigrationLogger
import authorization.social.login.SocialLoginProvider.FACEBOOK
import authorization.social.login.SocialLoginResult
import authorization.social.login.SocialLoginResult.Cancelled as CancelledResult
import authorization.social.login.SocialLoginResult.Error as ErrorResult
import authorization.social.login.SocialLoginResult.NeedsEmailPermission as NeedsEmailPermissionResult
import authorization.social.login.SocialLoginResult.Success as SuccessResult
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.authorization.ui.social.SocialEventTracker
import com.renvalio.authorization.ui.social.SocialLoginEvent.CancelFacebookLogin
import com.renvalio.authorization.ui.social.SocialLoginEvent.ContinueWithFacebook
import com.renvalio.authorization.ui.social.SocialLoginEvent.FacebookAuthenticationError
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Convert social login results from [CallbackManager] to [SocialLoginResult] objects.
 *
 * Takes responsibility of initiating the appropriate
 * social login journey, and translating the response
 * to a [SocialLoginResult] for the view model to process.
 * */
public class FacebookSocialLoginDelegate internal constructor(
    socialProviderConfig: SocialProviderConfig,
    socialTracker: SocialEventTracker,
    authorizationLogger: TokenMigrationLogger,
    loginTracker: LoginEventTracker,
    facebookWrapper: FacebookWrapper,
    loginManager: () -> LoginManager = { facebookWrapper.loginManager() },
    private val callbackManager: CallbackManager = CallbackManager.Factory.create(),
    private val getSocialLoginResult: suspend (fragment: Fragment) -> SocialLoginResult =
        { fragment ->
            suspendCancellableCoroutine { continuation ->
                loginManager().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    // Success carries the SDK access token string as the result's token, with
                    // FACEBOOK as the provider type.
                    override fun onSuccess(result: LoginResult) {
                        if (checkEmailPermission()) {
                            authorizationLogger.logFacebookLoginFailure("Email permission denied")
                            loginTracker.trackFacebookError(FACEBOOK_PERMISSION_DENIED)
                            continuation.resume(NeedsEmailPermissionResult(FACEBOOK))
                        } else {
                            continuation.resume(
                                SuccessResult(
                                    type = FACEBOOK,
                                    token = result.accessToken.token
                                )
                            )
                        }
                        // Unregistering after resuming detaches this callback, so a later login
                        // registers its own callback on the shared callbackManager instead of
                        // reaching a continuation that has already finished.
                        loginManager().unregisterCallback(callbackManager)
                    }

                    // Cancellation is reported to three places (login tracker, token logger,
                    // social tracker) before the coroutine resumes with a Cancelled result.
                    override fun onCancel() {
                        loginTracker.trackFacebookError(FACEBOOK_CANCELLED)
                        authorizationLogger.logFacebookLoginFailure("Login Cancelled")
                        socialTracker.trackEvent(CancelFacebookLogin(socialProviderConfig))
                        continuation.resume(CancelledResult(FACEBOOK))
                        loginManager().unregisterCallback(callbackManager)
                    }

                    // The exception's message goes into the log text, and the exception itself
                    // travels inside the Error result for the caller to inspect.
                    override fun onError(error: FacebookException) {
                        loginTracker.trackFacebookError(FACEBOOK_API)
                        authorizationLogger.logFacebookLoginFailure("Error: ${error.message}")
                        socialTracker.trackEvent(FacebookAuthenticationError(socialProviderConfig))
                        continuation.resume(ErrorResult(FACEBOOK, error))
                        loginManager().unregisterCallback(callbackManager)
                    }
                })
                // If the calling coroutine is cancelled before the SDK answers, this removes the
                // callback so it does not outlive the suspended call.
                continuation.invokeOnCancellation {
                    loginManager().unregisterCallback(callbackManager)
                }
                // The callback is registered before the SDK login starts, so a fast result still
                // finds a listener.
                socialTracker.trackEvent(ContinueWithFacebook)
                loginTracker.trackFacebookSubmit()
                // Logging out first clears any earlier Facebook session, so each call starts a
                // fresh login.
                loginManager().logOut()
                // The application id comes from the provider config and is set just before login,
                // so the SDK uses this client id for the request.
                FacebookSdk.setApplicationId(socialProviderConfig.getClientId())
                if (checkEmailPermission()) {
                    loginManager().logInWithReadPermissions(fragment, listOf("email"))
                } else {
                    loginManager()
                        .logInWithReadPermissions(fragment, listOf("public_profile", "email"))
                }
            }
        },
) : BaseSocialLoginDelegate() {
    // Starts as a no-op, so a result that arrives before setResultListener is called is dropped.
    private var resultListener: (SingleEvent<SocialLoginResult>) -> Unit = {}

    override fun setResultListener(listener: (SingleEvent<SocialLoginResult>) -> Unit) {
        resultListener = listener
    }

    override suspend fun login(fragment: Fragment) {
        // Suspends until a FacebookCallback resumes the coroutine, which depends on
        // handleActivityResult being called with the SDK's activity result.
        val socialLoginResult = getSocialLoginResult(fragment)
        resultListener(SingleEvent(socialLoginResult))
    }

    override suspend fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returns whether callbackManager recognised the request code; on a match it dispatches to
        // the registered callback, which resumes the pending login.
        return callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    public companion object {
        private fun checkEmailPermission(): Boolean {
            val accessToken = AccessToken.getCurrentAccessToken()
            // False when the SDK holds no current token, true only if that token's granted
            // permissions include "email".
            return accessToken != null && accessToken.permissions.contains("email")
        }
    }
}
