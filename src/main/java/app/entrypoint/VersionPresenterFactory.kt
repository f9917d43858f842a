package app.entrypoint

import android.app.Activity
import app.config2.AppConfiguration
import app.nav.core.Navigator
import app.tenant.PackageNameResolver
import com.renvalio.appsupport.version.ui.UpgradeActionNavigator

/**
 * Factory for creating the upgrade action navigator.
 */
internal object VersionPresenterFactory {
  /**
   * Creates an upgrade action navigator with the given dependencies.
   */
  fun createVersionPresenter(
    activity: Activity,
    appConfiguration: AppConfiguration,
    navigator: Navigator,
    appPackageResolver: PackageNameResolver
  ): UpgradeActionNavigator =
    UpgradeActionNavigator(activity, appConfiguration, navigator, appPackageResolver)
}
