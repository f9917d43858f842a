/*
 * Builds the settings dependencies from the AppCompatActivity that hosts the current composition,
 * keeping one instance per context.
 */
package settings.container

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberSettingsContainer(): SettingsDependencies {
    val context = LocalContext.current
    return remember(context) {
        // Unwrap the context chain until the hosting activity is found.
        var currentContext = context
        while (true) {
            val nextContext = currentContext
            // A context that is not a wrapper ends the chain without an AppCompatActivity, so
            // composition fails here.
            if (nextContext !is ContextWrapper) {
                throw IllegalStateException("Expected an activity context but instead found: $currentContext")
            }
            // This check must follow the wrapper test, because an AppCompatActivity is itself a
            // ContextWrapper and passes it.
            if (nextContext is AppCompatActivity) {
                break
            }
            currentContext = nextContext.baseContext
        }

        SettingsDependencies(currentContext)
    }
}
