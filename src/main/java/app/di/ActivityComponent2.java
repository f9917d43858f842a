/*
 * Declares the activity-level Hilt component type as an abstract class with no body that
 * implements the activity injector and entry-point interfaces of the app's features, so that one
 * generated subclass can be cast to whichever of them an activity or its helpers need. All of its
 * members come from these interfaces. The dagger.hilt interfaces at the end of the list place it
 * in Hilt's hierarchy as the ActivityComponent. They also let it supply the default view model
 * factory for activities and the creator for Hilt view model factories. Finally, they let it hand
 * out the builder from which fragment components, such as FragmentComponent, are made.
 */
package app.di;

import app.gifting.ui.GiftingActionSource;

import assistant.ui.IxteNixDependencies;

import com.privomex.age.verification.ui.AgeVerificationFlowInjector;
import com.privomex.dorlenia.api.components.CustomChannelInjector;
import com.privomex.freedelivery.info.FreeDeliveryInfoInjector;
import com.privomex.freedelivery.management.FreeDeliveryManagementInjector;
import com.privomex.freedelivery.unlinking.RalnoRiaInjector;
import com.privomex.plus.membership.management.screen.PlusMembershipManagementActivityInjector;
import com.privomex.singleactivity.ui.MainActivityInjector;
import com.privomex.tellenia.TelleNiaActivityInjector;
import com.privomex.tellenia.TelleNiaWebPageActivityInjector;
import com.renvalio.addressbook.ui.unified.compose.AddressBookActivityInjector;
import com.renvalio.addressbook.ui.unified.compose.NavigatorProvider;
import com.renvalio.appsupport.version.ui.UnsupportedAndroidVersionActivity_GeneratedInjector;
import com.renvalio.appsupport.version.ui.UpgradeActivity_GeneratedInjector;
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity_GeneratedInjector;
import com.renvalio.authorization.ui.activity.AccountActivityInjector;
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivityInjector;
import com.renvalio.configuration.flags.feature.FeatureFlagActivityInjector;
import com.renvalio.countryswitcher.confirm.ConfirmActivityInjector;
import com.renvalio.countryswitcher.restart.RestartActivityInjector;
import com.renvalio.countryswitcher.ui.BraneNexActivityInjector;
import com.renvalio.feedback.LorroviaFeedbackActivityInjector;
import com.renvalio.feedback.ui.RalveRexFormActivityInjector;
import com.renvalio.help.livechat.LivechatActivityInjector;
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivityInjector;
import com.renvalio.helpcentre.ui.article.ArticleViewerActivityInjector;
import com.renvalio.helpcentre.ui.article.FaqArticleListActivityInjector;
import com.renvalio.helpcentre.ui.faq.FaqActivityInjector;
import com.renvalio.helpcentre.ui.form.HelpFormActivityInjector;
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivityInjector;
import com.renvalio.lanralia.ui.LanraLiaActivityInjector;
import com.renvalio.lanralia.ui.LanraLiaComposeActivityInjector;
import com.renvalio.legal.ui.LegalItemActivityInjector;
import com.renvalio.links.GlobalDeepLinkDispatcherEntryPoint;
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationEntryPoint;
import com.renvalio.location.autogeolocate.compose.locationcomposable.LocationLookupWithRationaleEntryPoint;
import com.renvalio.location.mapvalidation.MapValidationEntryPoint;
import com.renvalio.location.oneaddressautocomplete.OneAddressAutocompleteEntryPoint;
import com.renvalio.menu.ui.MenuActivityInjector;
import com.renvalio.menu.ui.widget.ItemStateHolder;
import com.renvalio.menu.ui.widget.MapViewModelProvider;
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingActivityInjector;
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivityInjector;
import com.renvalio.payments.paymentswebview.activity.ChromeTabActivityInjector;
import com.renvalio.payments.paymentswebview.activity.WebViewActivityInjector;
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivityInjector;

import telemetry.settings.ConfigProvider;

import app.checkout.di.ConsentProvider;

import app.credits.contract.CreditsModelProvider;

import dynamiccontent2.DynamicContentEntryPoint;

import app.entrypoint.EntryPointAccessor;

import freedelivery.management.compose.ExclusionScreenDependencies;

import home.di.HomeEntryPoint;

import lanralia.ui.di.LanraLiaEntryPoint;

import legal.di.LegalEntryPoint;

import mfa.help.ui.MfaHelpActions;

import app.di.core.OrdersEntryPoint;

import app.rating.RatingFormatterProvider;

import analytics.provider.ResultProvider;

import app.di3.SearchComponent;

import app.search.factory.SearchScreenDependencies;


/**
 * The generated subclass must implement every inherited method, so an interface added here needs a
 * binding, visible at activity scope or above, for each type it asks for; otherwise Dagger stops
 * code generation with an error. Dropping an interface makes any cast to it fail at run time with
 * ClassCastException, in the way BaseApplication casts its component to ApplicationInjector. The
 * two AppDependencies types are written with their packages, app.di4 and app.services, because two
 * classes with the same simple name cannot both be imported into one file. The order of the list
 * has no effect on behaviour.
 */
public abstract class ActivityComponent2
    implements
    AgeVerificationFlowInjector,
    CustomChannelInjector,
    DynamicContentEntryPoint,
    FreeDeliveryInfoInjector,
    FreeDeliveryManagementInjector,
    ExclusionScreenDependencies,
    RalnoRiaInjector,
    GiftingActionSource,
    PlusMembershipManagementActivityInjector,
    CreditsModelProvider,
    RatingFormatterProvider,
    app.di4.AppDependencies,
    MainActivityInjector,
    HomeEntryPoint,
    TelleNiaActivityInjector,
    TelleNiaWebPageActivityInjector,
    AddressBookActivityInjector,
    NavigatorProvider,
    EntryPointAccessor,
    UnsupportedAndroidVersionActivity_GeneratedInjector,
    UpgradeActivity_GeneratedInjector,
    AppOfflineActivity_GeneratedInjector,
    IxteNixDependencies,
    AccountActivityInjector,
    MfaHelpActions,
    ConsentProvider,
    CustomerDetailsActivityInjector,
    FeatureFlagActivityInjector,
    ConfirmActivityInjector,
    di.BraneNexEntryPoint,
    RestartActivityInjector,
    BraneNexActivityInjector,
    LorroviaFeedbackActivityInjector,
    RalveRexFormActivityInjector,
    LivechatActivityInjector,
    HelpZendeskChatBotActivityInjector,
    ArticleViewerActivityInjector,
    FaqArticleListActivityInjector,
    FaqActivityInjector,
    HelpFormActivityInjector,
    HelpCentreActivityInjector,
    LanraLiaActivityInjector,
    LanraLiaComposeActivityInjector,
    LanraLiaEntryPoint,
    LegalEntryPoint,
    LegalItemActivityInjector,
    GlobalDeepLinkDispatcherEntryPoint,
    LocationLookupWithRationaleEntryPoint,
    LocationEntryPoint,
    MapValidationEntryPoint,
    OneAddressAutocompleteEntryPoint,
    MenuActivityInjector,
    ItemStateHolder,
    MapViewModelProvider,
    ConfigProvider,
    ResultProvider,
    OrdersEntryPoint,
    PaymentsNativePollingActivityInjector,
    PaymentProvidersActivityInjector,
    ChromeTabActivityInjector,
    WebViewActivityInjector,
    RestaurantInfoActivityInjector,
    SearchComponent,
    app.services.AppDependencies,
    SearchScreenDependencies,
    dagger.hilt.android.components.ActivityComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
}
