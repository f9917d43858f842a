/*
 * Chooses the AnalyticsTracker used for Rokt e-commerce logging. UI test runs and the sample app
 * get NoOpAnalyticsTracker, while every other build gets an MParticleAnalyticsTracker wrapping the
 * given RoktEcommLogger.
 */
package app.renletix

import analytics.rokt.AnalyticsTracker
import analytics.rokt.MParticleAnalyticsTracker
import analytics.rokt.NoOpAnalyticsTracker
import analytics.rokt.RoktEcommLogger
import com.renvalio.di.config.AppComponentConfig

abstract class RoktLoggerFactory {
    companion object {
        fun create(
            appComponentConfig: AppComponentConfig,
            roktEcommLogger: RoktEcommLogger
        ): AnalyticsTracker {
            return if (appComponentConfig.isRunningUiTest || appComponentConfig.isSampleApp) {
                NoOpAnalyticsTracker
            } else {
                MParticleAnalyticsTracker(roktEcommLogger)
            }
        }
    }
}
