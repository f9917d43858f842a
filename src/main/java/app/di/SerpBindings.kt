package app.di

import android.app.Application
import android.content.SharedPreferences
import analytics.braze.AppLoadIamTracker
import analytics.braze.BrazeEventLogger
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.core.LanguageRepository
import app.data.DistanceFormatter
import app.data.RelativeDateFormatter
import app.datasource.RepositoryFactory
import app.di3.SearchApiFactory
import app.di3.SearchComponent
import app.di3.TimeZoneProvider
import app.elroro2.ElroRoChecker
import app.elroro2.GetSelfExcludedTypes
import app.location.config.LocationUseDisplayLinesFeature
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.plus.country.CountryFeatureFlags
import app.prefs.di.SharedPreferencesModule
import app.recentsearch.manager.RecentSearchManager
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.serp.features.ApplyRefineFiltersFeature
import app.serp.features.BriroTixPartnerOffersCarouselFeature
import app.serp.features.ExploreAllFeature
import app.serp.features.FontScalingFeature
import app.serp.features.HideDishPriceFeature
import app.serp.features.ItemLevelCarouselFeature
import app.serp.features.LandingVerticalFeature
import app.serp.features.MultiCardBannersFeature
import app.serp.features.MultiCardTmpHeaderFeature
import app.serp.features.NavigateToPartnerFeature
import app.serp.features.PromotedLimitZeroFeature
import app.serp.features.SerpAutoRefreshThresholdFeature
import app.serp.features.SerpInterruptersFeature
import app.serp.features.SerpLinkingPreferExistingLocationFeature
import app.serp.features.SerpOpeningPreorderCopyFeature
import app.serp.features.SerpSearchResultsInfoDialogFeature
import app.serp.features.SerpShowTestRestaurantsPassphraseFeature
import app.serp.features.SerpSmartSearchPromptFeature
import app.serp.features.SerpSnowplowFeature
import app.serp.features.SponsoredTagFeature
import app.serp.features.StickySearchBarFeature
import app.serp.features.TallAndWideBannerFeature
import app.serp.features.UnderstandingFeesFeature
import app.serp.spotlight.SpotlightBannerLogger
import app.timing.TimerBroadcaster
import app.toprank.UnifiedTopRankFeature
import app.toprank.domain.TrackSponsoredPartnerClickUseCase
import app.toprank.domain.TrackSponsoredPartnerClickUseCaseImpl
import app.webview.TemplateLoader
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.DistanceFormatterCountryConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.imageprovider.ImageProviderFactory2
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import currency.CurrencyFormatter
import datetime.picker.ManageScheduledDateTimeUseCase
import exclusion.ExclusionChecker
import experiment.braze.BrazeAppLoadIamTriggerFeature
import java.time.Clock
import java.time.ZoneId
import lorretix.RestaurantTrackerReporter

/**
 * what the Home search machine reads from its activity's SearchComponent (through
 * app.di3.AppDependencies), built once from the app's bindings; every activity hands out this one.
 */
internal class SerpBindings(private val b: AppBindings, private val application: Application) : SearchComponent {

    private val features get() = b.featureFactory()

    override val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase by lazy {
        val dateFormatter = RelativeDateFormatter(application.resources, b.appLocaleProvider())
        ManageScheduledDateTimeUseCase(
            RepositoryFactory.createRepository(RepositoryFactory.defaultDataSource()),
            datetime.picker.GeneratePreorderTimesUseCase(
                timeselection.DateTimeUiModelMapper(dateFormatter),
                rewards.accountcredit.schedule.PreorderRulesProvider(countryCode),
            ),
            dateFormatter,
            b.dispatchers,
        )
    }
    override val clock: Clock get() = Clock.systemUTC()
    override val serpLinkingPreferExistingLocationFeature by lazy { SerpLinkingPreferExistingLocationFeature(features) }

