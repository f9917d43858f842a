/*
 * Finds the activity behind the current Context and remembers a LegalContainer built from it,
 * rebuilt only when the Context changes.
 */
package legal.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberLegalContainer(): LegalContainer {
    val context = LocalContext.current
    return remember(context) {
        // Unwrap context wrappers until the hosting activity is found
        var baseContext: Context = context
        while (baseContext is ContextWrapper) {
            if (baseContext is Activity) {
                // This cast requires the first Activity found to be an AppCompatActivity, or it
                // throws ClassCastException.
                return@remember LegalContainer(baseContext as AppCompatActivity)
            }
            baseContext = baseContext.baseContext
        }
        // Reached when the wrapper chain ends without finding an Activity.
        throw IllegalStateException("Expected an activity context but instead found: $baseContext")
    }
}
