/*
 * Builds PlusMembershipInitializer objects from a PlusMembership, which is read through a stored
 * provider and passed to the initializer's constructor.
 */
package com.renvalio.di.bootstrapping.initializers;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import plus.membership.PlusMembership;

public final class PlusMembershipInitializer_Factory implements Factory<PlusMembershipInitializer> {
  private final Provider<PlusMembership> plusMembershipProvider;

  public PlusMembershipInitializer_Factory(Provider<PlusMembership> plusMembershipProvider) {
    this.plusMembershipProvider = plusMembershipProvider;
  }

  /**
   * Each call resolves the provider anew and constructs a separate PlusMembershipInitializer
   * around the result.
   */
  @Override
  public PlusMembershipInitializer get() {
    return newInstance(plusMembershipProvider.get());
  }

  /**
   * Accepts a javax.inject.Provider and wraps it. The other overload takes a
   * dagger.internal.Provider directly.
   */
  public static PlusMembershipInitializer_Factory create(
      javax.inject.Provider<PlusMembership> plusMembershipProvider) {
    return new PlusMembershipInitializer_Factory(Providers.asDaggerProvider(plusMembershipProvider));
  }

  public static PlusMembershipInitializer_Factory create(
      Provider<PlusMembership> plusMembershipProvider) {
    return new PlusMembershipInitializer_Factory(plusMembershipProvider);
  }

  /**
   * Static entry point for building the initializer straight from a PlusMembership, without any
   * provider.
   */
  public static PlusMembershipInitializer newInstance(PlusMembership plusMembership) {
    return new PlusMembershipInitializer(plusMembership);
  }
}
