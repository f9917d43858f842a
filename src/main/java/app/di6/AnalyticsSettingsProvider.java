/*
 * Supplies an IconCache built from the Application by
 * AppServicesModule.provideIconographyLruCache.
 */
package app.di6;

import android.app.Application;

import app.analytics5.IconCache;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsSettingsProvider {

    public static IconCache provideAnalyticsSettings (final AppServicesModule module, final Application application) {
        // checkNotNull throws NullPointerException if the module returns null, so callers never
        // receive null.
        return Preconditions.checkNotNull(module.provideIconographyLruCache(application));
    }

}
