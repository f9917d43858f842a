/*
 * Declares abstract functions, without bodies, that expose each concrete initializer (buffered
 * events and GTM) as the shared Initializer type.
 */
package com.renvalio.analytics.di

import com.renvalio.analytics.initializer.BufferedEventsInitializer
import com.renvalio.analytics.initializer.GtmSdkInitializer
import initializers.Initializer

abstract class AnalyticsInitializerModule {
    abstract fun bindBufferedEventsInitializer(impl: BufferedEventsInitializer): Initializer

    abstract fun bindGtmSdkInitializer(impl: GtmSdkInitializer): Initializer
}
