/*
 * Supplies the app's versionName as a restriction value under the key "AppVersion"; the supplier
 * reads appInfo each time it is invoked.
 */
package app.features2

import app.config2.AppIdentity
import app.evaluation.RestrictionsProvider

class AppVersionRestrictions(
    private val appInfo: AppIdentity,
) : RestrictionsProvider {
    override val valueSupplier: () -> String = ::readAppVersion
    override val key: String = "AppVersion"

    private fun readAppVersion(): String {
        return appInfo.versionName
    }
}
