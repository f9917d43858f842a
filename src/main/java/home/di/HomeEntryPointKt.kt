/*
 * Gives Compose code a HomeEntryPointAccessor for the activity that hosts the current context. The
 * accessor is rebuilt only when LocalContext changes.
 */
package home.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberHomeEntryPointAccessor(): HomeEntryPointAccessor {
    val context = LocalContext.current
    return remember(context) { createHomeEntryPointAccessor(context) }
}

private fun createHomeEntryPointAccessor(context: Context): HomeEntryPointAccessor {
    var currentContext = context
    // Unwrap context wrappers until the hosting activity is reached
    while (currentContext is ContextWrapper) {
        // The activity check must come before unwrapping. Activity is itself a ContextWrapper, so
        // checking after unwrapping would step past it.
        if (currentContext is Activity) {
            return HomeEntryPointAccessor(currentContext)
        }
        currentContext = currentContext.baseContext
    }
    // Reached once unwrapping hits a base context that is not a ContextWrapper, without having
    // passed through any activity.
    error("Expected an activity context but instead found: $currentContext")
}
