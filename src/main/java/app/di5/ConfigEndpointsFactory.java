/*
 * Supplies a NavigationTracker from NavigationModule.provideNavigationLogger with the given
 * JetBuildConfig; Dagger's checkNotNullFromProvides throws NullPointerException rather than return
 * null.
 */
package app.di5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import navigation6.NavigationTracker;

import com.renvalio.di.config.JetBuildConfig;

public final class ConfigEndpointsFactory {
    public static NavigationTracker provideConfigEndpoints(final NavigationModule navigationModule, final JetBuildConfig jetBuildConfig) {
        return Preconditions.checkNotNullFromProvides(navigationModule.provideNavigationLogger(jetBuildConfig));
    }
}
