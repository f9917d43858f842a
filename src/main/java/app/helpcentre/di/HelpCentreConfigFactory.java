/*
 * Supplies the CustomisationRepository from the help centre data module, which takes no inputs,
 * and rejects a null result.
 */
package app.helpcentre.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import qb0.CustomisationRepository;

public final class HelpCentreConfigFactory {
  public static CustomisationRepository provideHelpConfig() {
    return Preconditions.checkNotNullFromProvides(HelpCentreDataModule.INSTANCE.provideHelpConfig());
  }
}
