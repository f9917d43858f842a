package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.DelegatingWorkerFactory;
import androidx.work.WorkerFactory;

import app.splash.beta.BetaDialogViewModelNameA;

import com.renvalio.app.JEApplication;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's dependency graph, written by hand in the shape Hilt gives it (the first commit holds
 * the component shells ApplicationComponent2, ActivityRetainedComponent, ActivityComponent2,
 * FragmentComponent, ViewComponent and ServiceComponent, here the view model component, but not
 * the component itself). BaseApplication builds it through newBuilder(); Hilt's runtime managers
 * reach the per-activity, per-fragment, per-view and per-view-model parts through the entry
 * points each part implements.
 *
 * <p>Each part implements the injector and entry point interfaces of the classes it creates;
 * ApplicationComponent2, ActivityComponent2 … become the parts' supertypes once every interface
 * they list is in the build. Singletons are held in DoubleCheck providers, as Dagger does; the
 * other bindings are created on each request from the modules' provider functions and the
 * classes' factories.
 */
public final class ViewModelComponent {

  private ViewModelComponent() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonC(applicationContextModule);
    }
  }

  /**
   * The application-wide part: created once by BaseApplication, it holds the singletons.
   */
  public static final class SingletonC implements
      GeneratedComponent,
      ApplicationInjector,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      com.privomex.notifications.live.work.LiveOrderReceiverInjector,
      // the courier chat screen's tracker (CustomChannelFragment)
      com.privomex.dorlenia.api.components.ChannelEventTrackerProvider,
      // the routed workers' config (DelegatingWorker's LiveOrderNotificationWorker)
      app.worker.router.WorkerConfigProvider,
      com.renvalio.di.AppComponent {

    final ApplicationContextModule applicationContextModule;

    /**
     * The application-wide bindings (AppComponent's), created on first request.
     */
    final AppBindings appBindings;

    private final Provider<WorkerFactory> workerFactoryProvider;

    SingletonC(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      this.workerFactoryProvider = DoubleCheck.provider((Provider<WorkerFactory>) DelegatingWorkerFactory::new);
      this.appBindings = new AppBindings(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule));
    }

    Application application() {
      return ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationContextModule);
    }

    Context context() {
      return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    WorkerFactory workerFactory() {
      return workerFactoryProvider.get();
    }

    @Override
    public void injectApplication(JEApplication application) {
      ApplicationWorkerFactoryInjector.injectWorkerFactory(application, workerFactory());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(this);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(this);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    @Override
    public worker.WorkerConfig getWorkerConfig() {
      return appBindings.getLiveOrderWork().getWorkerConfig();
    }

    @Override
    public app.config2.AppConfiguration appConfiguration() {
      return appBindings.appConfiguration();
    }

    @Override
    public app.core.AppLocaleManager appLocaleProvider() {
      return appBindings.appLocaleProvider();
    }

    @Override
    public app.config2.CountryCode countryCode() {
      return appBindings.countryCode();
    }

    @Override
    public app.evaluation.FeatureManager featureManagement() {
      return appBindings.featureManagement();
    }

    @Override
    public app.theme2.ThemeManager themeManager() {
      return appBindings.themeManager();
    }

    @Override
    public app.auth.store.AuthRepository accountStore() {
      return appBindings.accountStore();
    }

    @Override
    public com.renvalio.di.bootstrapping.Bootstrapper bootStrapper() {
      return appBindings.bootStrapper();
    }

    @Override
    public currency.CurrencyFormatter moneyFormatter() {
      return appBindings.moneyFormatter();
    }

    @Override
    public app.nav.core.Navigator navigator() {
      return appBindings.navigator();
    }

    @Override
    public okhttp3.Cache okHttpCache() {
      return appBindings.okHttpCache();
    }

    @Override
    public app.recentsearch.manager.RecentSearchManager recentSearchManager() {
      return appBindings.recentSearchManager();
    }

    // --- LiveOrderReceiver (the live order notification's dismiss broadcast) ---
    @Override
    public void inject(com.privomex.notifications.live.work.LiveOrderReceiver liveOrderReceiver) {
      LiveOrderReceiverInjection.inject(appBindings, liveOrderReceiver);
    }

    // --- the courier chat screen's tracker ---
    @Override
    public app.dorlenia.analytics.DorleNiaEventTracker getEventTracker() {
      return new app.dorlenia.analytics.DorleNiaEventTracker(appBindings.getJetEventTracker());
    }
  }

  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonC singletonC;

    private SavedStateHandleHolder savedStateHandleHolder;

    ActivityRetainedCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedC(singletonC, savedStateHandleHolder);
    }
  }

  /**
   * Lives as long as the activity's view model store, across configuration changes.
   */
  static final class ActivityRetainedC extends ActivityRetainedComponent implements
      dagger.hilt.android.components.ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {

    final SingletonC singletonC;

    final SavedStateHandleHolder savedStateHandleHolder;

    private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    // the menu's screen events, one source per activity, shared by the menu host's and
    // the group order screens' view models (ValviVanViewModels)
    final app.menu.mediator.MenuEventSource menuEventSource = menu.BasketModule.INSTANCE.provideBasketViewModelFactory();

    ActivityRetainedC(SingletonC singletonC, SavedStateHandleHolder savedStateHandleHolder) {
      this.singletonC = singletonC;
      this.savedStateHandleHolder = savedStateHandleHolder;
      this.activityRetainedLifecycleProvider = DoubleCheck.provider(
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonC, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycleProvider.get();
    }
  }

  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    private Activity activity;

    ActivityCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityC(singletonC, activityRetainedC, activity);
    }
  }

  /**
   * One per activity instance: injects the activity and hands out the view model factories.
   */
  static final class ActivityC extends ActivityComponent2 implements
      dagger.hilt.android.components.ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      // navm: the screens' entry points that hand out the navigator / money formatter
      analytics.provider.ResultProvider,
      com.renvalio.addressbook.ui.unified.compose.NavigatorProvider,
      dynamiccontent2.DynamicContentEntryPoint,
      home.di.HomeEntryPoint,
      mfa.help.ui.MfaHelpActions,
      app.credits.contract.CreditsModelProvider,
      com.renvalio.menu.ui.widget.ItemStateHolder,
      // the stadium map dialog's image loader
      com.renvalio.menu.ui.widget.MapViewModelProvider,
      app.di4.AppDependencies,
      // links: the global deep-link dispatcher
      com.renvalio.links.GlobalDeepLinkDispatcherEntryPoint,
      // the Home search machine's entry point (app.di3.SearchComponent)
      SerpSearchComponent,
      // loc: the location lookup with rationale
      com.renvalio.location.autogeolocate.compose.locationcomposable.LocationLookupWithRationaleEntryPoint,
      com.renvalio.location.autogeolocate.compose.locationcomposable.LocationEntryPoint,
      // the restart screen
      com.renvalio.countryswitcher.restart.RestartActivityInjector,
      // the country switcher (its activity, and the navigator and restart handler its screen reads)
      com.renvalio.countryswitcher.ui.BraneNexActivityInjector,
      // the address book (dispatcher://v2-addressbook)
      com.renvalio.addressbook.ui.unified.compose.AddressBookActivityInjector,
      // the restaurant info screen (dispatcher://restaurantinfo)
      com.renvalio.restaurantinfo.ui.RestaurantInfoActivityInjector,
      // the reviews screen (dispatcher://reviews)
      com.renvalio.reviews.ui.ReviewsActivityInjector,
      // the menu host (dispatcher://menu)
      com.renvalio.menu.ui.MenuActivityInjector,
      // map pin validation (dispatcher://map-validation)
      com.renvalio.location.mapvalidation.MapValidationEntryPoint,
      // the one-address autocomplete (dispatcher://one-address-autocomplete)
      com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteEntryPoint,
      di.BraneNexEntryPoint,
      // the confirm-country sheet (dispatcher://confirm-country)
      com.renvalio.countryswitcher.confirm.ConfirmActivityInjector,
      // the debug feature-flag editor, the unsupported-Android screen
      com.renvalio.configuration.flags.feature.FeatureFlagActivityInjector,
      com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity_GeneratedInjector,
      // the legal page (dispatcher://legal-item)
      com.renvalio.legal.ui.LegalItemActivityInjector,
      // the update prompt (dispatcher://upgrade)
      com.renvalio.appsupport.version.ui.UpgradeActivity_GeneratedInjector,
      // the app offline screen (dispatcher://app-offline) and its entry point (the browser, the navigator)
      com.renvalio.appsupport.version.ui.offline.AppOfflineActivity_GeneratedInjector,
      app.entrypoint.EntryPointAccessor,
      // the stamp cards' web page (dispatcher://tellenia-web), on the web page screen
      com.privomex.tellenia.TelleNiaWebPageActivityInjector,
      // the stamp cards' and cashback screen (dispatcher://tellenia)
      com.privomex.tellenia.TelleNiaActivityInjector,
      // the Plus membership management screen (subscription.SubscriptionMembershipDestination)
      com.privomex.plus.membership.management.screen.PlusMembershipManagementActivityInjector,
      // the free-delivery partner unlinking screen (management.ThirdPartyMembershipDestination) and the
      // free-delivery help and terms web page it opens
      com.privomex.freedelivery.unlinking.RalnoRiaInjector,
      com.privomex.freedelivery.info.FreeDeliveryInfoInjector,
      // the free-delivery management screen (freedelivery.FreeDeliveryManagementDestination) and its
      // composables' entry point (the navigator, the help-centre plan id, the money formatter)
      com.privomex.freedelivery.management.FreeDeliveryManagementInjector,
      freedelivery.management.compose.ExclusionScreenDependencies,
      // the payment status polling page
      com.renvalio.payments.nativepolling.activity.PaymentsNativePollingActivityInjector,
      // the online payment page (dispatcher://checkout-initiate-payment-web-view)
      com.renvalio.payments.paymentswebview.activity.WebViewActivityInjector,
      // the online payment's Chrome tab page (dispatcher://checkout-initiate-payment-chrome-tab)
      com.renvalio.payments.paymentswebview.activity.ChromeTabActivityInjector,
      // the MitID age verification flow (dispatcher://age-verification)
      com.privomex.age.verification.ui.AgeVerificationFlowInjector,
      // the LanraLia (pay wallet) web page (dispatcher://jetpaycompose) and its composables' entry point (the navigator)
      com.renvalio.lanralia.ui.LanraLiaComposeActivityInjector,
      // the LanraLia web page on its view layout (dispatcher://lanralia, while the Compose page's feature is off)
      com.renvalio.lanralia.ui.LanraLiaActivityInjector,
      // the payment method selection screen (dispatcher://checkout-payment-select)
      com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivityInjector,
      // the checkout form (dispatcher://checkout-customer-details)
      com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivityInjector,
      lanralia.ui.di.LanraLiaEntryPoint,
      // the delivery fee info dialog's money formatter
      com.renvalio.menu.ui.widget.DeliveryFeeInfoDialogEntryPoint,
      // the main activity, the splash's entry points and the Assistant tab's dependencies
      com.privomex.singleactivity.ui.MainActivityInjector,
      // the rating row's count formatter (DefaultRatingController reads it from the activity: restaurant cards)
      app.rating.RatingFormatterProvider,
      app.search.factory.SearchScreenDependencies,
      assistant.ui.IxteNixDependencies,
      // the Gifting tab's navigator (sign-in before redeeming; navigator() is declared with the country switcher's)
      app.gifting.ui.GiftingActionSource,
      // the FAQ screen (dispatcher://help_faq)
      com.renvalio.helpcentre.ui.faq.FaqActivityInjector,
      // the contact form (dispatcher://help_form_contact)
      com.renvalio.helpcentre.ui.form.HelpFormActivityInjector,
      // the article list (dispatcher://help_faq_list)
      com.renvalio.helpcentre.ui.article.FaqArticleListActivityInjector,
      // the article viewer (dispatcher://help_article)
      com.renvalio.helpcentre.ui.article.ArticleViewerActivityInjector,
      // the chatbot entry (dispatcher://help_chat_bot)
      com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivityInjector,
      // the older live chat (started by the live chat launcher)
      com.renvalio.help.livechat.LivechatActivityInjector,
      // the help centre (dispatcher://help)
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityInjector,
      // the Orders tab (OrdersEntryPointAccessor)
      app.di.core.OrdersEntryPoint,
      // the Settings tab's container (navigator, app settings opener, browser launcher)
      app.services.AppDependencies,
      // the Settings tab's legal list (its content and tracker)
      legal.di.LegalEntryPoint,
      // the post-order offer card's host (its card binder)
      telemetry.settings.ConfigProvider,
      // the account screen (login, create account, password reset)
      com.renvalio.authorization.ui.activity.AccountActivityInjector,
      // the feedback form screen (dispatcher://feedback)
      com.renvalio.feedback.LorroviaFeedbackActivityInjector,
      com.renvalio.feedback.ui.RalveRexFormActivityInjector,
      // the courier chat screen (opened by the order details' chat engine)
      com.privomex.dorlenia.api.components.CustomChannelInjector,
      GeneratedComponent {

    final SingletonC singletonC;

    final ActivityRetainedC activityRetainedC;

    final Activity activity;

    ActivityC(SingletonC singletonC, ActivityRetainedC activityRetainedC, Activity activity) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activity = activity;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
          getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedC));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return ViewModelC.VIEW_MODEL_KEYS;
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedC);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedC, this);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedC, this);
    }

    // --- entry points (onboarding, address book, dynamic content, home, MFA help, credits, menu items, composable accessors) ---
    @Override
    public app.nav.core.Navigator getValue() {
      return singletonC.navigator();
    }

    @Override
    public app.nav.core.Navigator getNavigator() {
      return singletonC.navigator();
    }

    @Override
    public app.nav.core.Navigator getDependencies() {
      return singletonC.navigator();
    }

    @Override
    public app.nav.core.Navigator getTertiaryDependencies() {
      return singletonC.navigator();
    }

    @Override
    public app.serp.GetSerpDestinationUseCase getSecondaryDependencies() {
      return new app.serp.GetSerpDestinationUseCase(
          new app.recentsearch.usecase.GetLatestRecentSearchUseCase(singletonC.recentSearchManager()));
    }

    @Override
    public app.recentsearch.usecase.ObserveRecentSearchesUseCase getPrimaryDependencies() {
      return new app.recentsearch.usecase.ObserveRecentSearchesUseCase(singletonC.recentSearchManager());
    }

    @Override
    public app.nav.core.Navigator getActions() {
      return singletonC.navigator();
    }

    @Override
    public app.nav.core.Navigator getCreditsModel() {
      return singletonC.navigator();
    }

    @Override
    public currency.CurrencyFormatter getItemInfo() {
      return singletonC.moneyFormatter();
    }

    @Override
    public currency.CurrencyFormatter getMoneyFormatter() {
      return singletonC.moneyFormatter();
    }

    // the delivery fee info dialog's entry point
    @Override
    public currency.CurrencyFormatter currencyFormatter() {
      return singletonC.moneyFormatter();
    }

    @Override
    public app.config2.CountryCode getCountryCodeProvider() {
      return singletonC.countryCode();
    }

    // ActivityComponent2's checkout consent entry point: the country's address field length
    @Override
    public app.checkout.countryconfig.AddressFieldLengthProvider getConsentConfig() {
      return new app.checkout.countryconfig.AddressFieldLengthProvider(singletonC.countryCode());
    }

    // --- the global deep-link dispatcher (its routing, from the app's bindings) ---
    @Override
    public void inject(com.renvalio.links.GlobalDeepLinkDispatcherActivity activity) {
      LinksBindings.INSTANCE.injectGlobalDeepLinkDispatcher(singletonC.appBindings, activity);
    }

    // --- the Home search machine's dependencies ---
    @Override
    public app.di3.SearchComponent getSerpBindings() {
      return singletonC.appBindings.getSerpBindings();
    }

    // --- the location lookup with rationale (no injected fields; its screen reads the recent searches) ---
    @Override
    public void inject(com.renvalio.location.autogeolocate.compose.locationcomposable.LocationLookupWithRationaleActivity activity) {
    }

    @Override
    public app.recentsearch.usecase.ObserveRecentSearchesUseCase getLocationStore() {
      return getPrimaryDependencies();
    }

    @Override
    public app.serp.GetSerpDestinationUseCase getLocationApi() {
      return getSecondaryDependencies();
    }

    // --- the restart screen (AppRestarter over the app's navigator) ---
    @Override
    public void inject(com.renvalio.countryswitcher.restart.RestartActivity activity) {
      activity.appRestarter = new com.renvalio.countryswitcher.restart.AppRestarter(singletonC.navigator());
    }

    // --- the country switcher (no injected fields; its screen reads the entry point) ---
    @Override
    public void inject(com.renvalio.countryswitcher.ui.BraneNexActivity activity) {
    }

    @Override
    public app.nav.core.Navigator navigator() {
      return singletonC.navigator();
    }

    @Override
    public app.restart.RestartHandler restartHandler() {
      return new app.restart.RestartDispatcher();
    }

    // --- the address book (no injected fields; its view models come from the assisted factories) ---
    @Override
    public void injectActivity(com.renvalio.addressbook.ui.unified.compose.AddressBookActivity activity) {
    }

    @Override
    public app.media.ImageLoader2 getModel() {
      return ItemSelectorBindings.INSTANCE.imageLoader(singletonC.application(), singletonC.appBindings);
    }

    // --- the restaurant info screen (its presenter and fields: RestaurantInfoBindings) ---
    @Override
    public void injectRestaurantInfoActivity(com.renvalio.restaurantinfo.ui.RestaurantInfoActivity activity) {
      RestaurantInfoBindings.INSTANCE.inject(activity, singletonC.application(), singletonC.appBindings);
    }

    // --- the reviews screen (its fields: ReviewsBindings) ---
    @Override
    public void injectReviewsActivity(com.renvalio.reviews.ui.ReviewsActivity activity) {
      ReviewsBindings.INSTANCE.inject(activity, singletonC.application(), singletonC.appBindings);
    }

    // --- the menu host (its fields: MenuLandingBindings) ---
    @Override
    public void inject(com.renvalio.menu.ui.MenuActivity activity) {
      MenuLandingBindings.INSTANCE.inject(activity, singletonC.appBindings);
    }

    // --- map pin validation (its default map centre is the country's; its view model comes from the assisted factory) ---
    @Override
    public void inject(com.renvalio.location.mapvalidation.MapValidationActivity activity) {
      com.renvalio.location.mapvalidation.MapValidationActivity_MembersInjector.injectViewModelFactory(
          activity, new com.renvalio.location.mapvalidation.CountryMapCenters(singletonC.appBindings.countryCode()));
    }

    // --- the one-address autocomplete (no injected fields; its view model comes from the assisted factory) ---
    @Override
    public void inject(com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteActivity activity) {
    }

    // --- the account screen (its intent resolver picks the graph's page) ---
    @Override
    public void inject(com.renvalio.authorization.ui.activity.AccountActivity activity) {
      com.renvalio.authorization.ui.activity.AccountActivityMembersInjector.injectIntentNavigationResolver(
          activity, AuthViewModels.INSTANCE.intentNavigationResolver(singletonC.application(), singletonC.appBindings));
    }

    // --- the courier chat screen (no injected fields) ---
    @Override
    public void inject(com.privomex.dorlenia.api.components.CustomChannelActivity activity) {
    }

    // --- the feedback form screen: its configuration, logger and the feedback director (FeedbackBindings) ---
    @Override
    public void injectLorroviaFeedbackActivity(com.renvalio.feedback.LorroviaFeedbackActivity activity) {
      FeedbackBindings.INSTANCE.injectLorroviaFeedbackActivity(activity, singletonC.appBindings);
    }

    // the passive feedback form screen
    @Override
    public void injectRalveRexForm(com.renvalio.feedback.ui.RalveRexFormActivity activity) {
      FeedbackBindings.INSTANCE.injectRalveRexFormActivity(activity, singletonC.appBindings);
    }

    // --- the confirm-country sheet (no injected fields; its view model comes from the assisted factory) ---
    @Override
    public void inject(com.renvalio.countryswitcher.confirm.ConfirmBraneNexActivity activity) {
    }

    // --- the debug feature-flag editor (no injected fields; its fragment gets the factory) ---
    @Override
    public void injectFeatureFlagActivity(com.renvalio.configuration.flags.feature.FeatureFlagActivity activity) {
    }

    // the unsupported-Android screen: its dialog opens the website or ends the app
    @Override
    public void injectUnsupportedAndroidVersionActivity(com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity activity) {
      activity.setAppTerminator(new com.renvalio.appsupport.version.ui.AppTerminatorImpl());
      activity.setAppConfiguration(singletonC.appConfiguration());
      activity.setUpgradeActionNavigator(new com.renvalio.appsupport.version.ui.UpgradeActionNavigator(
          activity, singletonC.appConfiguration(), singletonC.navigator(), new app.tenant.PackageNameResolver()));
    }

    // the legal page: the browser's fields and the legal documents' router
    @Override
    public void inject(com.renvalio.legal.ui.LegalItemActivity activity) {
      LegalAndUpdateViewModels.INSTANCE.injectLegalItemActivity(activity, singletonC.appBindings);
    }

    // the update prompt: Play's in-app update through the update manager
    @Override
    public void injectUpgradeActivity(com.renvalio.appsupport.version.ui.UpgradeActivity activity) {
      LegalAndUpdateViewModels.INSTANCE.injectUpgradeActivity(activity, singletonC.appBindings);
    }

    // the app offline screen: no injected fields; its screen reads the entry point
    @Override
    public void injectAppOfflineActivity(com.renvalio.appsupport.version.ui.offline.AppOfflineActivity activity) {
    }

    @Override
    public reporting.BrowserLauncher getOfflineComponent() {
      return new reporting.BrowserLauncher(singletonC.appBindings.getCrashLogger());
    }

    // the stamp cards' web page: the address's parts (country, configuration, language) and the user agent
    @Override
    public void inject(com.privomex.tellenia.TelleNiaWebPageActivity activity) {
      com.privomex.tellenia.TelleNiaWebPageActivityMembersInjector.injectAppConfiguration(activity, singletonC.appConfiguration());
      com.privomex.tellenia.TelleNiaWebPageActivityMembersInjector.injectAppInfo(activity, app.config2.AppInfo.Companion.create(singletonC.application()));
      com.privomex.tellenia.TelleNiaWebPageActivityMembersInjector.injectCountryCode(activity, singletonC.countryCode());
      com.privomex.tellenia.TelleNiaWebPageActivityMembersInjector.injectLocaleManager(activity, singletonC.appBindings.appLocaleProvider());
    }

    // --- the stamp cards' and cashback screen: the navigator, the money formatter, the clock and the user
    // agent (the view model comes from the factory map; the other fields are unused by the screen) ---
    @Override
    public void inject(com.privomex.tellenia.TelleNiaActivity activity) {
      com.privomex.tellenia.TelleNiaActivityMembersInjector.injectNavigator(activity, singletonC.navigator());
      com.privomex.tellenia.TelleNiaActivityMembersInjector.injectMoneyFormatter(activity, singletonC.moneyFormatter());
      com.privomex.tellenia.TelleNiaActivityMembersInjector.injectTimeProvider(activity, new app.datetime2.TimeProvider2());
      com.privomex.tellenia.TelleNiaActivityMembersInjector.injectAppInfo(activity, app.config2.AppInfo.Companion.create(singletonC.application()));
    }

    // the Plus membership management screen: the navigator (after a cancellation it opens the Rewards hub)
    @Override
    public void inject(com.privomex.plus.membership.management.screen.PlusMembershipManagementActivity activity) {
      com.privomex.plus.membership.management.screen.PlusMembershipManagementActivityMembersInjector.injectNavigator(activity, singletonC.navigator());
    }

    // the free-delivery partner unlinking screen: the country (the partner's unlinking address), the brand's name and
    // logo, the navigator (the privacy statement) and the browser
    @Override
    public void inject(com.privomex.freedelivery.unlinking.RalnoRiaActivity activity) {
      com.privomex.freedelivery.unlinking.RalnoRiaActivity_MembersInjector.injectCountryCode(activity, singletonC.countryCode());
      com.privomex.freedelivery.unlinking.RalnoRiaActivity_MembersInjector.injectBrandNamePicker(activity,
          new app.branding2.VariantStringResourcePicker(singletonC.appConfiguration()));
      com.privomex.freedelivery.unlinking.RalnoRiaActivity_MembersInjector.injectBrandLogoPicker(activity,
          new app.branding2.VariantDrawablePicker(singletonC.appConfiguration()));
      com.privomex.freedelivery.unlinking.RalnoRiaActivity_MembersInjector.injectNavigator(activity, singletonC.navigator());
      com.privomex.freedelivery.unlinking.RalnoRiaActivity_MembersInjector.injectLaunchInDefaultBrowser(activity,
          new reporting.BrowserLauncher(singletonC.appBindings.getCrashLogger()));
    }

    // the free-delivery help and terms web page: the address's parts (country, configuration, language) and the user agent
    @Override
    public void inject(com.privomex.freedelivery.info.FreeDeliveryInfoWebActivity activity) {
      com.privomex.freedelivery.info.FreeDeliveryInfoMembersInjector.injectFirstDependency(activity, singletonC.appConfiguration());
      com.privomex.freedelivery.info.FreeDeliveryInfoMembersInjector.injectSecondDependency(activity, app.config2.AppInfo.Companion.create(singletonC.application()));
      com.privomex.freedelivery.info.FreeDeliveryInfoMembersInjector.injectThirdDependency(activity, singletonC.countryCode());
      com.privomex.freedelivery.info.FreeDeliveryInfoMembersInjector.injectFourthDependency(activity, singletonC.appBindings.appLocaleProvider());
    }
    // --- the free-delivery management screen: nothing to inject (its composables read the entry point) ---
    @Override
    public void inject(com.privomex.freedelivery.management.FreeDeliveryManagementActivity activity) {
    }

    @Override
    public app.nav.core.Navigator getUiModel() {
      return singletonC.navigator();
    }

    @Override
    public plus.display.PlusCountryPlanIds getNavigationTarget() {
      return new plus.display.PlusCountryPlanIds(singletonC.countryCode());
    }

    @Override
    public currency.CurrencyFormatter getExclusionStatus() {
      return singletonC.moneyFormatter();
    }

    // --- the payment status polling page (its members injector sets the navigator) ---
    @Override
    public void injectActivity(com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity activity) {
      com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivityMembersInjector.injectNavigator(
          activity, singletonC.navigator());
    }

    // --- the online payment page (its members injector sets the four fields) ---
    @Override
    public void injectWebViewActivity(com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity activity) {
      com.renvalio.payments.paymentswebview.activity.WebViewActivityMembersInjector.injectCountryCode(activity, singletonC.countryCode());
      com.renvalio.payments.paymentswebview.activity.WebViewActivityMembersInjector.injectAppInfo(activity, app.config2.AppInfo.Companion.create(singletonC.application()));
      com.renvalio.payments.paymentswebview.activity.WebViewActivityMembersInjector.injectPreferences(activity, com.renvalio.app.prefs.AppPreferences.getInstance(singletonC.application()));
      com.renvalio.payments.paymentswebview.activity.WebViewActivityMembersInjector.injectCheckoutLogger(activity, CheckoutRepositoryBindings.INSTANCE.checkoutLogger(singletonC.appBindings));
    }

    @Override
    public void injectChromeTabActivity(com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentChromeTabActivity activity) {
      com.renvalio.payments.paymentswebview.activity.ChromeTabActivityMembersInjector.injectChromeTabDependency(activity, CheckoutRepositoryBindings.INSTANCE.checkoutLogger(singletonC.appBindings));
    }

    @Override
    public void inject(com.privomex.age.verification.ui.AgeVerificationFlowActivity activity) {
      com.privomex.age.verification.ui.AgeVerificationFlowMembersInjector.injectFactory(
          activity, new app.ageverification2.AgeVerificationLogger(singletonC.appBindings.getKirk()));
    }

    // --- the LanraLia web page: nothing to inject (its composables read the entry point) ---
    @Override
    public void inject(com.renvalio.lanralia.ui.LanraLiaComposeActivity activity) {
    }

    @Override
    public app.nav.core.Navigator getEntryPoint() {
      return singletonC.navigator();
    }

    @Override
    public void inject(com.renvalio.lanralia.ui.LanraLiaActivity activity) {
      com.renvalio.lanralia.ui.LanraLiaActivity_MembersInjector.injectConfig(activity, singletonC.appConfiguration());
      com.renvalio.lanralia.ui.LanraLiaActivity_MembersInjector.injectBuildConfig(activity, singletonC.appBindings.getJetBuildConfig());
      com.renvalio.lanralia.ui.LanraLiaActivity_MembersInjector.injectFeatureFlags(activity, singletonC.navigator());
    }

    // --- the payment method selection screen: nothing to inject (its view model comes from the factory map) ---
    @Override
    public void injectActivity(com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity activity) {
    }

    // --- the checkout form's activity (CheckoutFormActivityBindings) ---
    @Override
    public void injectCustomerDetailsActivity(com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity activity) {
      CheckoutFormActivityBindings.INSTANCE.inject(activity, singletonC.application(), singletonC.appBindings);
    }

    // the Assistant tab (assistant.ui.IxteNixContainer): the chat's and the realtime view model's factories, and the input processor's dependencies
    @Override
    public com.privomex.assistant.sdk.vm.AssistantViewModelFactory getAssistantViewModel() {
      return AssistantViewModels.INSTANCE.assistantViewModelFactory(singletonC.application(), singletonC.appBindings);
    }

    @Override
    public com.privomex.assistant.sdk.vm.AssistantViewModelFactory2 getOrderViewModel() {
      return MainViewModels.INSTANCE.assistantViewModelFactory2(singletonC.application(), singletonC.appBindings);
    }

    @Override
    public app.core.LanguageRepository getSessionManager() {
      return singletonC.appBindings.appLocaleProvider();
    }

    @Override
    public app.tenant.PackageNameResolver getMenuRepository() {
      return new app.tenant.PackageNameResolver();
    }

    @Override
    public com.renvalio.basketapi.repository.BasketCacheRepository getBasketRepository() {
      return singletonC.appBindings.getBasketCacheRepository();
    }

    @Override
    public app.config2.CountryCode getAnalytics() {
      return singletonC.countryCode();
    }

    @Override
    public app.nav.core.Navigator getUserSettings() {
      return singletonC.navigator();
    }

    @Override
    public app.auth6.SessionProvider getChatRepository() {
      return singletonC.appBindings.getSessionProvider();
    }

    // the splash (splash.SplashEntryPointAccessor): its animation and the navigator for the country prompt
    @Override
    public app.splash.ui.SplashAnimation getSearchConfig() {
      return MainViewModels.INSTANCE.splashAnimation(singletonC.application(), singletonC.appBindings);
    }

    @Override
    public app.nav.core.Navigator getTrackingEvents() {
      return singletonC.navigator();
    }
    @Override
    public app.ratings.RatingCountFormatter ratingFormatter() {
      return new app.ratings.RatingCountFormatter(singletonC.appBindings.appLocaleProvider());
    }

    /** MainActivity has no injected members: its view model comes from the activity's Hilt factory. */
    @Override
    public void inject(com.privomex.singleactivity.ui.MainActivity activity) {
    }
    // --- the FAQ screen (its members injector sets the tracker; its view model comes from the factory) ---
    @Override
    public void injectFaqActivity(com.renvalio.helpcentre.ui.faq.FaqActivity activity) {
      com.renvalio.helpcentre.ui.faq.FaqActivityMembersInjector.injectViewModelFactory(
          activity, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
    }
    // --- the contact form (its members injector sets the event logger and tracker; its view model comes from the factory) ---
    @Override
    public void injectHelpFormActivity(com.renvalio.helpcentre.ui.form.HelpFormActivity activity) {
      com.renvalio.helpcentre.ui.form.HelpFormActivityMembersInjector.injectEventLogger(
          activity, singletonC.appBindings.getEventLogger());
      com.renvalio.helpcentre.ui.form.HelpFormActivityMembersInjector.injectViewModelFactory(
          activity, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
    }
    /** the article list has no injected members (its page is a fragment). */
    @Override
    public void inject(com.renvalio.helpcentre.ui.article.FaqArticleListActivity activity) {
    }
    // --- the article viewer (its tracker; its page is a fragment) ---
    @Override
    public void inject(com.renvalio.helpcentre.ui.article.ArticleViewerActivity activity) {
      com.renvalio.helpcentre.ui.article.ArticleViewerActivityMembersInjector.injectJetEventTracker(
          activity, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
    }
    // the chatbot entry (navigator, the help screens' tracker, the chat's performance timer)
    @Override
    public void inject(com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity activity) {
      com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivityMembersInjector.injectFeatureFlags(activity, singletonC.navigator());
      com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivityMembersInjector.injectEventTracker(
          activity, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
      com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivityMembersInjector.injectPerformanceTimer(
          activity, new app.performance.PerformanceTimer(new performance.FirebasePerformanceTimer()));
    }
    // --- the older live chat (its members injector sets the chat config, crash logger, service config and build config) ---
    @Override
    public void inject(com.renvalio.help.livechat.LivechatActivity activity) {
      com.renvalio.help.livechat.LivechatActivityMembersInjector.injectLivechatChatConfig(activity, new livechat.LiveChatConfig());
      com.renvalio.help.livechat.LivechatActivityMembersInjector.injectChatEventLogger(activity, singletonC.appBindings.getCrashLogger());
      com.renvalio.help.livechat.LivechatActivityMembersInjector.injectAnalyticsTracker(
          activity, HelpViewModels.INSTANCE.customerServiceConfig(singletonC.appBindings));
      com.renvalio.help.livechat.LivechatActivityMembersInjector.injectBuildConfig(activity, singletonC.appBindings.getJetBuildConfig());
    }
    // --- the help centre (its members injector sets session, link intents, the two help features, tracker, Kirk, login results and navigator; its view models come from the factory) ---
    @Override
    public void injectHelpCentreActivity(com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity activity) {
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectSessionInfo(
          activity, singletonC.appBindings.getSessionProvider());
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectEventTracker(
          activity, new app.helpcentre.resources.HelpCentreIntentCreator());
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectHelpActions(
          activity, new app.vallavex.ChangeOrderButtonFeature(singletonC.appBindings.featureFactory()));
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectLanguage(
          activity, new app.vallavex.FaqNewSchemaFeature(singletonC.appBindings.featureFactory()));
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectNavigator(
          activity, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectKirk(activity, singletonC.appBindings.getKirk());
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectAccountManager(
          activity, new login.LoginActivityResultDelegate());
      com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityMembersInjector.injectNotifier(activity, singletonC.navigator());
    }
    // --- the Orders tab's entry point (country config, crash log, status refresh receiver, review, feedback, permissions) ---
    @Override
    public app.countryorders.CountryOrdersConfig getFeatureConfig() {
      return app.di.core.LocationRepositoryProvider.provideCountryOrdersConfig(singletonC.countryCode());
    }

    @Override
    public app.logging3.CrashLogger getCrashLogger() {
      return singletonC.appBindings.getCrashLogger();
    }

    @Override
    public app.orderrefresh.OrderStatusRefreshReceiver getOrderStatusRefreshReceiver() {
      return new app.orderrefresh.OrderStatusRefreshReceiver();
    }

    @Override
    public app.review.InAppReviewManager getReviewRepository() {
      return OrdersViewModels.INSTANCE.reviewRepository(singletonC.application(), singletonC.appBindings);
    }

    @Override
    public feedback.lorrovia2.FeedbackDirector getFeedbackManager() {
      return OrdersViewModels.INSTANCE.feedbackManager(activity, singletonC.appBindings);
    }

    @Override
    public app.permission.PermissionChecker getRemoteConfig() {
      return new app.permission.PermissionChecker(singletonC.application());
    }
    // --- the post-order offer card's host (telemetry.settings.ConfigProvider) ---
    @Override
    public mivitia.MiviTiaCardBinder getConfig() {
      return OffersViewModels.INSTANCE.miviTiaCardBinder(singletonC.application(), singletonC.appBindings);
    }
    // --- the Settings tab's container (settings.container.SettingsDependencies; the navigator is getNavigator) ---
    @Override
    public app.restart.AppContextListener getPreferences() {
      return new app.restart.AppSettingsDispatcher();
    }

    @Override
    public reporting.BrowserLauncher getCrashReporter() {
      return new reporting.BrowserLauncher(singletonC.appBindings.getCrashLogger());
    }

    @Override
    public app.legal.LegalScreenContent legalScreenContent() {
      return LegalListBindings.INSTANCE.legalScreenContent(activity, singletonC.appBindings);
    }

    @Override
    public app.legal.tracking.LegalTracker legalNavigator() {
      return LegalListBindings.INSTANCE.legalTracker(singletonC.appBindings);
    }
  }

  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    private final ActivityC activityC;

    private Fragment fragment;

    FragmentCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentC(singletonC, activityRetainedC, activityC, fragment);
    }
  }

  /**
   * One per fragment instance.
   */
  static final class FragmentC extends app.di.FragmentComponent implements
      dagger.hilt.android.components.FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      // sheets: the menu info sheets' injectors
      com.renvalio.menu.ui.depositinfo.DepositInfoInjector,
      com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionComponent,
      // the item selector's notes and energy label sheets
      com.renvalio.menu.ui.sellafen.SellaFenInjector,
      com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsComponent,
      // the item selector and its product info sheet
      com.renvalio.menu.productinfo.ui.ProductInfoFragmentInjector,
      com.renvalio.menu.ui.ItemSelectorInjector,
      // the menu's landing page
      com.renvalio.menu.ui.MenuLandingPageFragmentInjector,
      // the debug feature-flag editor's fragment
      com.renvalio.configuration.flags.feature.FeatureFlagFragmentInjector,
      // the basket's service fee info sheet, the menu's top-up details sheet
      feeinjectors.ServiceFeeInfoBottomSheetFragmentComponent,
      com.renvalio.menu.ui.MenuTopUpDetailsFragmentInjector,
      // the basket's delivery fee and deposit info sheets, the menu's fees and charges sheet
      feeinjectors.DeliveryFeeInfoBottomSheetFragmentComponent,
      feeinjectors.DepositInfoBottomSheetFragmentComponent,
      com.renvalio.menu.ui.FeesAndChargesBottomSheetFragmentInjector,
      // the menu's drone need-to-know page and why-choose-drone sheet
      com.renvalio.menu.ui.DroneNeedToKnowFragmentInjector,
      com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragmentInjector,
      // the basket's substitution sheet
      com.renvalio.menu.ui.basketpage.selvolin.SelvoLinInjector,
      com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragmentInjector,
      com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsInjector,
      com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragmentInjector,
      // the account screen's pages (AccountActivity's graph)
      com.renvalio.authorization.ui.fragments.challenge.ChallengeFragmentInjector,
      com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragmentComponent,
      com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragmentInjector,
      com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragmentInjector,
      com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragmentInjector,
      com.renvalio.authorization.ui.fragments.login.LoginFragmentComponent,
      com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragmentInjector,
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentInjector,
      // the account screen's MFA code page and its help page
      com.renvalio.authorization.ui.fragments.mfa.MfaFragmentComponent,
      com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragmentComponent,
      // the account screen's complete-account page
      com.renvalio.authorization.ui.fragments.completeaccount.CompleteAccountFragmentInjector,
      // the social sign-in buttons inside the login and sign-up pages
      com.renvalio.authorization.ui.social.SocialButtonsFragmentInjector,
      // the article list's page
      com.renvalio.helpcentre.ui.article.FaqArticleListFragmentInjector,
      // the article viewer's page
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentInjector,
      // the menu's other screens
      com.renvalio.menu.ui.LoyaltyCardFlowFragmentInjector,
      com.renvalio.menu.ui.MenuAgeVerificationFragmentInjector,
      com.renvalio.menu.ui.AllCategoriesBottomSheetFragmentInjector,
      com.renvalio.menu.ui.CashbackDetailsBottomSheetFragmentInjector,
      com.renvalio.menu.ui.BasketBriroTixBottomSheetFragmentInjector,
      com.renvalio.menu.valvivan.ValviVanErrorBottomSheetFragmentInjector,
      // the group order screen (ValviVanFragmentBindings)
      com.renvalio.menu.valvivan.ValviVanFragmentInjector,
      // the basket page
      com.renvalio.menu.ui.basketpage.BasketFragmentInjector,
      com.renvalio.menu.ui.MenuCategoryFragmentInjector,
      com.renvalio.menu.ui.MenuSearchFragmentInjector,
      com.renvalio.menu.ui.MenuAlcoholLicenseFragmentInjector,
      com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragmentInjector,
      GeneratedComponent {

    final SingletonC singletonC;

    final ActivityRetainedC activityRetainedC;

    final ActivityC activityC;

    final Fragment fragment;

    // --- the article list's page (navigator, event logger, the help screens' tracker) ---
    @Override
    public void inject(com.renvalio.helpcentre.ui.article.FaqArticleListFragment f) {
      com.renvalio.helpcentre.ui.article.FaqArticleListFragmentMembersInjector.injectNavigator(f, singletonC.navigator());
      com.renvalio.helpcentre.ui.article.FaqArticleListFragmentMembersInjector.injectEventLogger(f, singletonC.appBindings.getEventLogger());
      com.renvalio.helpcentre.ui.article.FaqArticleListFragmentMembersInjector.injectJetEventTracker(f,
          HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
    }
    // --- the article viewer's page (help configuration, crash log, articles, link intents, support and app config, tracker) ---
    @Override
    public void inject(com.renvalio.helpcentre.ui.article.ArticleViewerFragment f) {
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectHelpCentreConfiguration(
          f, HelpViewModels.INSTANCE.helpCentreConfiguration(singletonC.appBindings));
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectEventLogger(f, singletonC.appBindings.getCrashLogger());
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectArticleRepository(
          f, HelpViewModels.INSTANCE.articleRepository(singletonC.appBindings));
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectHelpCentreIntentCreator(
          f, new app.helpcentre.resources.HelpCentreIntentCreator());
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectSupportConfig(
          f, HelpViewModels.INSTANCE.customerServiceConfig(singletonC.appBindings));
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectAppConfig(f, singletonC.appConfiguration());
      com.renvalio.helpcentre.ui.article.ArticleViewerFragmentMembersInjector.injectJetEventTracker(
          f, HelpViewModels.INSTANCE.analyticsTracker(singletonC.appBindings));
    }
    // --- the account screen's pages: challenge, forgot password, reset e-mail sent, reset link expired, reset done ---
    @Override
    public void inject(com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment f) {
      com.renvalio.authorization.ui.fragments.challenge.ChallengeFragmentMembersInjector.injectAppConfiguration(f, singletonC.appConfiguration());
      com.renvalio.authorization.ui.fragments.challenge.ChallengeFragmentMembersInjector.injectChallengeBundleValidator(f, new app.challenge.ChallengeArgsParser());
    }

    @Override
    public void inject(com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment f) {
      com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragmentMembersInjector.injectPrefs(f,
          com.renvalio.app.prefs.AppPreferences.getInstance(singletonC.application()));
    }

    @Override
    public void injectResetPasswordEmailSentFragment(com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment f) {
      com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment_MembersInjector.injectPackageManagerUtils(f,
          new mail.intent.MailIntents(singletonC.application()));
      com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment_MembersInjector.injectResetPasswordEmailSentBundleValidator(f,
          new app.args.EmailArgumentReader());
      com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment_MembersInjector.injectResetPasswordEmailSentToConfiguration(f,
          new auth.formconfig.EmailSentCountryConfig(singletonC.countryCode()));
    }

    @Override
    public void injectResetPasswordExpiredFragment(com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment f) {
    }

    @Override
    public void injectResetPasswordSuccessFragment(com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment f) {
      com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment_MembersInjector.injectAuthStateProvider(f,
          singletonC.appBindings.getSessionProvider());
    }

    @Override
    public void inject(com.renvalio.authorization.ui.fragments.login.LoginFragment f) {
      com.renvalio.authorization.ui.fragments.login.LoginFragmentMembersInjector.injectIntentFilterScheme(f,
          new app.config2.CountrySchemeConfig(singletonC.countryCode()));
      com.renvalio.authorization.ui.fragments.login.LoginFragmentMembersInjector.injectToaster(f, new app.network.ToastHelper());
      com.renvalio.authorization.ui.fragments.login.LoginFragmentMembersInjector.injectCompositePasswordlessFeature(f,
          AuthViewModels.INSTANCE.integrityTokenAvailability(singletonC.application(), singletonC.appBindings));
    }

    @Override
    public void injectResetPasswordFragment(com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment f) {
      // the country's password rules and messages, read from the hosting activity's resources
      auth.formconfig.PasswordValidationConfig config = new auth.formconfig.PasswordValidationConfig(singletonC.countryCode(), activityC.activity);
      com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment_MembersInjector.injectPasswordValidation(f,
          new app.auth.password.PasswordValidation(new app.auth.password.PasswordValidator(config),
              new app.auth.password.PasswordMessageProvider(activityC.activity, config)));
      com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment_MembersInjector.injectResetBundleValidator(f,
          new password.reset.PasswordResetTokenReader(singletonC.appBindings.getCrashLogger()));
      com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment_MembersInjector.injectToaster(f, new app.network.ToastHelper());
    }

    @Override
    public void inject(com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment f) {
      auth.formconfig.PasswordValidationConfig config = new auth.formconfig.PasswordValidationConfig(singletonC.countryCode(), activityC.activity);
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectPasswordValidation(f,
          new app.auth.password.PasswordValidation(new app.auth.password.PasswordValidator(config),
              new app.auth.password.PasswordMessageProvider(activityC.activity, config)));
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectFieldsValidationsConfig(f, config);
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectIntentFilterScheme(f,
          new app.config2.CountrySchemeConfig(singletonC.countryCode()));
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectRegistrationMarketingConsentFeature(f,
          new app.account.registration.MarketingConsentFeature(singletonC.appBindings.featureFactory()));
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectRegistrationSocialButtonsFeature(f,
          new app.account.registration.SocialLoginOnRegistrationFeature(singletonC.appBindings.featureFactory()));
      com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragmentMembersInjector.injectFeatureToggles(f, new app.network.ToastHelper());
    }

    // --- the MFA code page and its help page ---
    @Override
    public void inject(com.renvalio.authorization.ui.fragments.mfa.MfaFragment f) {
      com.renvalio.authorization.ui.fragments.mfa.MfaFragmentMembersInjector.injectDependency(f, new mfa.arguments.MfaArgsParser());
    }

    @Override
    public void inject(com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragment f) {
      com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpFragmentMembersInjector.injectDependency(f,
          new com.renvalio.authorization.ui.fragments.mfa.help.MfaHelpBundleValidator());
    }

    // --- the complete-account page (no injected fields; its view model comes from the component) ---
    @Override
    public void inject(com.renvalio.authorization.ui.fragments.completeaccount.CompleteAccountFragment f) {
    }

    // --- the social sign-in buttons (no injected fields; their view model comes from the component) ---
    @Override
    public void injectSocialButtonsFragment(com.renvalio.authorization.ui.social.SocialButtonsFragment f) {
    }

    // --- sheets: deposit info, product description ---
    @Override
    public void inject(com.renvalio.menu.ui.depositinfo.DepositInfoFragment f) {
      com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectCountryCode(f, singletonC.countryCode());
      com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectLaunchInDefaultBrowser(f, new reporting.BrowserLauncher(singletonC.appBindings.getCrashLogger()));
      com.renvalio.menu.ui.depositinfo.DepositInfoFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
    }

    @Override
    public void inject(com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionFragment f) {
    }

    @Override
    public void inject(com.renvalio.menu.ui.DroneNeedToKnowFragment f) {
      com.renvalio.menu.ui.DroneNeedToKnowFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
    }

    @Override
    public void inject(com.renvalio.menu.ui.WhyChooseDroneBottomSheetFragment f) {
      // nothing to inject: the sheet reads the activity's MenuViewModel
    }

    @Override
    public void inject(com.renvalio.menu.ui.basketpage.selvolin.SelvoLinBottomSheetFragment f) {
      // nothing to inject: the sheet reads the activity's MenuViewModel
    }

    @Override
    public void inject(com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment f) {
      com.renvalio.menu.ui.basketpage.basketcrosssell.CrossSellBottomSheetFragment_MembersInjector.injectImageProvider(f, singletonC.appBindings.getSerpBindings().getImageUrlProvider());
    }

    @Override
    public void inject(com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment f) {
      com.renvalio.menu.ui.basketpage.brandedexperience.BrandedItemsBottomSheetFragment_MembersInjector.injectImageProvider(f, singletonC.appBindings.getSerpBindings().getImageUrlProvider());
    }

    @Override
    public void inject(com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment f) {
      com.renvalio.menu.ui.basketpage.baskenotes.BasketNotesBottomSheetFragment_MembersInjector.injectDependency(f, singletonC.navigator());
    }

    // the item selector's notes sheet (navigator) and energy label sheet (its log)
    @Override
    public void inject(com.renvalio.menu.ui.sellafen.SellaFenFragment f) {
      com.renvalio.menu.ui.sellafen.SellaFenFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
    }

    @Override
    public void inject(com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsFragment f) {
      com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsMembersInjector.injectDependency(
          f, MenuViewModels.INSTANCE.energyLabelTracker(singletonC.appBindings));
    }

    // the product info sheet (contact form navigation, content report link, market)
    @Override
    public void inject(com.renvalio.menu.productinfo.ui.ProductInfoFragment f) {
      com.renvalio.menu.productinfo.ui.ProductInfoFragmentMembersInjector.injectCountryCode(f, singletonC.countryCode());
      com.renvalio.menu.productinfo.ui.ProductInfoFragmentMembersInjector.injectLaunchInDefaultBrowser(f, new reporting.BrowserLauncher(singletonC.appBindings.getCrashLogger()));
      com.renvalio.menu.productinfo.ui.ProductInfoFragmentMembersInjector.injectNavigator(f, singletonC.navigator());
    }

    // the item selector sheet (its binders and fields: ItemSelectorBindings)
    @Override
    public void inject(com.renvalio.menu.ui.ItemSelector f) {
      ItemSelectorBindings.INSTANCE.inject(f, singletonC.application(), singletonC.appBindings);
    }

    // --- the menu's landing page (its fields: MenuLandingBindings) ---
    @Override
    public void inject(com.renvalio.menu.ui.MenuLandingPageFragment f) {
      MenuLandingBindings.INSTANCE.inject(f, singletonC.application(), singletonC.appBindings);
    }

    // --- the debug feature-flag editor's fragment ---
    @Override
    public void injectFeatureFlagFragment(com.renvalio.configuration.flags.feature.FeatureFlagFragment f) {
      com.renvalio.configuration.flags.feature.FeatureFlagFragment_MembersInjector.injectFeatureFlags(f,
          LegalAndUpdateViewModels.INSTANCE.flagPreferencesFactory(singletonC.application(), singletonC.appBindings));
    }

    // --- the basket's service fee info sheet (its country's body texts) ---
    @Override
    public void inject(com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment f) {
      f.serviceFeeCountryConfig = new app.menu.pricing2.ServiceFeeBodyProvider(singletonC.countryCode());
      f.serviceFeeCompliantCountryConfig = new app.menu.pricing2.ServiceFeeCompliantBodyProvider(singletonC.countryCode());
    }

    @Override
    public void inject(com.renvalio.menu.ui.MenuTopUpDetailsFragment f) {
      com.renvalio.menu.ui.MenuTopUpDetailsFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
    }

    // --- the basket's delivery fee sheet (money formatter, deposit feature, flags), deposit sheet (its country's texts), the menu's fees and charges sheet ---
    @Override
    public void inject(com.renvalio.menu.ui.basketpage.basketfees.DeliveryFeeInfoBottomSheetFragment f) {
      f.currencyFormatter = singletonC.moneyFormatter();
      f.menuDisplayDepositFeature = new app.features.MenuDisplayDepositFeature(singletonC.appBindings.featureFactory());
      f.featureFlagResolver = singletonC.appBindings.getFeatureFlagResolver();
    }

    @Override
    public void inject(com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment f) {
      f.depositInfoTextConfig = new app.deposit.info.DepositInfoTextCountryConfiguration(singletonC.countryCode());
    }

    @Override
    public void inject(com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment f) {
      com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment_MembersInjector.injectMoneyFormatter(f, singletonC.moneyFormatter());
      com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment_MembersInjector.injectMenuDisplayDepositFeature(f,
          new app.features.MenuDisplayDepositFeature(singletonC.appBindings.featureFactory()));
      com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment_MembersInjector.injectFeatureFlags(f, singletonC.appBindings.getFeatureFlagResolver());
      com.renvalio.menu.ui.FeesAndChargesBottomSheetFragment_MembersInjector.injectServiceFeeBodyProvider(f,
          new app.menu.pricing2.ServiceFeeBodyProvider(singletonC.countryCode()));
    }

    // --- the menu's other screens ---
    @Override
    public void inject(com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragment f) {
      com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
      com.renvalio.menu.ui.AutonomousDeliverySafetyChecksFragment_MembersInjector.injectEventLogger(f, singletonC.appBindings.getEventLogger());
    }
    @Override
    public void inject(com.renvalio.menu.ui.MenuAlcoholLicenseFragment f) {
      com.renvalio.menu.ui.MenuAlcoholLicenseFragment_MembersInjector.injectEventLogger(f, singletonC.appBindings.getEventLogger());
      com.renvalio.menu.ui.MenuAlcoholLicenseFragment_MembersInjector.injectCrashLogger(f, singletonC.appBindings.getCrashLogger());
    }
    @Override
    public void inject(com.renvalio.menu.valvivan.ValviVanErrorBottomSheetFragment f) {
      // nothing to inject: the sheet reads the activity's MenuViewModel and its own error view model
    }
    @Override
    public void inject(com.renvalio.menu.ui.BasketBriroTixBottomSheetFragment f) {
      com.renvalio.menu.ui.BasketBriroTixBottomSheetFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
      com.renvalio.menu.ui.BasketBriroTixBottomSheetFragment_MembersInjector.injectImageProvider(f, singletonC.moneyFormatter());
      com.renvalio.menu.ui.BasketBriroTixBottomSheetFragment_MembersInjector.injectBasketTracker(f,
          BrandedTabsViewModels.INSTANCE.plusVariantLabelBuilder(singletonC.application(), singletonC.appBindings));
    }
    @Override
    public void inject(com.renvalio.menu.ui.CashbackDetailsBottomSheetFragment f) {
      com.renvalio.menu.ui.CashbackDetailsBottomSheetFragment_MembersInjector.injectCurrencyFormatter(f, singletonC.navigator());
    }
    @Override
    public void inject(com.renvalio.menu.ui.AllCategoriesBottomSheetFragment f) {
      com.renvalio.menu.ui.AllCategoriesBottomSheetFragment_MembersInjector.injectResolveCategoryOffer(f,
          new app.menu.display.CategoryOfferMessageMapper(new app.menu.display.DiscountTextFormatter(singletonC.moneyFormatter())));
    }
    @Override
    public void inject(com.renvalio.menu.ui.MenuAgeVerificationFragment f) {
      com.renvalio.menu.ui.MenuAgeVerificationFragment_MembersInjector.injectEventLogger(f, singletonC.appBindings.getEventLogger());
      com.renvalio.menu.ui.MenuAgeVerificationFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
      com.renvalio.menu.ui.MenuAgeVerificationFragment_MembersInjector.injectMenuAgeVerificationWidgetConfigFactory(f,
          MenuScreensBindings.INSTANCE.groupOrderRestrictedItemConfigFactory(singletonC.countryCode()));
    }
    @Override
    public void inject(com.renvalio.menu.ui.LoyaltyCardFlowFragment f) {
      com.renvalio.menu.ui.LoyaltyCardFlowFragment_MembersInjector.injectNavigator(f, singletonC.navigator());
    }
    @Override
    public void inject(com.renvalio.menu.valvivan.ValviVanFragment f) {
      ValviVanFragmentBindings.INSTANCE.inject(f, singletonC.appBindings);
    }

    // the basket page (its members: BasketPageBindings)
    @Override
    public void inject(com.renvalio.menu.ui.basketpage.BasketFragment f) {
      BasketPageBindings.INSTANCE.inject(f, singletonC.application(), singletonC.appBindings);
    }

    // the category and search pages (MenuCategoryBindings)
    @Override
    public void inject(com.renvalio.menu.ui.MenuCategoryFragment f) {
      MenuCategoryBindings.INSTANCE.inject(f, singletonC.application(), singletonC.appBindings);
    }

    @Override
    public void inject(com.renvalio.menu.ui.MenuSearchFragment f) {
      MenuCategoryBindings.INSTANCE.inject(f, singletonC.application(), singletonC.appBindings);
    }

    FragmentC(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC, Fragment fragment) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
      this.fragment = fragment;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityC.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(this);
    }
  }

  private static final class ViewCBuilder implements ViewComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    private final ActivityC activityC;

    private View view;

    ViewCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC, ActivityC activityC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.activityC = activityC;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewC(activityC, view);
    }
  }

  /**
   * One per injected view hosted directly by an activity.
   */
  static final class ViewC extends app.di.ViewComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent {
    final ActivityC activityC;

    final View view;

    ViewC(ActivityC activityC, View view) {
      this.activityC = activityC;
      this.view = view;
    }
  }

  private static final class ViewWithFragmentCBuilder implements ViewWithFragmentComponentBuilder {
    private final FragmentC fragmentC;

    private View view;

    ViewWithFragmentCBuilder(FragmentC fragmentC) {
      this.fragmentC = fragmentC;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentC(fragmentC, view);
    }
  }

  /**
   * One per injected view hosted by a fragment.
   */
  static final class ViewWithFragmentC implements
      dagger.hilt.android.components.ViewWithFragmentComponent, GeneratedComponent {
    final FragmentC fragmentC;

    final View view;

    ViewWithFragmentC(FragmentC fragmentC, View view) {
      this.fragmentC = fragmentC;
      this.view = view;
    }
  }

  private static final class ServiceCBuilder implements ServiceComponentBuilder {
    private final SingletonC singletonC;

    private Service service;

    ServiceCBuilder(SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceC(singletonC, service);
    }
  }

  /**
   * One per injected service.
   */
  static final class ServiceC implements dagger.hilt.android.components.ServiceComponent, GeneratedComponent,
      // the system account authenticator's service
      account.AuthenticatorServiceInjector {
    final SingletonC singletonC;

    final Service service;

    ServiceC(SingletonC singletonC, Service service) {
      this.singletonC = singletonC;
      this.service = service;
    }

    // --- the system account authenticator (adding an account from the system settings is refused) ---
    @Override
    public void injectAuthenticatorService(com.renvalio.authorization.ui.platform.AuthenticatorService s) {
      s.accountAuth = new app.account2.AccountAuthenticator(singletonC.application(),
          new app.branding2.BrandStringProvider(singletonC.application(),
              new app.branding2.VariantStringResourcePicker(singletonC.appConfiguration())));
    }
  }

  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonC singletonC;

    private final ActivityRetainedC activityRetainedC;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    ViewModelCBuilder(SingletonC singletonC, ActivityRetainedC activityRetainedC) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelC(singletonC, activityRetainedC, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One per view model: creates the view models that hiltViewModel() and by viewModels() ask for,
   * keyed by class name (the *ViewModelName / *ViewModelKey strings).
   */
  static final class ViewModelC extends app.di.ServiceComponent implements
      dagger.hilt.android.components.ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {

    /**
     * The view models created here; HiltViewModelFactory sends every other class to the default
     * factory.
     */
    static final Map<Class<?>, Boolean> VIEW_MODEL_KEYS = LazyClassKeyMap.of(viewModelKeys());

    final SingletonC singletonC;

    final ActivityRetainedC activityRetainedC;

    final SavedStateHandle savedStateHandle;

    final ViewModelLifecycle viewModelLifecycle;

    ViewModelC(SingletonC singletonC, ActivityRetainedC activityRetainedC,
        SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
      this.singletonC = singletonC;
      this.activityRetainedC = activityRetainedC;
      this.savedStateHandle = savedStateHandle;
      this.viewModelLifecycle = viewModelLifecycle;
    }

    private static Map<String, Boolean> viewModelKeys() {
      Map<String, Boolean> keys = new HashMap<>();
      for (String name : viewModelProviders(null).keySet()) {
        keys.put(name, Boolean.TRUE);
      }
      // --- view models created through an assisted factory (their screens' creation callback) ---
      for (String name : viewModelAssistedFactories(null).keySet()) {
        keys.put(name, Boolean.TRUE);
      }
      return keys;
    }

    /**
     * Class name to view model provider. Called with null only to list the names, so a provider
     * must not touch the component until it is asked for its view model.
     */
    private static Map<String, javax.inject.Provider<ViewModel>> viewModelProviders(ViewModelC c) {
      Map<String, javax.inject.Provider<ViewModel>> providers = new HashMap<>();
      // --- location screen (LocationViewModels) ---
      providers.put(com.renvalio.location.autogeolocate.compose.OnboardingLocationViewModel.class.getName(),
          () -> LocationViewModels.INSTANCE.onboardingLocationViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the group basket (ValviVanBasketBindings) ---
      providers.put(com.renvalio.menu.valvivan.ValviVanBasketViewModelName.basketViewModelName,
          () -> ValviVanBasketBindings.INSTANCE.valviVanBasketViewModel(c.singletonC.application(), c.singletonC.appBindings,
              c.activityRetainedC.menuEventSource));
      // --- active-basket finder (BasketFinderViewModels) ---
      providers.put(com.renvalio.activebasketfinder.viewmodel.ZalleFenFinderViewModelLookup.viewModelClassName,
          () -> BasketFinderViewModels.INSTANCE.zalleFenFinderViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.activebasketfinder.viewmodel.NewZalleFenFinderViewModelLookup.viewModelClassName,
          () -> BasketFinderViewModels.INSTANCE.newZalleFenFinderViewModel(c.singletonC.appBindings));
      // --- the active baskets screen (ActiveBasketsViewModels) ---
      providers.put(com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModelLookup.viewModelClassName,
          () -> ActiveBasketsViewModels.INSTANCE.newZalleFenViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the passive feedback form's view model (FeedbackBindings) ---
      providers.put(com.renvalio.feedback.ui.RalveRexViewModelKeys.viewModelName,
          () -> FeedbackBindings.INSTANCE.ralveRexViewModel(c.singletonC.appBindings));
      // --- Home's dynamic content dialog (DynamicContentViewModels) ---
      providers.put(com.privomex.dynamiccontent.DynamicContentViewModelNames.viewModelClassName,
          () -> DynamicContentViewModels.INSTANCE.dynamicContentViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- tab widgets' view models (TabViewModels) ---
      providers.put(com.renvalio.assistant.ui.button.ChatButtonViewModelName.viewModelClassName,
          () -> TabViewModels.INSTANCE.chatButtonViewModel(c.singletonC.appBindings));
      providers.put(app.themeswitcher.ThemeSwitcherNames.viewModelClassName,
          () -> TabViewModels.INSTANCE.themeSwitcherViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.renvalio.webpage.WebPageViewModel.class.getName(),
          () -> TabViewModels.INSTANCE.webPageViewModel(c.singletonC.appBindings));
      providers.put(app.onboarding.LtkwyMigrationViewModelLookup.viewModelClassName,
          () -> TabViewModels.INSTANCE.ltkwyMigrationViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.renvalio.pushnotificationprompt.PushNotificationPromptViewModel.class.getName(),
          () -> TabViewModels.INSTANCE.pushNotificationPromptViewModel(c.singletonC.appBindings));
      // --- the cookie consent screen (ConsentViewModels) ---
      providers.put(app.dataconsent2.ConsentViewModelName.viewModelClassName,
          () -> ConsentViewModels.INSTANCE.consentViewModel(c.singletonC.appBindings));
      providers.put(BetaDialogViewModelNameA.viewModelClassName,
          () -> StartViewModels.INSTANCE.betaDialogViewModel(c.singletonC.context()));
      // --- tabs on the shared Retrofit ---
      providers.put(app.notificationprefs.NotificationPreferenceViewModelLookup.viewModelClassName,
          () -> NotificationPreferencesViewModels.INSTANCE.notificationPreferenceViewModel(c.singletonC.appBindings.countryCode(),
              c.singletonC.appBindings.appConfiguration(), c.singletonC.appBindings.getRetrofit(), c.singletonC.appBindings.getDispatchers(),
              c.singletonC.appBindings.getCrashLogger(), c.singletonC.appBindings.getEventLogger()));
      providers.put(com.privomex.vouchers.VouchersViewModel.class.getName(),
          () -> VouchersViewModels.INSTANCE.vouchersViewModel(c.singletonC.appBindings));
      // --- splash screen ---
      providers.put("com.renvalio.splash.ui.SplashViewModel",
          () -> StartViewModels.INSTANCE.splashViewModel(c.singletonC.appBindings));
      // --- menu: restaurant info, deposit info, product description (MenuViewModels) ---
      providers.put(app.restaurantinfo.RestaurantInfoViewModelClassName.restaurantInfoViewModelClassName,
          () -> MenuViewModels.INSTANCE.restaurantInfoViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.menu.ui.depositinfo.DepositInfoViewModelClassName.viewModelClassName,
          () -> MenuViewModels.INSTANCE.depositInfoViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.menu.ui.pdpdescription.ProductDetailsDescriptionViewModelLookup.viewModelClassName,
          () -> MenuViewModels.INSTANCE.productDetailsDescriptionViewModel());
      // the large energy label sheet
      providers.put(com.renvalio.menu.ui.pdpenergylabel.ProductDetailsEnergyLabelDetailsViewModelKey.viewModelClassName,
          () -> MenuViewModels.INSTANCE.productDetailsEnergyLabelDetailsViewModel(c.singletonC.appBindings));
      // --- the item selector, the product page (ItemSelectorViewModels) ---
      providers.put(com.renvalio.menu.viewmodel.ItemSelectorViewModelKey.viewModelClassName,
          () -> ItemSelectorViewModels.INSTANCE.itemSelectorViewModel(c.singletonC.appBindings, c.savedStateHandle));
      providers.put(com.renvalio.menu.productinfo.viewmodel.ProductInfoViewModel.class.getName(),
          () -> ItemSelectorViewModels.INSTANCE.productInfoViewModel(c.singletonC.appBindings, c.savedStateHandle));
      providers.put(com.renvalio.menu.viewmodel.MenuViewModelKey.viewModelClassName,
          () -> MenuHostViewModels.INSTANCE.menuViewModel(c.singletonC.application(), c.singletonC.appBindings, c.savedStateHandle,
              c.activityRetainedC.menuEventSource));
      // --- the group order's order completed screen (ValviVanViewModels) ---
      providers.put(com.renvalio.menu.valvivan.ValviVanOrderCompletedViewModelName.orderCompletedViewModelName,
          () -> ValviVanViewModels.INSTANCE.orderCompletedViewModel(c.singletonC.appBindings, c.activityRetainedC.menuEventSource));
      // --- purchase summary (PurchaseViewModels) ---
      providers.put(com.privomex.purchase.summary.viewmodel.PurchaseSummaryViewModelName.viewModelClassName,
          () -> PurchaseViewModels.INSTANCE.purchaseSummaryViewModel(c.singletonC.appBindings));
      // --- the reviews list (ReviewsBindings) ---
      providers.put(reviewsviewmodel.ReviewsViewModel.class.getName(),
          () -> ReviewsBindings.INSTANCE.reviewsViewModel(c.singletonC.appBindings));
      providers.put(reviewsdeeplink.SeoRestaurantViewModel.class.getName(),
          () -> ReviewsBindings.INSTANCE.seoRestaurantViewModel(c.singletonC.appBindings));
      // --- rewards, Plus, free delivery (RewardsAndPlusViewModels) ---
      providers.put(com.privomex.tellenia.TelleNiaViewModelName.viewModelClassName,
          () -> RewardsAndPlusViewModels.INSTANCE.telleNiaViewModel(c.singletonC.appBindings));
      // the Plus membership management screen
      providers.put(com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModelKey.viewModelClassName,
          () -> RewardsAndPlusViewModels.INSTANCE.plusMembershipManagementViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // the free-delivery management screen
      providers.put(com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModelKeys.viewModelClassName,
          () -> RewardsAndPlusViewModels.INSTANCE.freeDeliveryManagementViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- help centre FAQ (HelpViewModels) ---
      providers.put(com.renvalio.helpcentre.ui.faq.FaqViewModelName.className,
          () -> HelpViewModels.INSTANCE.faqViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.renvalio.helpcentre.ui.faq.FaqCategoryListViewModelName.className,
          () -> HelpViewModels.INSTANCE.faqCategoryListViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpInformationBannerViewModelName.className,
          () -> HelpViewModels.INSTANCE.helpInformationBannerViewModel(c.singletonC.appBindings));
      // the article list
      providers.put(com.renvalio.helpcentre.ui.article.FaqArticleListViewModelNames.viewModelClassName,
          () -> HelpViewModels.INSTANCE.faqArticleListViewModel(c.singletonC.appBindings));
      // the contact form
      providers.put(com.renvalio.helpcentre.ui.form.HelpFormViewModelName.className,
          () -> HelpViewModels.INSTANCE.helpFormViewModel(c.singletonC.appBindings));
      // the help centre's view models (HelpCentreActivity)
      providers.put(com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyViewModelName.className,
          () -> HelpViewModels.INSTANCE.helpCentreLegacyViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpActionViewModelName.className,
          () -> HelpViewModels.INSTANCE.helpActionViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpChannelsViewModelName.className,
          () -> HelpViewModels.INSTANCE.helpChannelsViewModel(c.singletonC.appBindings));
      providers.put("com.renvalio.helpcentre.ui.order.SelteFenViewModel",
          () -> HelpViewModels.INSTANCE.selteFenViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // the live chat (Zendesk messaging, and the older live chat)
      providers.put("com.renvalio.help.livechat.zendesk.ZendeskViewModel",
          () -> HelpViewModels.INSTANCE.zendeskViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put("com.renvalio.help.livechat.LiveChatViewModel",
          () -> HelpViewModels.INSTANCE.liveChatViewModel(c.singletonC.appBindings));
      // the article viewer
      providers.put(com.renvalio.helpcentre.ui.article.ArticleViewerViewModelNames.viewModelClassName,
          () -> HelpViewModels.INSTANCE.articleViewerViewModel(c.singletonC.appBindings));
      // --- sign-in and forgot password (AuthViewModels) ---
      providers.put(AuthViewModels.INSTANCE.getLoginViewModelName(),
          () -> AuthViewModels.INSTANCE.loginViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getCreateAccountViewModelName(),
          () -> AuthViewModels.INSTANCE.createAccountViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getDeleteAccountViewModelName(),
          () -> AuthViewModels.INSTANCE.deleteAccountViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getAccountViewModelName(),
          () -> AuthViewModels.INSTANCE.accountViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getForgotPasswordViewModelName(),
          () -> AuthViewModels.INSTANCE.forgotPasswordViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getResetPasswordEmailSentViewModelName(),
          () -> AuthViewModels.INSTANCE.resetPasswordEmailSentViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getResetPasswordExpiredViewModelName(),
          () -> AuthViewModels.INSTANCE.resetPasswordExpiredViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getResetPasswordViewModelName(),
          () -> AuthViewModels.INSTANCE.resetPasswordViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getChallengeViewModelName(),
          () -> AuthViewModels.INSTANCE.challengeViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getMfaHelpViewModelName(),
          () -> AuthViewModels.INSTANCE.mfaHelpViewModel(c.singletonC.appBindings));
      providers.put(AuthViewModels.INSTANCE.getPasswordlessViewModelName(),
          () -> AuthViewModels.INSTANCE.passwordlessViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the MFA code page (AuthViewModels) ---
      providers.put(AuthViewModels.INSTANCE.getMfaViewModelName(),
          () -> AuthViewModels.INSTANCE.mfaViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the complete-account page (AuthViewModels) ---
      providers.put(AuthViewModels.INSTANCE.getCompleteAccountViewModelName(),
          () -> AuthViewModels.INSTANCE.completeAccountViewModel(c.singletonC.application(), c.singletonC.appBindings, c.savedStateHandle));
      // --- the social sign-in buttons (AuthViewModels) ---
      providers.put(AuthViewModels.INSTANCE.getSocialLoginViewModelName(),
          () -> AuthViewModels.INSTANCE.socialLoginViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the main screen (MainViewModels) ---
      providers.put(com.privomex.singleactivity.ui.MainViewModelName.viewModelClassName,
          () -> MainViewModels.INSTANCE.mainViewModel(c.singletonC.application(), c.singletonC.appBindings, c.savedStateHandle));
      providers.put(com.renvalio.onboarding.ui.welcome.WelcomeViewModel.class.getName(),
          () -> MainViewModels.INSTANCE.welcomeViewModel(c.singletonC.appBindings));
      // --- the tabs that show brand names (BrandedTabsViewModels) ---
      providers.put(com.privomex.plus.gifting.ui.PlusGiftingViewModel.class.getName(),
          () -> BrandedTabsViewModels.INSTANCE.plusGiftingViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.privomex.singleactivity.ui.navigation.NavigationComponentsViewModel.class.getName(),
          () -> BrandedTabsViewModels.INSTANCE.navigationComponentsViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the Settings tab's hub (SettingsViewModels) ---
      providers.put(com.renvalio.settings.ui.SettingsViewModel.class.getName(),
          () -> SettingsViewModels.INSTANCE.settingsViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the Orders tab (OrdersViewModels) ---
      providers.put(com.renvalio.orders.ui.main.OrdersViewModelLookup.viewModelClassName,
          () -> OrdersViewModels.INSTANCE.ordersViewModel(c.singletonC.appBindings, c.savedStateHandle));
      providers.put(com.renvalio.orders.ui.orderhistory.OrderHistoryViewModelLookup.viewModelClassName,
          () -> OrdersViewModels.INSTANCE.orderHistoryViewModel(c.singletonC.application(), c.singletonC.appBindings, c.singletonC.appBindings.getOrdersRealtime().getOrderFlowUpdater()));
      // --- the post-order offer card (OffersViewModels) ---
      providers.put(com.renvalio.offers.ui.postordercontentcards.MiviTiaCardViewModel.class.getName(),
          () -> OffersViewModels.INSTANCE.miviTiaCardViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the Settings tab's screens (SettingsScreensViewModels) ---
      providers.put(com.renvalio.account.accountinfo.viewmodel.PersonalDetailsViewModel.class.getName(),
          () -> SettingsScreensViewModels.INSTANCE.personalDetailsViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.language.ui.LanguageViewModel.class.getName(),
          () -> SettingsScreensViewModels.INSTANCE.languageViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel.DeleteAccountSuccessViewModel.class.getName(),
          () -> SettingsScreensViewModels.INSTANCE.deleteAccountSuccessViewModel(c.singletonC.application(), c.singletonC.appBindings));
      providers.put(com.privomex.exclusions.viewmodel.ExclusionsViewModel.class.getName(),
          () -> SettingsScreensViewModels.INSTANCE.exclusionsViewModel(c.singletonC.appBindings));
      providers.put(com.renvalio.account.accountinfo.compose.ui.AccountInfoViewModel.class.getName(),
          () -> SettingsScreensViewModels.INSTANCE.accountInfoViewModel(c.singletonC.appBindings));
      // --- the online payment page (CheckoutRepositoryBindings) ---
      providers.put(com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModelNames.viewModelClassName,
          () -> CheckoutRepositoryBindings.INSTANCE.onlinePaymentViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the LanraLia web page (LanraLiaPagesBindings) ---
      providers.put(com.renvalio.lanralia.ui.LanraLiaComposeViewModelKey.viewModelClassName,
          () -> LanraLiaPagesBindings.INSTANCE.lanraLiaComposeViewModel(c.singletonC.appBindings, c.savedStateHandle));
      providers.put(com.renvalio.lanralia.ui.LanraLiaScreenViewModelKey.viewModelClassName,
          () -> LanraLiaPagesBindings.INSTANCE.lanraLiaScreenViewModel(c.singletonC.appBindings));
      // --- the payment method selection's view model (PaymentSelectionBindings) ---
      providers.put(com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModelName.viewModelClassName,
          () -> PaymentSelectionBindings.INSTANCE.paymentPartnersViewModel(c.singletonC.application(), c.singletonC.appBindings));
      // --- the checkout form (CheckoutFormBindings) ---
      providers.put(com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModelNames.className,
          () -> CheckoutFormBindings.INSTANCE.customerDetailsViewModel(c.singletonC.application(), c.singletonC.appBindings, c.savedStateHandle));
      return providers;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.of(viewModelProviders(this));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return LazyClassKeyMap.of(viewModelAssistedFactories(this));
    }

    // --- class name to assisted factory (called with null only to list the names) ---
    private static Map<String, Object> viewModelAssistedFactories(ViewModelC c) {
      Map<String, Object> factories = new HashMap<>();
      // --- the group order error sheet (MenuScreensBindings) ---
      factories.put(com.renvalio.menu.valvivan.ValviVanErrorViewModelName.errorViewModelName,
          c == null ? Boolean.TRUE : MenuScreensBindings.INSTANCE.valviVanErrorViewModelFactory());
      // --- the group order's join and create screens (ValviVanViewModels) ---
      factories.put(com.renvalio.menu.valvivan.ValviVanJoinGroupViewModelName.joinGroupViewModelName,
          c == null ? Boolean.TRUE : ValviVanViewModels.INSTANCE.joinGroupViewModelFactory(c.singletonC.appBindings, c.activityRetainedC.menuEventSource));
      factories.put(com.renvalio.menu.valvivan.ValviVanCreateGroupViewModelName.createGroupViewModelName,
          c == null ? Boolean.TRUE : ValviVanViewModels.INSTANCE.createGroupViewModelFactory(c.singletonC.appBindings, c.activityRetainedC.menuEventSource));
      factories.put(com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModelName.viewModelClassName,
          c == null ? Boolean.TRUE : PayViewModels.INSTANCE.paymentsNativePollingViewModelFactory(c.singletonC.appBindings));
      factories.put(com.privomex.age.verification.ui.mitid.MitIdAgeVerificationViewModel.class.getName(),
          c == null ? Boolean.TRUE : PayViewModels.INSTANCE.mitIdAgeVerificationViewModelFactory(c.singletonC.appBindings));
      // --- the address book list ---
      factories.put(com.renvalio.addressbook.ui.unified.AddressListViewModel.class.getName(),
          c == null ? Boolean.TRUE : AddressBindings.INSTANCE.addressListViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      factories.put(com.renvalio.addressbook.ui.unified.AddressFormViewModel.class.getName(),
          c == null ? Boolean.TRUE : AddressBindings.INSTANCE.addressFormViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      // --- map pin validation (AddressBindings) ---
      factories.put(com.renvalio.location.mapvalidation.MapValidationViewModelName.viewModelClassName,
          c == null ? Boolean.TRUE : AddressBindings.INSTANCE.mapValidationViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      // --- the one-address autocomplete (AddressBindings) ---
      factories.put(com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteViewModelName.viewModelClassName,
          c == null ? Boolean.TRUE : AddressBindings.INSTANCE.oneAddressAutocompleteViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      // --- the reorder screen (ReorderViewModels) ---
      factories.put(com.renvalio.reorder.ReorderViewModel.class.getName(),
          c == null ? Boolean.TRUE : ReorderViewModels.INSTANCE.reorderViewModelFactory(c.singletonC.appBindings));
      // --- the order details, confirmation and detailed receipt (OrderDetailsViewModels) ---
      factories.put(com.renvalio.orders.ui.orderdetails.OrderDetailsViewModelLookup.viewModelClassName,
          c == null ? Boolean.TRUE : OrderDetailsViewModels.INSTANCE.orderDetailsViewModelFactory(c.singletonC.application(), c.singletonC.appBindings, c.savedStateHandle));
      // --- the country switcher (CountrySwitcherViewModels) ---
      factories.put(com.renvalio.countryswitcher.ui.BraneNexViewModel.class.getName(),
          c == null ? Boolean.TRUE : CountrySwitcherViewModels.INSTANCE.braneNexViewModelFactory(c.singletonC.appBindings));
      // --- the confirm-country sheet (CountrySwitcherViewModels) ---
      factories.put(com.renvalio.countryswitcher.confirm.ConfirmViewModelNames.viewModelClassName,
          c == null ? Boolean.TRUE : CountrySwitcherViewModels.INSTANCE.confirmViewModelFactory(c.singletonC.appBindings));
      // --- the Rewards tab (BrandedTabsViewModels) ---
      factories.put(com.privomex.rewards.screen.RewardsViewModel.class.getName(),
          c == null ? Boolean.TRUE : BrandedTabsViewModels.INSTANCE.rewardsViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      // --- onboarding's steps (MainViewModels) ---
      factories.put(com.renvalio.onboarding.ui.OnboardingViewModel.class.getName(),
          c == null ? Boolean.TRUE : MainViewModels.INSTANCE.onboardingViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      // --- the update prompt (LegalAndUpdateViewModels) ---
      factories.put(com.renvalio.appsupport.version.ui.compose.UpgradeViewModel.class.getName(),
          c == null ? Boolean.TRUE : LegalAndUpdateViewModels.INSTANCE.upgradeViewModelFactory(c.singletonC.application(), c.singletonC.appBindings));
      factories.put(com.renvalio.appsupport.version.ui.offline.OfflineViewModelNames.viewModelClassName,
          c == null ? Boolean.TRUE : LegalAndUpdateViewModels.INSTANCE.appOfflineViewModelFactory(c.singletonC.appBindings));
      // --- the payment options' cash change sheet (CashChangeBindings) ---
      factories.put(com.renvalio.payments.paymentproviders.viewmodel.PaymentOptionsCashCompositionsViewModelName.viewModelClassName,
          c == null ? Boolean.TRUE : CashChangeBindings.INSTANCE.paymentOptionsCashCompositionsViewModelFactory(c.singletonC.appBindings));
      // --- the basket's substitution sheet (BasketSheetViewModels) ---
      factories.put(com.renvalio.menu.viewmodel.SelvoLinViewModelKey.viewModelClassName,
          c == null ? Boolean.TRUE : BasketSheetViewModels.INSTANCE.selvoLinViewModelFactory(c.savedStateHandle));
      return factories;
    }
  }
}
