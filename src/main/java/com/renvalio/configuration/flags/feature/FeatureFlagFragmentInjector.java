/*
 * Declares how the fragment's component injects a FeatureFlagFragment's fields.
 */
package com.renvalio.configuration.flags.feature;

public interface FeatureFlagFragmentInjector {

  void injectFeatureFlagFragment(FeatureFlagFragment featureFlagFragment);
}
