package app.di5;

import ba1.c_2;
import ba1.f_2;

import app.nav.core.Navigator;
import app.nav.log.NavigationListener;
import navigation.destinations.DestinationResolver;
import navigation4.HomeDestinationMapper;
import navigation6.NavigationTracker;
import eldano.EldaNoDestinationResolver;

public final class ConsentRepositoryFactory implements c_2<Navigator> {
    /**
     * Two parameter types share the simple name DestinationResolver, so the courier chat one is
     * written fully qualified.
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
        // the f_2.e call added.
        return f_2.e(navigationModule.provideNavigator(eldaNoDestinationResolver, destinationResolver, homeDestinationMapper, destinationResolver2, navigationTracker, navigationListener));
    }
}
