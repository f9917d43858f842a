/*
 * Runs Facebook sign-in from a Compose screen and turns the SDK's outcome into a
 * SocialLoginResult. Initialise must run first: it sets the app id, registers LoginCallback on
 * callbackManager, clears any old session and creates the launcher that signIn later starts. The
 * SDK reports through LoginCallback, which forwards to handleSuccess, handleError or handleCancel;
 * each failure path tracks and logs the reason before calling resultHandler. When the composition
 * leaves, the disposable effect unregisters the callback.
 */
package com.renvalio.authorization.ui.compose.socialdelegates.facebook

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import app.auth3.SocialProviderConfig
import app.socialauth.SocialDelegate
import account.analytics.LoginEventTracker
import analytics.accounts.events.LoginFailureReason
import auth.logging.TokenMigrationLogger
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

class FacebookDelegate internal constructor(
    private val socialProviderConfig: SocialProviderConfig,
    private val callbackManager: CallbackManager = CallbackManager.Factory.create(),
    private val loginManager: () -> LoginManager = { LoginManager.getInstance() },
    private val authorizationLogger: TokenMigrationLogger,
    private val loginTracker: LoginEventTracker,
    private val hasUserDeniedEmailPermissions: () -> Boolean = {
        AccessToken.getCurrentAccessToken()?.declinedPermissions?.contains("email") == true
    }
) : SocialDelegate() {

    // Set only in Initialise, so calling signIn before Initialise throws
    // UninitializedPropertyAccessException.
    private lateinit var loginLauncher: ManagedActivityResultLauncher<Collection<String>, CallbackManager.ActivityResultParameters>

    // By default results are dropped until a caller assigns its own handler.
    override var resultHandler: (SocialLoginResult) -> Unit = this::ignoreStateChange

    // The launcher's own result is ignored because the outcome reaches the callback registered on
    // callbackManager instead.
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreResult(resultParameters: CallbackManager.ActivityResultParameters) {
    }

    @Composable
    override fun Initialise(context: Context) {

        // remember keeps one callback instance across recompositions.
        val loginCallback = remember { LoginCallback() }

        FacebookSdk.setApplicationId(socialProviderConfig.getClientId())
        loginManager().registerCallback(
            callbackManager,
            loginCallback
        )

        // Clears any previous Facebook session before a new login
        loginManager().logOut()

        // Binding the contract to callbackManager is what routes the activity result to
        // loginCallback.
        val launcherContract = loginManager().createLogInActivityResultContract(callbackManager)

        loginLauncher = rememberLauncherForActivityResult(
            contract = launcherContract,
            onResult = ::ignoreResult
        )

        // The Unit key runs this effect once for the composition's lifetime, and its dispose runs
        // when the composable leaves.
        DisposableEffect(Unit) {
            createDisposableEffect(this)
        }
    }

    override suspend fun signIn() {
        // If the current token lists "email" as declined, only "email" is requested again;
        // otherwise, for example on a first login with no token, both permissions are asked.
        val permissions = if (hasUserDeniedEmailPermissions()) {
            listOf("email")
        } else {
            listOf("public_profile", "email")
        }
        loginLauncher.launch(permissions)
    }

    fun handleCancel() {
        loginTracker.trackFacebookError(LoginFailureReason.FACEBOOK_CANCELLED)
        authorizationLogger.logFacebookLoginFailure("Login Cancelled")
        resultHandler(SocialLoginResult.Cancelled(SocialLoginProvider.FACEBOOK))
    }

    fun handleError(error: FacebookException) {
        loginTracker.trackFacebookError(LoginFailureReason.FACEBOOK_API)
        authorizationLogger.logFacebookLoginFailure("Error: ${error.message}")
        resultHandler(SocialLoginResult.Error(SocialLoginProvider.FACEBOOK))
    }

    fun handleSuccess(result: LoginResult) {
        // A login can succeed while email stays declined, so the token is checked again here and
        // reports NeedsEmailPermission instead of Success.
        if (hasUserDeniedEmailPermissions()) {
            loginTracker.trackFacebookError(LoginFailureReason.FACEBOOK_PERMISSION_DENIED)
            authorizationLogger.logFacebookLoginFailure("Email permission denied")
            resultHandler(SocialLoginResult.NeedsEmailPermission(SocialLoginProvider.FACEBOOK))
        } else {
            // Only the access token's string is passed on, not the whole LoginResult.
            resultHandler(SocialLoginResult.Success(SocialLoginProvider.FACEBOOK, result.accessToken.token))
        }
    }

    private fun ignoreStateChange(result: SocialLoginResult) {
    }

    private fun createDisposableEffect(scope: DisposableEffectScope): DisposableEffectResult {
        return FacebookLoginDisposable()
    }

    // Forwards each SDK callback to the matching handle method on the enclosing delegate.
    private inner class LoginCallback : FacebookCallback<LoginResult> {
        override fun onError(error: FacebookException) = handleError(error)
        override fun onSuccess(result: LoginResult) = handleSuccess(result)
        override fun onCancel() = handleCancel()
    }

    // Unregistering stops callbackManager from calling into this delegate after the screen is
    // gone.
    private inner class FacebookLoginDisposable : DisposableEffectResult {
        override fun dispose() {
            loginManager().unregisterCallback(callbackManager)
        }
    }
}
