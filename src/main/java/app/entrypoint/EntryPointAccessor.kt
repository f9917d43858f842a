package app.entrypoint

import app.nav.core.Navigator
import reporting.BrowserLauncher
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * Hilt entry point exposing activity-scoped dependencies.
 */
@EntryPoint
@InstallIn(ActivityComponent::class)
internal interface EntryPointAccessor {
  /**
   * Returns the offline launch component exposed by the activity dependency graph.
   */
  fun getOfflineComponent(): BrowserLauncher

  /**
   * Returns the navigator.
   */
  fun getNavigator(): Navigator
}
