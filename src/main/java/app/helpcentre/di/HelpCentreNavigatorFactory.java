/*
 * Builds a CustomerServiceConfig from the CountryConfig through the help centre data module.
 * Dagger's provides check throws if the module returns null.
 */
package app.helpcentre.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import helpcentre.config.CountryConfig;
import helpcentre.config.CustomerServiceConfig;

public final class HelpCentreNavigatorFactory {
  public static CustomerServiceConfig provideHelpNavigation(CountryConfig helpRepository) {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpNavigation(helpRepository));
  }
}
