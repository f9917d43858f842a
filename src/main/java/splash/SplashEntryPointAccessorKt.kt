/*
 * Provides a composable that finds the activity behind the current composition context and
 * remembers a SplashEntryPointAccessor for it. The search follows baseContext links until it meets
 * an AppCompatActivity. If the chain ends first, composition fails with an error.
 */
package splash

import android.app.Activity
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberSplashEntryPointAccessor(): SplashEntryPointAccessor {
    var localContext = LocalContext.current
    val context = localContext
    // Keyed by the composition context, so a new accessor is built only when LocalContext changes.
    val splashEntryPointAccessor = remember(context) {
        // Unwrap context wrappers until the hosting activity is found
        while (localContext is ContextWrapper) {
            if (localContext is AppCompatActivity) {
                return@remember SplashEntryPointAccessor(
                    localContext as Activity
                )
            }
            // Steps one wrapper inward; the loop stops once the context is no longer a
            // ContextWrapper.
            localContext = (localContext as ContextWrapper).baseContext
        }
        // Throws IllegalStateException when no AppCompatActivity appears in the wrapper chain.
        error("Expected an activity context but instead found: $localContext")
    }
    return splashEntryPointAccessor
}
