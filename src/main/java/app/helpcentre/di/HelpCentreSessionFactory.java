/*
 * Builds the HelpCentreNetworkConfig from the country config and the consumer session through the
 * help centre data module. A null module result throws through Dagger's provides check.
 */
package app.helpcentre.di;

import app.environment.ConsumerSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import helpcentre.config.CountryConfig;
import helpcentre.config.HelpCentreNetworkConfig;

public final class HelpCentreSessionFactory {
  public static HelpCentreNetworkConfig provideHelpSession(CountryConfig repository,
      ConsumerSession consumerSession) {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpSession(repository, consumerSession));
  }
}
