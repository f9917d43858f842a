/*
 * Resolves the navigator and browser launcher from the activity's Hilt entry point on first read
 * of each property and caches each result; the context must be an AppCompatActivity, or the cast
 * throws ClassCastException.
 */
package app.entrypoint

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import app.nav.core.Navigator
import reporting.BrowserLauncher
import dagger.hilt.android.EntryPointAccessors

/**
 * Lazily resolves dependencies from the Hilt entry point for the current activity.
 */
@Stable
internal class AppOfflineEntryPointAccessor(context: Context) {

  private val navigatorLazy = lazy { context.resolveNavigator() }

  private val offlineEntryPointLazy = lazy { context.resolveOfflineEntryPoint() }

  /**
   * Both resolvers look up the entry point separately, and reading neither property never touches
   * Hilt.
   */
  private fun Context.resolveOfflineEntryPoint(): BrowserLauncher =
    (this as AppCompatActivity)
      .let { EntryPointAccessors.fromActivity(it, EntryPointAccessor::class.java) }
      .getOfflineComponent()

  private fun Context.resolveNavigator(): Navigator =
    (this as AppCompatActivity)
      .let { EntryPointAccessors.fromActivity(it, EntryPointAccessor::class.java) }
      .getNavigator()

  val offlineEntryPoint: BrowserLauncher by offlineEntryPointLazy

  val navigator: Navigator by navigatorLazy
}
