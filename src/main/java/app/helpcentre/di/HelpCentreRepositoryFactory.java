/*
 * Builds the CountryConfig from a CountryConfigProvider through the help centre data module. A
 * null module result becomes a NullPointerException under Dagger's check.
 */
package app.helpcentre.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import helpcentre.config.CountryConfig;
import helpcentre.config.CountryConfigProvider;

public final class HelpCentreRepositoryFactory {
  public static CountryConfig provideHelpRepository(CountryConfigProvider analytics) {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpRepository(analytics));
  }
}
