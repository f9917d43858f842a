/*
 * Supplies the base URL string for a session from SplashServiceFactory; Dagger's provides check
 * throws NullPointerException if the factory returns null.
 */
package app.splash3;

import app.environment.ConsumerSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigStringProvider {
  public static String provideConfigString(ConsumerSession consumerSession) {
    return Preconditions.checkNotNullFromProvides(SplashServiceFactory.INSTANCE.baseUrlFor(consumerSession));
  }
}
