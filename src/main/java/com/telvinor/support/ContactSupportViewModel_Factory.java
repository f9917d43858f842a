/*
 * Builds ContactSupportViewModel instances for Dagger from seventeen providers, in two stages.
 * get() first resolves thirteen providers and passes them in fixed order to newInstance, which
 * runs the constructor. It then resolves the last four and writes them into base view model fields
 * through BaseViewModel_MembersInjector. create() wires the factory once and keeps the providers
 * for every later get(). Calling newInstance alone runs only the first stage, so its result has
 * none of the four analytics fields set by this class.
 */
package com.telvinor.support;

import com.telvinor.android.analytics.AnalyticsScreenNameManager;
import com.telvinor.android.analytics.AnalyticsTitleManager;
import com.telvinor.android.analytics.TrackingManager;
import com.telvinor.android.common.CoroutineContextProvider;
import com.telvinor.android.core.BaseViewModel_MembersInjector;
import com.telvinor.android.core.partnertype.GetPartnerType;
import com.telvinor.android.domain.analytics.respository.SelectItemAnalyticsRepository;
import com.telvinor.android.domain.country.repository.CountryRepository;
import com.telvinor.android.domain.experiments.repository.FeatureToggleRepository;
import com.telvinor.android.domain.language.usecase.GetLanguage;
import com.telvinor.android.domain.support.chat.usecase.GetLastChatSession;
import com.telvinor.android.domain.support.chat.usecase.UpdateLastChatSession;
import com.telvinor.android.domain.user.repository.UserRepository;
import com.telvinor.android.repositories.config.language.LanguageRepository;
import com.telvinor.android.usecase.GetMenuAndRestaurant;
import com.telvinor.android.usecase.GetSupportType;
import com.telvinor.android.usecase.IsLoggedIn;
import com.telvinor.support.mapper.CustomerSupportUiMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactSupportViewModel_Factory implements Factory<ContactSupportViewModel> {
  /**
   * The first thirteen provider fields feed the constructor, in the same order as newInstance's
   * parameters.
   */
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<LanguageRepository> languageRepositoryProvider;

  private final Provider<CoroutineContextProvider> dispatchersProvider;

  private final Provider<GetSupportType> getSupportTypeProvider;

  private final Provider<GetLastChatSession> getLastChatSessionProvider;

  private final Provider<GetMenuAndRestaurant> getMenuAndRestaurantProvider;

  private final Provider<UpdateLastChatSession> updateLastChatSessionProvider;

  private final Provider<CustomerSupportUiMapper> customerSupportUiMapperProvider;

  private final Provider<GetPartnerType> getPartnerTypeProvider;

  private final Provider<GetLanguage> getLanguageProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<IsLoggedIn> isLoggedInProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This provider and the three after it are never passed to the constructor. get() uses them only
   * for field injection, after the object exists.
   */
  private final Provider<AnalyticsTitleManager> analyticsTitleManagerProvider;

  private final Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<SelectItemAnalyticsRepository> selectItemAnalyticsRepositoryProvider;

  /**
   * Parameter order matters: create() passes the providers in this order, and get() splits them at
   * the same point, sending the first thirteen to the constructor and the last four to field
   * injection. All seventeen provider types are distinct, so a reordered call fails to compile
   * instead of mixing up values.
   */
  public ContactSupportViewModel_Factory(Provider<CountryRepository> countryRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CoroutineContextProvider> dispatchersProvider,
      Provider<GetSupportType> getSupportTypeProvider,
      Provider<GetLastChatSession> getLastChatSessionProvider,
      Provider<GetMenuAndRestaurant> getMenuAndRestaurantProvider,
      Provider<UpdateLastChatSession> updateLastChatSessionProvider,
      Provider<CustomerSupportUiMapper> customerSupportUiMapperProvider,
      Provider<GetPartnerType> getPartnerTypeProvider,
      Provider<GetLanguage> getLanguageProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<IsLoggedIn> isLoggedInProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsTitleManager> analyticsTitleManagerProvider,
      Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SelectItemAnalyticsRepository> selectItemAnalyticsRepositoryProvider) {
    // Only the references are stored here; no provider is called.
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.getSupportTypeProvider = getSupportTypeProvider;
    this.getLastChatSessionProvider = getLastChatSessionProvider;
    this.getMenuAndRestaurantProvider = getMenuAndRestaurantProvider;
    this.updateLastChatSessionProvider = updateLastChatSessionProvider;
    this.customerSupportUiMapperProvider = customerSupportUiMapperProvider;
    this.getPartnerTypeProvider = getPartnerTypeProvider;
    this.getLanguageProvider = getLanguageProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.isLoggedInProvider = isLoggedInProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.analyticsTitleManagerProvider = analyticsTitleManagerProvider;
    this.analyticsScreenNameManagerProvider = analyticsScreenNameManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.selectItemAnalyticsRepositoryProvider = selectItemAnalyticsRepositoryProvider;
  }

  @Override
  public ContactSupportViewModel get() {
    // All thirteen constructor dependencies are resolved here, before construction. If any
    // provider throws, nothing is constructed and the providers after it are not called.
    ContactSupportViewModel instance = newInstance(countryRepositoryProvider.get(), languageRepositoryProvider.get(), dispatchersProvider.get(), getSupportTypeProvider.get(), getLastChatSessionProvider.get(), getMenuAndRestaurantProvider.get(), updateLastChatSessionProvider.get(), customerSupportUiMapperProvider.get(), getPartnerTypeProvider.get(), getLanguageProvider.get(), featureToggleRepositoryProvider.get(), isLoggedInProvider.get(), userRepositoryProvider.get());
    // Field injection runs only after the constructor returns, so any code run during construction
    // that reads these four base fields sees them unset. These calls must stay after newInstance,
    // because they need a built instance to write into.
    BaseViewModel_MembersInjector.injectAnalyticsTitleManager(instance, analyticsTitleManagerProvider.get());
    BaseViewModel_MembersInjector.injectAnalyticsScreenNameManager(instance, analyticsScreenNameManagerProvider.get());
    BaseViewModel_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BaseViewModel_MembersInjector.injectSelectItemAnalyticsRepository(instance, selectItemAnalyticsRepositoryProvider.get());
    // The factory keeps no reference to the instance, so each get() yields a separate view model.
    return instance;
  }

  /**
   * Static entry point that only stores the providers. Nothing is resolved until get() runs, so
   * wiring the factory runs none of the dependencies' code.
   */
  public static ContactSupportViewModel_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider,
      Provider<CoroutineContextProvider> dispatchersProvider,
      Provider<GetSupportType> getSupportTypeProvider,
      Provider<GetLastChatSession> getLastChatSessionProvider,
      Provider<GetMenuAndRestaurant> getMenuAndRestaurantProvider,
      Provider<UpdateLastChatSession> updateLastChatSessionProvider,
      Provider<CustomerSupportUiMapper> customerSupportUiMapperProvider,
      Provider<GetPartnerType> getPartnerTypeProvider,
      Provider<GetLanguage> getLanguageProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<IsLoggedIn> isLoggedInProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<AnalyticsTitleManager> analyticsTitleManagerProvider,
      Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<SelectItemAnalyticsRepository> selectItemAnalyticsRepositoryProvider) {
    return new ContactSupportViewModel_Factory(countryRepositoryProvider, languageRepositoryProvider, dispatchersProvider, getSupportTypeProvider, getLastChatSessionProvider, getMenuAndRestaurantProvider, updateLastChatSessionProvider, customerSupportUiMapperProvider, getPartnerTypeProvider, getLanguageProvider, featureToggleRepositoryProvider, isLoggedInProvider, userRepositoryProvider, analyticsTitleManagerProvider, analyticsScreenNameManagerProvider, trackingManagerProvider, selectItemAnalyticsRepositoryProvider);
  }

  /**
   * Takes resolved values rather than providers, so each argument is used exactly as given with no
   * further lookup. The thirteen parameters match the first thirteen providers used in get(), one
   * for one.
   */
  public static ContactSupportViewModel newInstance(CountryRepository countryRepository,
      LanguageRepository languageRepository, CoroutineContextProvider dispatchers,
      GetSupportType getSupportType, GetLastChatSession getLastChatSession,
      GetMenuAndRestaurant getMenuAndRestaurant, UpdateLastChatSession updateLastChatSession,
      CustomerSupportUiMapper customerSupportUiMapper, GetPartnerType getPartnerType,
      GetLanguage getLanguage, FeatureToggleRepository featureToggleRepository,
      IsLoggedIn isLoggedIn, UserRepository userRepository) {
    return new ContactSupportViewModel(countryRepository, languageRepository, dispatchers, getSupportType, getLastChatSession, getMenuAndRestaurant, updateLastChatSession, customerSupportUiMapper, getPartnerType, getLanguage, featureToggleRepository, isLoggedIn, userRepository);
  }
}
