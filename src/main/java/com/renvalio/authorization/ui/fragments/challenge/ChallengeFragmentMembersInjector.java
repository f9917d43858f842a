/*
 * Static setters that write each given dependency straight into a ChallengeFragment field, with
 * the ChallengeArgsParser going into challengeBundleValidator. Values are stored as given, null
 * included.
 */
package com.renvalio.authorization.ui.fragments.challenge;

import app.challenge.ChallengeArgsParser;
import app.config2.AppConfiguration;

import dagger.MembersInjector;

public final class ChallengeFragmentMembersInjector {
  public static void injectAppConfiguration(ChallengeFragment instance, AppConfiguration dependency) {
    instance.appConfiguration = dependency;
  }

  public static void injectChallengeBundleValidator(ChallengeFragment instance, ChallengeArgsParser dependency) {
    instance.challengeBundleValidator = dependency;
  }
}
