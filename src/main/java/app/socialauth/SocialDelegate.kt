package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable
import authorization.social.login.SocialLoginResult

abstract class SocialDelegate {

    /** Where a delegate that reports through the base (FacebookDelegate) hands its result; no-op until set. */
    open var resultHandler: (SocialLoginResult) -> Unit = {}

    /**
     * Runs inside composition, while signIn must be called from a coroutine.
     */
    @Composable
    abstract fun Initialise(context: Context)

    abstract suspend fun signIn()
}
