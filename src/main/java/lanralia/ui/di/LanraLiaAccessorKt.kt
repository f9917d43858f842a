/*
 * Gives composables a LanraLiaAccessor built from the Activity found by unwrapping the current
 * context, kept until the context changes.
 */
package lanralia.ui.di

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
public fun rememberLanraLiaEntryPointAccessor(): LanraLiaAccessor {
    val context = LocalContext.current
    return remember(context) { LanraLiaAccessor(context.findActivity()) }
}

private fun Context.findActivity(): Activity {
    var context = this
    // Follows baseContext links until an Activity appears; reaching a non-wrapper context ends the
    // loop and throws.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }

    throw IllegalStateException(
        "Expected an activity context but instead found: $context",
    )
}
