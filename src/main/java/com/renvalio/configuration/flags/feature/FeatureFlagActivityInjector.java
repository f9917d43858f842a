/*
 * Declares how the activity's component injects a FeatureFlagActivity's fields.
 */
package com.renvalio.configuration.flags.feature;

public interface FeatureFlagActivityInjector {

  void injectFeatureFlagActivity(FeatureFlagActivity featureFlagActivity);
}
