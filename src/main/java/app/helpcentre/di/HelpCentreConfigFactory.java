package app.helpcentre.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import helpsettings.Configuration;

public final class HelpCentreConfigFactory {
  /**
   * Takes no inputs. A null return from the module throws NullPointerException.
   */
  public static Configuration provideHelpConfig() {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpConfig());
  }
}
