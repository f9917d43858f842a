package app.entrypoint

import app.config2.AppConfiguration
import app.config2.Brand

/**
 * Handles access to branding configuration.
 */
internal object AppConfigurationProvider {
  /**
   * Provides the [Brand] of the given app configuration.
   */
  fun getAppSettings(appConfiguration: AppConfiguration): Brand =
    appConfiguration.brand
}
