package app.socialauth

import android.content.Context
import androidx.compose.runtime.Composable

abstract class SocialDelegate {

    /**
     * Runs inside composition, while signIn must be called from a coroutine.
     */
    @Composable
    abstract fun Initialise(context: Context)

    abstract suspend fun signIn()
}