    /** The search API's services on the app's JSON Retrofit (the search models are kotlinx-serializable). */
    override val restaurantSearchService: RestaurantSearchService by lazy {
        SearchApiFactory.createRestaurantSearchService(b.serializationRetrofit, b.appConfiguration())
    }
    override val dishSearchService: DishSearchService by lazy {
        SearchApiFactory.createDishSearchService(b.serializationRetrofit, b.appConfiguration())
    }
    override val dishSearchSuggestionsService: DishSearchSuggestionsService by lazy {
        SearchApiFactory.createDishSearchSuggestionsService(b.serializationRetrofit, b.appConfiguration())
    }
    override val restaurantTrackerReporter: RestaurantTrackerReporter by lazy {
        app.di3.RestaurantTrackerModule.createRestaurantTrackerRepository(
            b.appConfiguration(),
            app.di3.RestaurantTrackerModule.provideRestaurantTrackerApiService(b.serializationRetrofit, b.appConfiguration()),
            kirk,
            countryCode,
        )
    }
    override val navigateToPartnerFeature by lazy { NavigateToPartnerFeature(features) }
    override val zoneId: ZoneId by lazy { TimeZoneProvider.resolveZoneId(appComponentConfig) }
    override val countryCode: CountryCode get() = b.countryCode()
    override val brazeAppLoadIamTriggerFeature by lazy { BrazeAppLoadIamTriggerFeature(features) }
    override val locationUseDisplayLinesFeature by lazy {
        LocationUseDisplayLinesFeature(features, LocationUseDisplayLinesFeature.UseDisplayLinesUkConfiguration(countryCode))
    }
    override val jetEventTracker: JetEventTracker get() = b.jetEventTracker
    override val jetBuildConfig: JetBuildConfig get() = b.jetBuildConfig
    override val recentSearchManager: RecentSearchManager get() = b.recentSearchManager()
    override val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase by lazy {
        TrackSponsoredPartnerClickUseCaseImpl(b.topRankClickRepository, b.campaignPartnerMap, b.partnerCampaign, b.dispatchers)
    }
    override val appLoadIamTracker by lazy {
        AppLoadIamTracker(appComponentConfig, countryCode, languageRepository, BrazeEventLogger { braze })
    }
    override val unifiedTopRankFeature: UnifiedTopRankFeature get() = b.unifiedTopRankFeature
    override val getLatestRecentSearchUseCase by lazy { GetLatestRecentSearchUseCase(recentSearchManager) }
    override val exclusionChecker by lazy {
        val checker = ElroRoChecker(sessionProvider)
        ExclusionChecker(checker, GetSelfExcludedTypes(checker))
    }
    override val appComponentConfig: AppComponentConfig get() = b.appComponentConfig
    override val featureFlagResolver: FeatureFlagResolver get() = b.featureFlagResolver
    override val stickySearchBarFeature by lazy { StickySearchBarFeature(features) }
    override val kirk: Kirk get() = b.kirk
    override val sharedPreferences: SharedPreferences by lazy { SharedPreferencesModule().provideRenvaLioPreferences(application) }
    override val distanceFormatter: DistanceFormatter by lazy { DistanceFormatterCountryConfig(countryCode).get() }
    override val currencyFormatter: CurrencyFormatter get() = b.moneyFormatter()
    /** Cloudinary URLs, or the bundled assets in UI test runs (ImageProviderFactory2, as the component provides it). */
    override val imageUrlProvider: ImageUrlProvider by lazy {
        ImageProviderFactory2.provideImageProvider(countryCode, application, b.appConfiguration(), appComponentConfig)
    }
    override val countryFeatureFlags by lazy { CountryFeatureFlags(countryCode) }
    override val multiCardTmpHeaderFeature by lazy {
        MultiCardTmpHeaderFeature(features, MultiCardTmpHeaderFeature.MultiCardTmpHeaderCountryConfiguration(countryCode))
    }
    override val serpSearchResultsInfoDialogFeature by lazy { SerpSearchResultsInfoDialogFeature(features) }
    override val serpShowTestRestaurantsPassphraseFeature by lazy { SerpShowTestRestaurantsPassphraseFeature(features) }
    override val sessionProvider: SessionProvider get() = b.sessionProvider
    override val languageRepository: LanguageRepository get() = b.appLocaleProvider()
    override val templateLoader by lazy { TemplateLoader(b.okHttpClient) }
    override val serpSelectQuadaRaFeature by lazy { SerpSelectQuadaRaFeature(features) }
    override val serpOpeningPreorderCopyFeature by lazy { SerpOpeningPreorderCopyFeature(features) }
    override val navigator: Navigator get() = b.navigator()

