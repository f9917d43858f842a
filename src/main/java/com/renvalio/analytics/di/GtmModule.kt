/*
 * Builds the GTM bootstrap object from the bundled analytics tools and the crash logger.
 */
package com.renvalio.analytics.di

import com.renvalio.analytics.AnalyticsTools
import com.renvalio.analytics.gtm.BootstrapGtmSdk
import app.logging3.CrashLogger

object GtmModule {
    fun providesBootstrapGtmSdk(
        analyticsTools: AnalyticsTools,
        crashLogger: CrashLogger,
    ): BootstrapGtmSdk = BootstrapGtmSdk(analyticsTools, crashLogger)
}
