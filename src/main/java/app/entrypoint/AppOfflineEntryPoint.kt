/*
 * Gives composables an AppOfflineEntryPointAccessor for the Activity hosting the composition,
 * rebuilt only when LocalContext changes.
 */
package app.entrypoint

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun rememberAppOfflineEntryPointAccessor(): AppOfflineEntryPointAccessor {
  val context = LocalContext.current

  return remember(context) {
    var ctx = context
    // Unwraps ContextWrapper layers until an Activity is found; any other non-Activity context
    // fails with IllegalStateException.
    while (ctx !is Activity) {
      if (ctx is ContextWrapper) {
        ctx = ctx.baseContext
      } else {
        error("Expected an activity context but instead found: $ctx")
      }
    }
    AppOfflineEntryPointAccessor(ctx)
  }
}
