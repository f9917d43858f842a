package com.renvalio.configuration.flags.feature;

import p91.b_2;

public final class FeatureFlagFragment_MembersInjector implements b_2<FeatureFlagFragment> {
  /**
   * Assigns the factory directly to the fragment's non-private field; a null argument is stored as
   * is.
   */
  public static void injectFeatureFlags(FeatureFlagFragment instance,
      FlagPreferencesFactory flagPreferenceFactory) {
    instance.flagPreferenceFactory = flagPreferenceFactory;
  }
}
