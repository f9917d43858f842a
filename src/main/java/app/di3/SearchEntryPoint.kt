/*
 * Gives composables the AppDependencies of the activity that hosts them. It finds that activity by
 * unwrapping the current context and remembers the result per context, so the lookup only runs
 * again when the context changes.
 */
package app.di3

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberSearchEntryPointAccessor(): AppDependencies {
    val currentContext = LocalContext.current
    return remember(currentContext) {
        // Walks up the context wrappers until the hosting activity is found
        var context = currentContext
        while (context !is Activity) {
            if (context !is ContextWrapper) {
                // A wrapper chain that ends before reaching an activity throws
                // IllegalStateException here.
                error("Expected an activity context but instead found: $context")
            }
            context = context.baseContext
        }
        AppDependencies(context)
    }
}
