/*
 * Builds the navigation objects: debug-only logging listeners and a Navigator whose single intent
 * handler maps each destination type to its resolver.
 */
package app.di5

import app.dorlenia.deeplink.DestinationResolver
import app.dorlenia.deeplink.LanraliaDeepLink
import app.nav.core.Navigator
import app.nav.intent.IntentNavigator
import app.nav.log.NavigationListener
import app.nav.log.NavigationLogger
import com.renvalio.di.config.JetBuildConfig
import freedelivery.FreeDeliveryManagementDestination
import navigation.destinations.TelleNiaDestination
import navigation.destinations.DestinationResolver as TelleNiaDestinationResolver
import navigation4.HomeDestination
import navigation4.HomeDestinationMapper
import navigation6.LoggingNavigationTracker
import navigation6.NavigationTracker
import eldano.EldaNoDestinationResolver

class NavigationModule {

    fun provideIntentNavigationLogger(
        jetBuildConfig: JetBuildConfig,
    ): NavigationListener {
        // A debug build gets a real NavigationLogger and any other build gets the shared no-op
        // listener, so the result is never null.
        return if (jetBuildConfig.isDebug) {
            NavigationLogger()
        } else NavigationListener.NoOpNavigationListener
    }

    fun provideNavigationLogger(
        jetBuildConfig: JetBuildConfig,
    ): NavigationTracker {
        // Uses the same debug switch as the listener above, but for the tracker that the Navigator
        // itself receives.
        return if (jetBuildConfig.isDebug) {
            LoggingNavigationTracker()
        } else NavigationTracker.NoOpNavigationTracker
    }

    /**
     * Both loggers come from the two provider methods above, and each resolver is registered under
     * the destination class it handles.
     */
    fun provideNavigator(
        freeDeliveryManagementTransformer: EldaNoDestinationResolver,
        stampCaresTransformer: TelleNiaDestinationResolver,
        homeTransformer: HomeDestinationMapper,
        lanraLiaTransformer: DestinationResolver,
        navigationLogger: NavigationTracker,
        intentNavigationLogger: NavigationListener
    ): Navigator {
        // Transformers are registered on the IntentNavigator before it is added as a handler, so
        // the Navigator gets a handler that already knows all four destination types.
        return Navigator(logger = navigationLogger).addHandler(
            IntentNavigator(logger = intentNavigationLogger)
                .registerTransformer(FreeDeliveryManagementDestination::class, freeDeliveryManagementTransformer)
                .registerTransformer(TelleNiaDestination::class, stampCaresTransformer)
                .registerTransformer(HomeDestination::class, homeTransformer)
                .registerTransformer(LanraliaDeepLink::class, lanraLiaTransformer)
        )
    }
}
