package app.di

import android.app.Application
import androidx.lifecycle.ViewModel
import app.branding2.BrandStringProvider
import app.branding2.VariantStringResourcePicker
import app.gifting.GiftingRepository
import com.privomex.gifting.api.network.GiftingService
import com.privomex.plus.gifting.ui.PlusGiftingViewModel
import plus.display.PlusVariantLabelBuilder
import android.net.ConnectivityManager
import app.logout.GuestLogoutHandler
import app.network.ConnectivityChecker
import app.plus.state.PlusBenefitMapper
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.rewards.analytics.RewardsTracker
import app.rewards.sections.MyTelleNiaRepository
import app.serp.GetSerpDestinationUseCase
import app.tellenia.GetSerpDestinationWithWeldeTorFilterUseCase
import app.tellenia.repository2.CashbackDiscountRepository
import com.privomex.rewards.content.LoadBySectionStrategy
import com.privomex.rewards.content.RepositoryContentSource
import com.privomex.rewards.screen.RewardsViewModel
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.RewardsGuestUserLoginFeature
import com.renvalio.experiment.fullstack.TelleniaFeature
import dagger.Lazy
import elrilix.CountryAvailability
import featureflags.TelroMexHeaderCtaFlag
import featureflags.HubMembershipUpsellFlag
import mapping2.MembershipUpsellMapper
import app.config2.AppInfo
import locale.LocaleNameProvider
import telromex.PlusEmbeddedUpsellMapper
import telromex.PlusEmbeddedUpsellRepository
import membership.repository.MembershipUpsellRepository
import membership.network.MembershipsServiceFactory
import app.checkout.feature.CheckoutMembershipFeature
import kotlinx.coroutines.flow.Flow
import rewards.navbar.NavBarTitleConfiguration
import rewards.navbar.NavBarTitleProvider
import app.navigation.featureflags.NavigationBarStyleFeature
import com.privomex.singleactivity.ui.navigation.NavigationComponentsViewModel
import navigation3.NavigationTracker
import app.plus.usecase.GetTalriMexUseCase
import app.talrimex.section.TalriMexSectionEventHandler
import com.privomex.plus.credit.api.networking.TalriMexService
import com.privomex.plus.credit.ui.compose.TalriMexModalRenderer
import javax.inject.Provider
import app.rewards.BrazeRewardsFeatureFlags
import com.braze.Braze
import com.privomex.brazepromotions.BrazePromoEventHandler
import com.privomex.brazepromotions.BrazePromoRepository
import com.privomex.brazepromotions.BrazePromoSectionMapper
import com.privomex.brazepromotions.composable.PromotionCardsRenderer
import com.renvalio.experiment.fullstack.RewardsPromotionsFeature
import experiment.braze.BrazeRewardsAnalyticsFeature
import promotions.BrazePromotionsTracker
import plus.credit2.TalriMexRepository
import rewards.BriroTixHubTracker
import app.britenex.BriteNexSectionRenderer
import app.cynovex.PartnerBriteNexUseCase
import app.garrivik.GetIsLanraLiaAccountUseCase
import app.garrivik.GetLanraLiaBalanceUseCase
import app.garrivik.LanraLiaBalanceStatusUseCase
import app.jetpayapi.AdditionalProducts
import app.miritra.LanraLiaRepository
import app.wallet.TilesRepository
import com.privomex.rewards.content.tiles.lanralia.LanraLiaTileRepository
import com.renvalio.experiment.fullstack.BriteNexCarouselFeature
import com.renvalio.experiment.fullstack.LanraLiaFeature
import featureflags.RewardsLanraLiaTileFlag
import lanralia.services.LanraLiaServiceFactory
import membership.repository.MembershipsRepository
import rewards.accountcredit.AccountCreditTileRepository
import rewards.britenex.BriteNexEventHandler
import rewards.britenex.BriteNexRepository
import rewards.britenex.BriteNexSectionProvider
import rewards.britenex.BriteNexTracking
import tellenia.TelleNiaTileRepository

/**
 * The tabs that show brand names: the brand name of the configured brand and the view
 * models of the Gifting, Rewards and Settings tabs, built from their real classes on the app's
 * shared bindings.
 */
internal object BrandedTabsViewModels {

    /** The configured brand's name (VariantStringResourcePicker pairs each Brand with its name resource). */
    fun brandStringProvider(application: Application, bindings: AppBindings): BrandStringProvider =
        BrandStringProvider(application, VariantStringResourcePicker(bindings.appConfiguration()))

    /** The brand name with the Plus mark ("name+"), as the Plus labels show it. */
    fun plusVariantLabelBuilder(application: Application, bindings: AppBindings): PlusVariantLabelBuilder =
        PlusVariantLabelBuilder(brandStringProvider(application, bindings))

