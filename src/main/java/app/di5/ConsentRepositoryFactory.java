/*
 * Builds a Navigator by passing three destination resolvers, a home destination mapper, a tracker
 * and a listener to NavigationModule.provideNavigator. A null result makes
 * checkNotNullFromProvides throw NullPointerException. The method keeps no state, so each call
 * asks the module again.
 */
package app.di5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.nav.core.Navigator;
import app.nav.log.NavigationListener;
import navigation.destinations.DestinationResolver;
import navigation4.HomeDestinationMapper;
import navigation6.NavigationTracker;
import eldano.EldaNoDestinationResolver;

public final class ConsentRepositoryFactory {
    /**
     * destinationResolver and destinationResolver2 are different types that share the simple name
     * DestinationResolver, so the second is written with its full package name.
     */
    public static Navigator provideConsentRepository(
        final NavigationModule navigationModule,
        final EldaNoDestinationResolver eldaNoDestinationResolver,
        final DestinationResolver destinationResolver,
        final HomeDestinationMapper homeDestinationMapper,
        final app.dorlenia.deeplink.DestinationResolver destinationResolver2,
        final NavigationTracker navigationTracker,
        final NavigationListener navigationListener
    ) {
        // Arguments go to provideNavigator in declared order, tracker before listener, with only
        // the Preconditions.e call added.
        return Preconditions.checkNotNullFromProvides(navigationModule.provideNavigator(eldaNoDestinationResolver, destinationResolver, homeDestinationMapper, destinationResolver2, navigationTracker, navigationListener));
    }
}
