/*
 * Fills the four injected fields of a ContactSupportFragment: a view model factory, a text
 * provider, a configuration object and a messaging delegate. create() wraps the providers once.
 * injectMembers() then takes one value from each provider and hands it to a static setter that
 * writes the matching fragment field directly. The static setters can also be called on their own,
 * which sets one field without touching the others.
 */
package com.telvinor.support;

import androidx.lifecycle.ViewModelProvider;

import com.telvinor.android.common.TextProvider;
import com.telvinor.android.commonkotlin.configuration.TakeawayConfiguration;
import com.telvinor.support.chat.ZendeskMessagingDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSupportFragment_MembersInjector implements MembersInjector<ContactSupportFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<TakeawayConfiguration> takeawayConfigurationProvider;

  private final Provider<ZendeskMessagingDelegate> zendeskMessagingDelegateProvider;

  public ContactSupportFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TextProvider> textProvider,
      Provider<TakeawayConfiguration> takeawayConfigurationProvider,
      Provider<ZendeskMessagingDelegate> zendeskMessagingDelegateProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.textProvider = textProvider;
    this.takeawayConfigurationProvider = takeawayConfigurationProvider;
    this.zendeskMessagingDelegateProvider = zendeskMessagingDelegateProvider;
  }

  public static MembersInjector<ContactSupportFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TextProvider> textProvider,
      Provider<TakeawayConfiguration> takeawayConfigurationProvider,
      Provider<ZendeskMessagingDelegate> zendeskMessagingDelegateProvider) {
    return new ContactSupportFragment_MembersInjector(viewModelFactoryProvider, textProvider, takeawayConfigurationProvider, zendeskMessagingDelegateProvider);
  }

  /**
   * The fragment's fields keep their earlier values until this runs, so injection must happen
   * before any code reads them. A null instance throws NullPointerException at the first field
   * write, after the first provider has already been called. Calling this again replaces all four
   * fields with fresh provider values.
   */
  @Override
  public void injectMembers(ContactSupportFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectTakeawayConfiguration(instance, takeawayConfigurationProvider.get());
    injectZendeskMessagingDelegate(instance, zendeskMessagingDelegateProvider.get());
  }

  /**
   * Each of these setters writes straight to the field, so the field must be visible from this
   * package. No null check is made, so a null argument leaves the field null.
   */
  public static void injectViewModelFactory(ContactSupportFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectTextProvider(ContactSupportFragment instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectTakeawayConfiguration(ContactSupportFragment instance,
      TakeawayConfiguration takeawayConfiguration) {
    instance.takeawayConfiguration = takeawayConfiguration;
  }

  public static void injectZendeskMessagingDelegate(ContactSupportFragment instance,
      ZendeskMessagingDelegate zendeskMessagingDelegate) {
    instance.zendeskMessagingDelegate = zendeskMessagingDelegate;
  }
}
