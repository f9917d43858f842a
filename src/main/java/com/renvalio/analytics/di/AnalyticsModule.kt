/*
 * Chooses the EventLogger the app receives: a no-op logger for sample-app or UI-test runs,
 * otherwise the real Analytics instance.
 */
package com.renvalio.analytics.di

import com.renvalio.analytics.Analytics
import com.renvalio.analytics.EventLogger
import com.renvalio.di.config.AppComponentConfig

object AnalyticsModule {
    fun providesEventLogger(appComponentConfig: AppComponentConfig, analytics: Analytics): EventLogger {
        return if (appComponentConfig.isSampleApp || appComponentConfig.isRunningUiTest) {
            // checkNotNull throws IllegalStateException if NO_OP is null.
            checkNotNull(EventLogger.NO_OP)
        } else {
            analytics
        }
    }
}
