/*
 * Creates an OrdersEntryPointAccessor for the activity behind the current Compose context. The
 * accessor is remembered per context, so recomposition reuses it. If the wrapper chain ends
 * without an AppCompatActivity, it throws an IllegalStateException.
 */
package app.di.core

import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable fun rememberOrdersEntryPointAccessor(): OrdersEntryPointAccessor {
    val requirement = LocalContext.current
    return remember(requirement) {
        var context = requirement
        // Unwrap context wrappers until the hosting activity is found
        while (context !is AppCompatActivity) {
            if (context is ContextWrapper) {
                context = context.baseContext
            } else {
                error("Expected an activity context but instead found: $context")
            }
        }
        OrdersEntryPointAccessor(context)
    }
}
