/*
 * Sets the fragment's viewModelFactory field from a Dagger provider. injectMembers takes one
 * factory from the provider and passes it to the static injectViewModelFactory, which can also be
 * called directly with a ready factory.
 */
package com.telvinor.android.activity.content.checkout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TakeawayPayAllowanceFragmentImpl_MembersInjector implements MembersInjector<TakeawayPayAllowanceFragmentImpl> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TakeawayPayAllowanceFragmentImpl_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TakeawayPayAllowanceFragmentImpl> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TakeawayPayAllowanceFragmentImpl_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TakeawayPayAllowanceFragmentImpl instance) {
    // The provider is queried again on each injection, so whether fragments share one factory
    // depends on how the provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, so viewModelFactory must stay visible within this package.
   */
  public static void injectViewModelFactory(TakeawayPayAllowanceFragmentImpl instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
