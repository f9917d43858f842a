/*
 * Builds TakeawayPayAllowanceViewModel instances for Dagger in two stages. First, six dependencies
 * go into the constructor through newInstance. Then three analytics objects are set through
 * BaseViewModel_MembersInjector. The factory stores only providers, so nothing is resolved until
 * get runs, and each get call queries all nine providers once. The static newInstance builds a
 * view model that lacks the injected members.
 */
package com.telvinor.android.checkout.takeawaypay;

import com.telvinor.android.analytics.AnalyticsScreenNameManager;
import com.telvinor.android.analytics.AnalyticsTitleManager;
import com.telvinor.android.analytics.TrackingManager;
import com.telvinor.android.common.CoroutineContextProvider;
import com.telvinor.android.core.BaseViewModel_MembersInjector;
import com.telvinor.android.core.takeawaypay.usecase.GetSelectedTakeawayPayAllowance;
import com.telvinor.android.core.takeawaypay.usecase.GetTakeawayPayReference;
import com.telvinor.android.core.takeawaypay.usecase.RemoveSelectedTakeawayPayAllowance;
import com.telvinor.android.core.takeawaypay.usecase.SetTakeawayPayReference;
import com.telvinor.android.repositories.config.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakeawayPayAllowanceViewModel_Factory implements Factory<TakeawayPayAllowanceViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<GetSelectedTakeawayPayAllowance> getSelectedTakeawayPayAllowanceProvider;

  private final Provider<RemoveSelectedTakeawayPayAllowance> removeSelectedTakeawayPayAllowanceProvider;

  private final Provider<GetTakeawayPayReference> getTakeawayPayReferenceProvider;

  private final Provider<SetTakeawayPayReference> setTakeawayPayReferenceProvider;

  /**
   * Supplies the CoroutineContextProvider that the view model receives as its dispatchers
   * constructor argument.
   */
  private final Provider<CoroutineContextProvider> dispatchersProvider;

  /**
   * This provider and the two below feed member injection rather than the constructor, matching
   * the three setters of BaseViewModel_MembersInjector.
   */
  private final Provider<AnalyticsTitleManager> analyticsTitleManagerProvider;

  private final Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Only stores the providers. Creating the dependencies, along with its cost and any failure, is
   * deferred until get is called.
   */
  public TakeawayPayAllowanceViewModel_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GetSelectedTakeawayPayAllowance> getSelectedTakeawayPayAllowanceProvider,
      Provider<RemoveSelectedTakeawayPayAllowance> removeSelectedTakeawayPayAllowanceProvider,
      Provider<GetTakeawayPayReference> getTakeawayPayReferenceProvider,
      Provider<SetTakeawayPayReference> setTakeawayPayReferenceProvider,
      Provider<CoroutineContextProvider> dispatchersProvider,
      Provider<AnalyticsTitleManager> analyticsTitleManagerProvider,
      Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.getSelectedTakeawayPayAllowanceProvider = getSelectedTakeawayPayAllowanceProvider;
    this.removeSelectedTakeawayPayAllowanceProvider = removeSelectedTakeawayPayAllowanceProvider;
    this.getTakeawayPayReferenceProvider = getTakeawayPayReferenceProvider;
    this.setTakeawayPayReferenceProvider = setTakeawayPayReferenceProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.analyticsTitleManagerProvider = analyticsTitleManagerProvider;
    this.analyticsScreenNameManagerProvider = analyticsScreenNameManagerProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  @Override
  public TakeawayPayAllowanceViewModel get() {
    // The six constructor dependencies are resolved first and passed to newInstance in its
    // parameter order. That order must stay aligned with the view model's constructor.
    TakeawayPayAllowanceViewModel instance = newInstance(configRepositoryProvider.get(), getSelectedTakeawayPayAllowanceProvider.get(), removeSelectedTakeawayPayAllowanceProvider.get(), getTakeawayPayReferenceProvider.get(), setTakeawayPayReferenceProvider.get(), dispatchersProvider.get());
    // Member injection runs only after construction, so the analytics managers are not yet set
    // while the constructor executes. Code in the constructor cannot rely on them.
    BaseViewModel_MembersInjector.injectAnalyticsTitleManager(instance, analyticsTitleManagerProvider.get());
    BaseViewModel_MembersInjector.injectAnalyticsScreenNameManager(instance, analyticsScreenNameManagerProvider.get());
    BaseViewModel_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // The instance is returned only after all three injections have run, so callers of get never
    // receive it without its analytics managers.
    return instance;
  }

  /**
   * Wraps the constructor, taking the same nine providers in the same order.
   */
  public static TakeawayPayAllowanceViewModel_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<GetSelectedTakeawayPayAllowance> getSelectedTakeawayPayAllowanceProvider,
      Provider<RemoveSelectedTakeawayPayAllowance> removeSelectedTakeawayPayAllowanceProvider,
      Provider<GetTakeawayPayReference> getTakeawayPayReferenceProvider,
      Provider<SetTakeawayPayReference> setTakeawayPayReferenceProvider,
      Provider<CoroutineContextProvider> dispatchersProvider,
      Provider<AnalyticsTitleManager> analyticsTitleManagerProvider,
      Provider<AnalyticsScreenNameManager> analyticsScreenNameManagerProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new TakeawayPayAllowanceViewModel_Factory(configRepositoryProvider, getSelectedTakeawayPayAllowanceProvider, removeSelectedTakeawayPayAllowanceProvider, getTakeawayPayReferenceProvider, setTakeawayPayReferenceProvider, dispatchersProvider, analyticsTitleManagerProvider, analyticsScreenNameManagerProvider, trackingManagerProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved and does no member
   * injection. A caller using this directly must set the three analytics managers itself, for
   * example through TakeawayPayAllowanceViewModel_MembersInjector.
   */
  public static TakeawayPayAllowanceViewModel newInstance(ConfigRepository configRepository,
      GetSelectedTakeawayPayAllowance getSelectedTakeawayPayAllowance,
      RemoveSelectedTakeawayPayAllowance removeSelectedTakeawayPayAllowance,
      GetTakeawayPayReference getTakeawayPayReference,
      SetTakeawayPayReference setTakeawayPayReference, CoroutineContextProvider dispatchers) {
    return new TakeawayPayAllowanceViewModel(configRepository, getSelectedTakeawayPayAllowance, removeSelectedTakeawayPayAllowance, getTakeawayPayReference, setTakeawayPayReference, dispatchers);
  }
}
