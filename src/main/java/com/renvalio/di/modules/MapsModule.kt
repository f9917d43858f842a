package com.renvalio.di.modules

import android.app.Application
import app.coroutine.DispatcherSet as CoroutineDispatchers
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import location.maps.GoogleMapsInitialiser
import services.availability.MobileServicesChecker

@Module
class MapsModule {

    /**
     * Singleton, so Google Maps initialisation state lives in one shared initialiser.
     */
    @Provides
    @Singleton
    internal fun providesGoogleMapsInitialiser(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
        dispatchers: CoroutineDispatchers,
    ) = GoogleMapsInitialiser(
        mobileServicesChecker = mobileServicesChecker,
        application = application,
        dispatchers = dispatchers,
    )
}
