/*
 * One static setter storing a FlagPreferencesFactory, null included, in a FeatureFlagFragment's
 * flagPreferenceFactory field.
 */
package com.renvalio.configuration.flags.feature;

import dagger.MembersInjector;

public final class FeatureFlagFragment_MembersInjector {
  public static void injectFeatureFlags(FeatureFlagFragment instance,
      FlagPreferencesFactory flagPreferenceFactory) {
    instance.flagPreferenceFactory = flagPreferenceFactory;
  }
}