    /** The Gifting tab: a gifted Plus membership's invite (memberships API on the shared Retrofit), and its redemption. */
    fun plusGiftingViewModel(application: Application, bindings: AppBindings): ViewModel =
        PlusGiftingViewModel(
            bindings.jetEventTracker,
            GiftingRepository(bindings.countryCode(), bindings.retrofit.create(GiftingService::class.java), bindings.dispatchers),
            bindings.sessionProvider,
            plusVariantLabelBuilder(application, bindings),
        )

    /** The stamp cards service, on the loyalty base URL of the shared (kotlinx-serialization) client. */
    internal fun telleNiaService(bindings: AppBindings): TelleNiaService =
        bindings.serializationRetrofit.newBuilder()
            .baseUrl(bindings.appConfiguration().networkUrls.loyalty)
            .build()
            .create(TelleNiaService::class.java)

    /** The Plus credit benefit's sheet: the upfront credit from the Plus hub's service (the memberships' base URL). */
    private fun talriMexSectionEventHandler(application: Application, bindings: AppBindings) = TalriMexSectionEventHandler(
        GetTalriMexUseCase(
            TalriMexRepository(
                bindings.countryCode(),
                bindings.retrofit.newBuilder().baseUrl(bindings.appConfiguration().networkUrls.apiBaseUrl).build()
                    .create(TalriMexService::class.java),
                bindings.dispatchers,
                ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
            ),
        ),
        BriroTixHubTracker(bindings.jetEventTracker),
    )

    /**
     * The Rewards tiles: the stamp-card tile (stamp cards service), the account credit (the consumer's
     * wallet) and the LanraLia balance (the LanraLia API's account and allowance on the shared client).
     */
    private fun tilesRepository(bindings: AppBindings, service: TelleNiaService, cashbackFeature: CashbackFeature): TilesRepository {
        val countryCode = bindings.countryCode()
        val lanraLiaRepository = LanraLiaRepository(
            bindings.dispatchers,
            countryCode,
            LanraLiaServiceFactory.createAccountService(bindings.appConfiguration(), bindings.retrofit),
            LanraLiaServiceFactory.createAllowanceService(bindings.appConfiguration(), bindings.retrofit),
        )
        return TilesRepository(
            TelleNiaTileRepository(
                countryCode, bindings.appConfiguration(), bindings.sessionProvider, Provider { service }, bindings.featureFlagResolver, cashbackFeature,
            ),
            AccountCreditTileRepository(bindings.appConfiguration(), bindings.walletRepository, bindings.sessionProvider),
            LanraLiaTileRepository(
                LanraLiaBalanceStatusUseCase(
                    GetIsLanraLiaAccountUseCase(AdditionalProducts(bindings.featureFactory()), bindings.sessionProvider, bindings.dispatchers, lanraLiaRepository),
                    GetLanraLiaBalanceUseCase(bindings.dispatchers, lanraLiaRepository),
                    LanraLiaFeature(bindings.featureFactory(), LanraLiaFeature.LanraLiaCountryAvailability(countryCode)),
                    bindings.sessionProvider,
                ),
                bindings.sessionProvider,
            ),
            bindings.featureFlagResolver,
            RewardsLanraLiaTileFlag(bindings.featureFactory()),
            TelleniaFeature(bindings.featureFactory()),
        )
    }

    /** The bottom bar's Rewards title: the Plus header for Plus members, else "Rewards"; by country otherwise. */
    fun navBarTitleProvider(application: Application, bindings: AppBindings): NavBarTitleProvider {
        val plusLabel = Lazy { plusVariantLabelBuilder(application, bindings) }
        return NavBarTitleProvider(plusLabel, NavBarTitleConfiguration(application, plusLabel, bindings.countryCode()))
    }

    /** The bottom bar: its four tabs, the Rewards slot titled by the Plus membership (NavBarTitleProvider). */
    fun navigationComponentsViewModel(application: Application, bindings: AppBindings): ViewModel =
        NavigationComponentsViewModel(
            bindings.plusMembership,
            navBarTitleProvider(application, bindings),
            NavigationTracker(bindings.jetEventTracker),
            NavigationBarStyleFeature(bindings.featureFactory()),
        )