    /** The tree registers no timer sink, so the search's performance timers reach none. */
    override val timerBroadcaster by lazy { TimerBroadcaster(emptyList()) }
    override val serpInterrupter by lazy { SerpInterruptersFeature(features) }
    override val spotlightBannerLogger by lazy { SpotlightBannerLogger(kirk) }
    override val crashLogger: CrashLogger get() = b.crashLogger
    override val hideDishPriceFeature by lazy { HideDishPriceFeature(features) }
    override val understandingFeesFeature by lazy { UnderstandingFeesFeature(features) }
    override val briroTixPartnerOffersCarouselFeature by lazy { BriroTixPartnerOffersCarouselFeature(features) }
    override val serpSmartSearchPromptFeature by lazy {
        SerpSmartSearchPromptFeature(features, SerpSmartSearchPromptFeature.SmartSearchPromptFeatureCountryConfig(countryCode))
    }
    override val tallAndWideBannerFeature by lazy { TallAndWideBannerFeature(features) }
    override val multiCardBannersFeature by lazy {
        MultiCardBannersFeature(features, MultiCardBannersFeature.MultiCardBannersCountryConfiguration(countryCode))
    }
    override val sponsoredTagFeature by lazy { SponsoredTagFeature(features) }
    override val droneDeliveryPartnerV2Feature by lazy { DroneDeliveryPartnerV2Feature(features) }
    override val landingVerticalFeature by lazy {
        LandingVerticalFeature(features, LandingVerticalFeature.LandingVerticalCountryConfiguration(countryCode))
    }
    override val applyRefineFiltersFeature by lazy { ApplyRefineFiltersFeature(features) }
    override val itemLevelCarouselFeature by lazy { ItemLevelCarouselFeature(features) }
    override val serpAutoRefreshThresholdFeature by lazy { SerpAutoRefreshThresholdFeature(features) }
    override val promotedLimitZeroFeature by lazy { PromotedLimitZeroFeature(features) }
    override val exploreAllFeature by lazy { ExploreAllFeature(features, ExploreAllFeature.ExploreAllCountryConfig(countryCode)) }
    override val brandedExperienceFeature by lazy {
        BrandedExperienceFeature(features, BrandedExperienceFeature.BrandedExperienceCountryConfiguration(countryCode))
    }
    override val cashbackFeature by lazy { CashbackFeature(features, CashbackFeature.CountryConfiguration(countryCode)) }
    override val braze: Braze by lazy { Braze.getInstance(application) }
    override val serpSnowplowFeature by lazy { SerpSnowplowFeature(features) }
    override val fontScalingFeature by lazy {
        FontScalingFeature(features, FontScalingFeature.FontScalingCountryConfiguration(countryCode))
    }
    override val scheduledHeaderImagesFeature by lazy { ScheduledHeaderImagesFeature(features) }
}

/**
 * the activity component's side of SearchComponent: every member read from [serpBindings]
 * (ActivityC implements this and gives only serpBindings).
 */
internal interface SerpSearchComponent : SearchComponent {
    val serpBindings: SearchComponent

