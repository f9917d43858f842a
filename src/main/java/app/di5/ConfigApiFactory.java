package app.di5;

import ba1.c_2;
import ba1.f_2;

import app.nav.log.NavigationListener;

import com.renvalio.di.config.JetBuildConfig;

public final class ConfigApiFactory implements c_2<NavigationListener> {
    /**
     * Returns the module's intent navigation logger, typed as NavigationListener and built from
     * jetBuildConfig.
     */
    public static NavigationListener provideConfigApi(final NavigationModule navigationModule, final JetBuildConfig jetBuildConfig) {
        return f_2.e(navigationModule.provideIntentNavigationLogger(jetBuildConfig));
    }
}
