/*
 * Wraps the Kirk binding in an OffersLogger; the provider is unscoped, so each injection gets a
 * new logger.
 */
package com.renvalio.di.modules

import com.renvalio.braze.ContentCardLogger as OffersLogger
import com.renvalio.kirk.Kirk as KirkDeviceStats
import dagger.Module
import dagger.Provides

@Module
class OffersModule {

    @Provides
    internal fun providesOffersLogger(
        kirk: KirkDeviceStats,
    ) = OffersLogger(kirk)
}
