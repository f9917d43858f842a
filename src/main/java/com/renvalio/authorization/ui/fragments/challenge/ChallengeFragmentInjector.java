/*
 * Hilt component view used to inject a ChallengeFragment's dependencies.
 */
package com.renvalio.authorization.ui.fragments.challenge;

public interface ChallengeFragmentInjector {
  void inject(ChallengeFragment challengeFragment);
}
