/*
 * Turns an IconCache into an IconRenderer through AppServicesModule.provideIconographyCache; the
 * cache parameter is the type that AnalyticsSettingsProvider returns.
 */
package app.di6;

import app.analytics5.IconCache;
import app.analytics5.IconRenderer;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsTrackerProvider {

    public static IconRenderer provideAnalyticsTracker(final AppServicesModule module, final IconCache lruCache) {
        // A null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(module.provideIconographyCache(lruCache));
    }
}
