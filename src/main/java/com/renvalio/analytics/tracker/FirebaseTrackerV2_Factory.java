/*
 * Builds FirebaseTrackerV2 from a FirebaseAnalyticsWrapper and a Kotlin Function0 that returns a
 * list of strings. get() resolves both providers and passes them to the constructor, producing a
 * new tracker on each call.
 */
package com.renvalio.analytics.tracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.renvalio.analytics.sdkwrapper.FirebaseAnalyticsWrapper;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class FirebaseTrackerV2_Factory implements Factory<FirebaseTrackerV2> {
  private final Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider;

  /**
   * The provider yields the function itself, not a list. The factory never invokes it, so the list
   * is produced only when the tracker calls the function, and no list contents are fixed here.
   */
  private final Provider<Function0<? extends List<String>>> getAllowListProvider;

  private FirebaseTrackerV2_Factory(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<Function0<? extends List<String>>> getAllowListProvider) {
    this.firebaseAnalyticsWrapperProvider = firebaseAnalyticsWrapperProvider;
    this.getAllowListProvider = getAllowListProvider;
  }

  public static FirebaseTrackerV2_Factory create(
      Provider<FirebaseAnalyticsWrapper> firebaseAnalyticsWrapperProvider,
      Provider<Function0<? extends List<String>>> getAllowListProvider) {
    return new FirebaseTrackerV2_Factory(firebaseAnalyticsWrapperProvider, getAllowListProvider);
  }

  public static FirebaseTrackerV2 newInstance(FirebaseAnalyticsWrapper firebaseAnalyticsWrapper,
      Function0<? extends List<String>> getAllowList) {
    return new FirebaseTrackerV2(firebaseAnalyticsWrapper, getAllowList);
  }

  @Override
  public FirebaseTrackerV2 get() {
    return newInstance(firebaseAnalyticsWrapperProvider.get(), getAllowListProvider.get());
  }
}