    override val manageScheduledDateTimeUseCase get() = serpBindings.manageScheduledDateTimeUseCase
    override val clock get() = serpBindings.clock
    override val serpLinkingPreferExistingLocationFeature get() = serpBindings.serpLinkingPreferExistingLocationFeature
    override val restaurantSearchService get() = serpBindings.restaurantSearchService
    override val restaurantTrackerReporter get() = serpBindings.restaurantTrackerReporter
    override val navigateToPartnerFeature get() = serpBindings.navigateToPartnerFeature
    override val dishSearchService get() = serpBindings.dishSearchService
    override val dishSearchSuggestionsService get() = serpBindings.dishSearchSuggestionsService
    override val zoneId get() = serpBindings.zoneId
    override val countryCode get() = serpBindings.countryCode
    override val brazeAppLoadIamTriggerFeature get() = serpBindings.brazeAppLoadIamTriggerFeature
    override val locationUseDisplayLinesFeature get() = serpBindings.locationUseDisplayLinesFeature
    override val jetEventTracker get() = serpBindings.jetEventTracker
    override val jetBuildConfig get() = serpBindings.jetBuildConfig
    override val recentSearchManager get() = serpBindings.recentSearchManager
    override val trackSponsoredPartnerClickUseCase get() = serpBindings.trackSponsoredPartnerClickUseCase
    override val appLoadIamTracker get() = serpBindings.appLoadIamTracker
    override val unifiedTopRankFeature get() = serpBindings.unifiedTopRankFeature
    override val getLatestRecentSearchUseCase get() = serpBindings.getLatestRecentSearchUseCase
    override val exclusionChecker get() = serpBindings.exclusionChecker
    override val appComponentConfig get() = serpBindings.appComponentConfig
    override val featureFlagResolver get() = serpBindings.featureFlagResolver
    override val stickySearchBarFeature get() = serpBindings.stickySearchBarFeature
    override val kirk get() = serpBindings.kirk
    override val sharedPreferences get() = serpBindings.sharedPreferences
    override val distanceFormatter get() = serpBindings.distanceFormatter
    override val currencyFormatter get() = serpBindings.currencyFormatter
    override val imageUrlProvider get() = serpBindings.imageUrlProvider
    override val countryFeatureFlags get() = serpBindings.countryFeatureFlags
    override val multiCardTmpHeaderFeature get() = serpBindings.multiCardTmpHeaderFeature
    override val serpSearchResultsInfoDialogFeature get() = serpBindings.serpSearchResultsInfoDialogFeature
    override val serpShowTestRestaurantsPassphraseFeature get() = serpBindings.serpShowTestRestaurantsPassphraseFeature
    override val sessionProvider get() = serpBindings.sessionProvider
    override val languageRepository get() = serpBindings.languageRepository
    override val templateLoader get() = serpBindings.templateLoader
    override val serpSelectQuadaRaFeature get() = serpBindings.serpSelectQuadaRaFeature
    override val serpOpeningPreorderCopyFeature get() = serpBindings.serpOpeningPreorderCopyFeature
    override val navigator get() = serpBindings.navigator
    override val timerBroadcaster get() = serpBindings.timerBroadcaster
    override val serpInterrupter get() = serpBindings.serpInterrupter
    override val spotlightBannerLogger get() = serpBindings.spotlightBannerLogger
    override val crashLogger get() = serpBindings.crashLogger
    override val hideDishPriceFeature get() = serpBindings.hideDishPriceFeature
    override val understandingFeesFeature get() = serpBindings.understandingFeesFeature
    override val briroTixPartnerOffersCarouselFeature get() = serpBindings.briroTixPartnerOffersCarouselFeature
    override val serpSmartSearchPromptFeature get() = serpBindings.serpSmartSearchPromptFeature
    override val tallAndWideBannerFeature get() = serpBindings.tallAndWideBannerFeature
    override val multiCardBannersFeature get() = serpBindings.multiCardBannersFeature
    override val sponsoredTagFeature get() = serpBindings.sponsoredTagFeature
    override val droneDeliveryPartnerV2Feature get() = serpBindings.droneDeliveryPartnerV2Feature
    override val landingVerticalFeature get() = serpBindings.landingVerticalFeature
    override val applyRefineFiltersFeature get() = serpBindings.applyRefineFiltersFeature
    override val itemLevelCarouselFeature get() = serpBindings.itemLevelCarouselFeature
    override val serpAutoRefreshThresholdFeature get() = serpBindings.serpAutoRefreshThresholdFeature
    override val promotedLimitZeroFeature get() = serpBindings.promotedLimitZeroFeature
    override val exploreAllFeature get() = serpBindings.exploreAllFeature
    override val brandedExperienceFeature get() = serpBindings.brandedExperienceFeature
    override val cashbackFeature get() = serpBindings.cashbackFeature
    override val braze get() = serpBindings.braze
    override val serpSnowplowFeature get() = serpBindings.serpSnowplowFeature
    override val fontScalingFeature get() = serpBindings.fontScalingFeature
    override val scheduledHeaderImagesFeature get() = serpBindings.scheduledHeaderImagesFeature
}
