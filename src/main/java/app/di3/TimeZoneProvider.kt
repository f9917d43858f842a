/*
 * Picks UiTestTimeZone only for UI test runs that are not the sample app; every other combination
 * uses the system default zone.
 */
package app.di3

import com.renvalio.di.config.AppComponentConfig
import java.time.ZoneId

internal object TimeZoneProvider {

    fun resolveZoneId(appComponentConfig: AppComponentConfig): ZoneId {
        return if (appComponentConfig.isRunningUiTest && !appComponentConfig.isSampleApp) {
            UiTestTimeZone.zoneId
        } else {
            SystemTimeZone.systemZoneId
        }
    }
}
