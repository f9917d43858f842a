/*
 * Gives composables a MiviTiaCardHost built on the AppCompatActivity found behind the current
 * composition context, rebuilt only when that context changes.
 */
package mivitia

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberMiviTia(): MiviTiaCardHost {
    val context = LocalContext.current
    return remember(context) {
        // Unwrap the context chain until the hosting activity is found.
        var unwrappedContext = context
        while (unwrappedContext is ContextWrapper) {
            if (unwrappedContext is AppCompatActivity) {
                val activity = MiviTiaCardHost(unwrappedContext)
                return@remember activity
            }

            unwrappedContext = unwrappedContext.baseContext
        }
        // Reached when the chain ends at a context that is not a ContextWrapper without passing an
        // AppCompatActivity, which fails the composition.
        error("Expected an activity context but instead found: $unwrappedContext")
    }
}
