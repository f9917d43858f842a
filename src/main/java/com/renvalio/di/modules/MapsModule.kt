/*
 * Supplies one GoogleMapsInitialiser, given the services checker, application, dispatchers, app
 * state, feature manager and application coroutine scope.
 */
package com.renvalio.di.modules

import android.app.Application
import app.coroutine.DispatcherSet as CoroutineDispatchers
import app.evaluation.FeatureManager
import app.state3.AppStateManager
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import location.maps.GoogleMapsInitialiser
import services.availability.MobileServicesChecker

@Module
class MapsModule {

    @Provides
    @Singleton
    internal fun providesGoogleMapsInitialiser(
        mobileServicesChecker: MobileServicesChecker,
        application: Application,
        dispatchers: CoroutineDispatchers,
        appStateManager: AppStateManager,
        featureManagement: FeatureManager,
        @ApplicationCoroutineScope scope: CoroutineScope,
    ) = GoogleMapsInitialiser(
        mobileServicesChecker = mobileServicesChecker,
        application = application,
        dispatchers = dispatchers,
        appStateManager = appStateManager,
        featureManagement = featureManagement,
        scope = scope,
    )
}
