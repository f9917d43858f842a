/*
 * Supplies the help centre cache, which the help centre module builds from the Kirk instance, the
 * GarleRenApiService and the analytics tracker. A null result from the module becomes a
 * NullPointerException through Dagger's provides check.
 */
package app.helpcentre.di;

import app.analytics4.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.renvalio.kirk.Kirk;

import garleren.GarleRenApiService;

import helpcache.HelpCentreCache;

public final class HelpCentreCacheFactory {
  public static HelpCentreCache provideHelpCache(Kirk kirk,
      GarleRenApiService helpService, AnalyticsTracker analytics) {
    return Preconditions.checkNotNullFromProvides(HelpCentreModule.INSTANCE.provideHelpCache(kirk, helpService, analytics));
  }
}