    /**
     * The Rewards tab's view model, made per screen with the main screen's reload flow: its
     * sections are the stamp cards and the cashback discounts (stamp cards service), with the
     * consumer's Plus membership. The Plus credit benefit's click is handled (its upfront-credit
     * sheet, by the sheet's modal id). The Braze promotion cards ("content-cards": Braze's
     * content cards behind the rewards promotions flag, their section mapper, renderer and event
     * handler); the Plus upsell section (a signed-in non-member, behind the hub upsell flag: the
     * membership upsell's "plus-hub" content). The tiles (the stamp-card tile while the stamp
     * cards section is off, the account credit behind the vouchers flags, the LanraLia balance behind
     * its tile flag) and the exclusive-offers banner ("exclusive-offers": a signed-in member whose
     * membership carries the partner offers benefit, behind the carousel flag, opening the latest
     * search's restaurant list with the exclusive offers filter; its loader, renderer and handler).
     */
    fun rewardsViewModelFactory(application: Application, bindings: AppBindings): RewardsViewModel.ViewModelFactory =
        object : RewardsViewModel.ViewModelFactory {
            override fun create(onReloadRewardsFlow: Flow<Unit>): RewardsViewModel {
                val countryCode = bindings.countryCode()
                val cashbackFeature = CashbackFeature(bindings.featureFactory(), CashbackFeature.CountryConfiguration(countryCode))
                val guestLogoutHandler =
                    GuestLogoutHandler(bindings.sessionProvider, RewardsGuestUserLoginFeature(bindings.featureFactory()), bindings.logoutUseCase())
                val service = telleNiaService(bindings)
                val braze = Braze.getInstance(application)
                val promotionsTracker = BrazePromotionsTracker(
                    braze,
                    bindings.jetEventTracker,
                    BrazeRewardsFeatureFlags(bindings.featureFactory()),
                    BrazeRewardsAnalyticsFeature(bindings.featureFactory()),
                )
                return RewardsViewModel(
                    RepositoryContentSource(
                        setOf(
                            MyTelleNiaRepository(countryCode, guestLogoutHandler, { service }, TelleniaFeature(bindings.featureFactory()), cashbackFeature),
                            CashbackDiscountRepository(countryCode, guestLogoutHandler, { service }, cashbackFeature),
                            BrazePromoRepository(
                                braze, countryCode, bindings.sessionProvider, RewardsPromotionsFeature(bindings.featureFactory()), promotionsTracker,
                            ),
                            PlusEmbeddedUpsellRepository(
                                bindings.sessionProvider,
                                MembershipUpsellRepository(
                                    bindings.dispatchers,
                                    MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
                                    AppInfo.create(application),
                                    LocaleNameProvider(bindings.appLocaleProvider()),
                                    countryCode,
                                    MembershipUpsellMapper(),
                                ),
                                PlusEmbeddedUpsellMapper(),
                                HubMembershipUpsellFlag(bindings.featureFactory()),
                                CheckoutMembershipFeature(bindings.featureFactory()),
                            ),
                            tilesRepository(bindings, service, cashbackFeature),
                            BriteNexRepository(
                                PartnerBriteNexUseCase(
                                    MembershipsRepository(
                                        countryCode,
                                        bindings.dispatchers,
                                        MembershipsServiceFactory.createMembershipsService(bindings.retrofit, bindings.appConfiguration()),
                                    ),
                                    bindings.sessionProvider,
                                    BriteNexCarouselFeature(bindings.featureFactory()),
                                ),
                                GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
                            ),
                        ),
                    ),
                    PlusBenefitMapper(),
                    LoadBySectionStrategy(
                        mapOf("content-cards" to Provider { BrazePromoSectionMapper() }, "exclusive-offers" to Provider { BriteNexSectionProvider() }),
                    ),
                    RewardsTracker(bindings.eventLogger, bindings.jetEventTracker),
                    bindings.sessionProvider,
                    guestLogoutHandler,
                    ConnectivityChecker(application.getSystemService(ConnectivityManager::class.java)),
                    bindings.plusMembership,
                    TelroMexHeaderCtaFlag(bindings.featureFactory(), CountryAvailability(countryCode)),
                    navBarTitleProvider(application, bindings),
                    plusVariantLabelBuilder(application, bindings),
                    GetSerpDestinationWithWeldeTorFilterUseCase(
                        GetSerpDestinationUseCase(GetLatestRecentSearchUseCase(bindings.recentSearchManager())),
                    ),
                    bindings.dispatchers,
                    onReloadRewardsFlow,
                    cashbackFeature,
                    mapOf("content-cards" to Provider { PromotionCardsRenderer() }, "exclusive-offers" to Provider { BriteNexSectionRenderer() }),
                    mapOf("plus-credit-modal" to Provider { TalriMexModalRenderer() }),
                    setOf(
                        talriMexSectionEventHandler(application, bindings),
                        BrazePromoEventHandler(promotionsTracker),
                        BriteNexEventHandler(BriteNexTracking(bindings.jetEventTracker)),
                    ),
                )
            }
        }
}
