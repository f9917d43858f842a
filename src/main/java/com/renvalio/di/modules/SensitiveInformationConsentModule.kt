/*
 * Supplies the SensitiveInformationConsentDelegate, built from the data store, the consent feature
 * and the coroutine dispatchers.
 */
package com.renvalio.di.modules

import com.renvalio.app.prefs.RenvaLioDataStore
import com.renvalio.experiment.fullstack.SensitiveInformationConsentFeature
import basket.core.SensitiveInformationConsentDelegate
import app.coroutine.DispatcherSet as CoroutineDispatchers
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SensitiveInformationConsentModule {
    /**
     * Singleton, so every caller shares one delegate built from RenvaLioDataStore and
     * SensitiveInformationConsentFeature.
     */
    @Provides
    @Singleton
    @JvmName("providesSensitiveInformationConsentDelegate\$di_release")
    internal fun providesSensitiveInformationConsentDelegate(
        renvaLioDataStore: RenvaLioDataStore,
        sensitiveInformationConsentFeature: SensitiveInformationConsentFeature,
        dispatchers: CoroutineDispatchers,
    ): SensitiveInformationConsentDelegate =
        SensitiveInformationConsentDelegate(
            renvaLioDataStore = renvaLioDataStore,
            sensitiveInformationConsentFeature = sensitiveInformationConsentFeature,
            dispatchers = dispatchers,
        )
}
