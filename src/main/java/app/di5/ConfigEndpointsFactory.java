package app.di5;

import ba1.c_2;
import ba1.f_2;

import navigation6.NavigationTracker;

import com.renvalio.di.config.JetBuildConfig;

public final class ConfigEndpointsFactory implements c_2<NavigationTracker> {
    /**
     * Returns navigationModule.provideNavigationLogger(jetBuildConfig) as a NavigationTracker;
     * this factory keeps no state.
     */
    public static NavigationTracker provideConfigEndpoints(final NavigationModule navigationModule, final JetBuildConfig jetBuildConfig) {
        return f_2.e(navigationModule.provideNavigationLogger(jetBuildConfig));
    }
}
