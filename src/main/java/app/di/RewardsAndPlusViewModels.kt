package app.di

import androidx.lifecycle.ViewModel
import app.analytics6.WeldeTorTracker
import app.analytics7.TelleNiaApiTracker
import app.datetime2.TimeProvider2
import app.logout.GuestLogoutHandler
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.serp.GetSerpDestinationUseCase
import app.tellenia.GetSerpDestinationWithWeldeTorFilterUseCase
import app.tellenia.repository.WeldeTorStatusRepository
import app.weldetor.SunsettingMessageFeature
import com.privomex.tellenia.TelleNiaViewModel
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.RewardsGuestUserLoginFeature
import locale.LocaleNameProvider
import tellenia.mapping.GetAllTelleNiaUseCase
import tellenia.mapping.TelleNiaMapper

/**
 * Rewards, Plus and free delivery: the view models of their screens, built from their real
 * classes on the app's shared bindings.
 */
internal object RewardsAndPlusViewModels {

    /** The stamp cards service, on the loyalty base URL of the shared (kotlinx-serialization) client. */
    private fun telleNiaService(bindings: AppBindings): TelleNiaService =
        bindings.serializationRetrofit.newBuilder()
            .baseUrl(bindings.appConfiguration().networkUrls.loyalty)
            .build()
            .create(TelleNiaService::class.java)

    /** The stamp cards screen: the signed-in consumer's cards, or the login prompt for a guest. */
    fun telleNiaViewModel(bindings: AppBindings): ViewModel {
        val countryCode = bindings.countryCode()
        val cashbackFeature = CashbackFeature(bindings.featureFactory(), CashbackFeature.CountryConfiguration(countryCode))
        @Suppress("DEPRECATION")
        val repository = WeldeTorStatusRepository(
            telleNiaService(bindings),
            bindings.dispatchers,
            countryCode,
            LocaleNameProvider(bindings.appLocaleProvider()),
            TelleNiaApiTracker(bindings.eventLogger),
        )
        return TelleNiaViewModel(
            bindings.sessionProvider,
            GuestLogoutHandler(bindings.sessionProvider, RewardsGuestUserLoginFeature(bindings.featureFactory()), bindings.logoutUseCase()),
            GetAllTelleNiaUseCase(repository, TelleNiaMapper(), cashbackFeature),
            GetSerpDestinationWithWeldeTorFilterUseCase(
                GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
            ),
            WeldeTorTracker(bindings.jetEventTracker, bindings.eventLogger, bindings.moneyFormatter(), TimeProvider2()),
            bindings.dispatchers,
            bindings.appComponentConfig,
            cashbackFeature,
            SunsettingMessageFeature(bindings.featureFactory(), SunsettingMessageFeature.CountryFlagsConfiguration(countryCode)),
        )
    }

    /**
     * The Plus membership management screen: the app's Plus membership, the memberships
     * service (cancelling) from its factory on the shared client, the country's help-centre plan id, the
     * screen's analytics and the brand name of its title.
     */
    fun plusMembershipManagementViewModel(application: android.app.Application, bindings: AppBindings): ViewModel =
        com.privomex.plus.membership.management.screen.PlusMembershipManagementViewModel(
            bindings.plusMembership,
            membership.repository.MembershipsRepository(
                bindings.countryCode(),
                bindings.dispatchers,
                membership.network.MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
            ),
            plus.display.PlusCountryPlanIds(bindings.countryCode()),
            com.privomex.plus.membership.management.screen.MembershipAnalytics(bindings.eventLogger, bindings.jetEventTracker),
            app.branding2.BrandStringProvider(application, app.branding2.VariantStringResourcePicker(bindings.appConfiguration())),
            TimeProvider2(),
            bindings.crashLogger,
        )

    /**
     * The free-delivery management screen: the free-delivery membership (from the memberships
     * service) and its cancellation, the country's cancellation FAQ flag, brand name, minimum order,
     * terms address and help article, and the screen's analytics.
     */
    fun freeDeliveryManagementViewModel(application: android.app.Application, bindings: AppBindings): ViewModel {
        val countryCode = bindings.countryCode()
        val connectivityChecker = app.network.ConnectivityChecker(
            application.getSystemService(android.net.ConnectivityManager::class.java),
        )
        val membershipsRepository = membership.repository.MembershipsRepository(
            countryCode,
            bindings.dispatchers,
            membership.network.MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
        )
        return com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel(
            app.analytics.retention.RetentionAnalytics(bindings.jetEventTracker),
            app.freedelivery.usecase.FreeDeliveryMembershipStatusUseCase(
                connectivityChecker,
                freedelivery.membership.FreeDeliveryMembershipRepository(
                    bindings.kirk,
                    membershipsRepository,
                    app.featureflags2.MembershipStateFeature(bindings.featureFactory()),
                ),
            ),
            app.freedelivery.usecase.MembershipLookupUseCase(connectivityChecker, membershipsRepository),
            com.privomex.freedelivery.management.ui.DeliveryCountryFlags(countryCode),
            plus.display.PlusVariantLabelBuilder(
                app.branding2.BrandStringProvider(application, app.branding2.VariantStringResourcePicker(bindings.appConfiguration())),
            ),
            app.freedelivery.usecase.FreeDeliveryThresholdFormatter(countryCode, bindings.moneyFormatter()),
            app.freedelivery.usecase.TermsUrlProvider(countryCode, bindings.appLocaleProvider()),
            com.privomex.freedelivery.management.ui.FreeDeliveryBenefitsConfig(countryCode),
        )
    }
}
