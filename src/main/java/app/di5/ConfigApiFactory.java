/*
 * Supplies a NavigationListener by asking the NavigationModule for its intent navigation logger,
 * built from the JetBuildConfig, and rejects a null result.
 */
package app.di5;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.nav.log.NavigationListener;

import com.renvalio.di.config.JetBuildConfig;

public final class ConfigApiFactory {
    public static NavigationListener provideConfigApi(final NavigationModule navigationModule, final JetBuildConfig jetBuildConfig) {
        return Preconditions.checkNotNullFromProvides(navigationModule.provideIntentNavigationLogger(jetBuildConfig));
    }
}
