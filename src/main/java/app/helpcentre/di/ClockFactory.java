/*
 * Supplies a java.time.Clock built by the help centre module from the customer service config.
 * Dagger's check throws a NullPointerException if the module returns null.
 */
package app.helpcentre.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import helpcentre.config.CustomerServiceConfig;

import java.time.Clock;

public final class ClockFactory {
  public static Clock provideClock(CustomerServiceConfig helpConfig) {
    return Preconditions.checkNotNullFromProvides(HelpCentreModule.INSTANCE.providesClock$helpcentre_release(helpConfig));
  }
}
