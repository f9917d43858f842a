/*
 * Declares, as read-only properties, the dependencies the search feature reads: the dish,
 * suggestion and restaurant search services, the restaurant tracker reporter, the clock and zone,
 * formatters, analytics and logging, navigation, storage and many feature and experiment switches.
 * It holds no logic, and SearchApiFactory and RestaurantTrackerModule have functions that return
 * the types of four of these properties. Each member is an interface val, so an implementation may
 * return a new object on every read or the same one each time, and callers should not rely on
 * either.
 */
package app.di3

import android.content.SharedPreferences
import app.auth6.SessionProvider
import app.config2.CountryCode
import app.core.LanguageRepository
import app.data.DistanceFormatter
import app.location.config.LocationUseDisplayLinesFeature
import app.logging3.CrashLogger
import app.nav.core.Navigator
import app.plus.country.CountryFeatureFlags
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import app.timing.TimerBroadcaster
import app.toprank.UnifiedTopRankFeature
import app.toprank.domain.TrackSponsoredPartnerClickUseCase
import app.webview.TemplateLoader
import app.serp.features.ApplyRefineFiltersFeature
import app.serp.features.FontScalingFeature
import app.serp.features.HideDishPriceFeature
import app.serp.features.ItemLevelCarouselFeature
import app.serp.features.BriroTixPartnerOffersCarouselFeature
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
import app.serp.features.ExploreAllFeature
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import currency.CurrencyFormatter
import datetime.picker.ManageScheduledDateTimeUseCase
import analytics.braze.AppLoadIamTracker
import experiment.braze.BrazeAppLoadIamTriggerFeature
import exclusion.ExclusionChecker
import app.recentsearch.manager.RecentSearchManager
import app.serp.spotlight.SpotlightBannerLogger
import java.time.Clock
import java.time.ZoneId
import lorretix.RestaurantTrackerReporter

/**
 * Adding a member here forces every implementing class to supply it, and removing one breaks each
 * reader of it.
 */
internal interface SearchComponent {

    val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase

    /**
     * Kept apart from zoneId, so the current instant and the zone used to interpret it are
     * supplied independently.
     */
    val clock: Clock

    val serpLinkingPreferExistingLocationFeature: SerpLinkingPreferExistingLocationFeature

    /**
     * SearchApiFactory.createRestaurantSearchService returns this type, built on the search base
     * URL with the HttpResult call adapter.
     */
    val restaurantSearchService: RestaurantSearchService

    /**
     * RestaurantTrackerModule.createRestaurantTrackerRepository returns this type, and it needs
     * the kirk and countryCode types that are also members here.
     */
    val restaurantTrackerReporter: RestaurantTrackerReporter

    val navigateToPartnerFeature: NavigateToPartnerFeature

    /**
     * SearchApiFactory builds this and dishSearchSuggestionsService the same way as the restaurant
     * search service, differing only in the interface created.
     */
    val dishSearchService: DishSearchService

    val dishSearchSuggestionsService: DishSearchSuggestionsService

    /**
     * TimeZoneProvider.resolveZoneId returns this type, and it picks the UI test zone only for UI
     * test runs outside the sample app.
     */
    val zoneId: ZoneId

    val countryCode: CountryCode
    val brazeAppLoadIamTriggerFeature: BrazeAppLoadIamTriggerFeature
    val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature

    val jetEventTracker: JetEventTracker

    val jetBuildConfig: JetBuildConfig

    val recentSearchManager: RecentSearchManager

    val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase
    val appLoadIamTracker: AppLoadIamTracker
    val unifiedTopRankFeature: UnifiedTopRankFeature
    val getLatestRecentSearchUseCase: GetLatestRecentSearchUseCase
    val exclusionChecker: ExclusionChecker
    /**
     * Carries the isRunningUiTest and isSampleApp values that TimeZoneProvider reads to pick a
     * zone.
     */
    val appComponentConfig: AppComponentConfig
    /**
     * TilesRepository calls isEnabled on this type to decide whether the account credit tile is
     * shown.
     */
    val featureFlagResolver: FeatureFlagResolver
    val stickySearchBarFeature: StickySearchBarFeature
    val kirk: Kirk

    val sharedPreferences: SharedPreferences
    val distanceFormatter: DistanceFormatter

    val currencyFormatter: CurrencyFormatter

    val imageUrlProvider: ImageUrlProvider

    val countryFeatureFlags: CountryFeatureFlags
    val multiCardTmpHeaderFeature: MultiCardTmpHeaderFeature

    val serpSearchResultsInfoDialogFeature: SerpSearchResultsInfoDialogFeature
    val serpShowTestRestaurantsPassphraseFeature: SerpShowTestRestaurantsPassphraseFeature

    val sessionProvider: SessionProvider

    val languageRepository: LanguageRepository

    val templateLoader: TemplateLoader

    val serpSelectQuadaRaFeature: SerpSelectQuadaRaFeature
    val serpOpeningPreorderCopyFeature: SerpOpeningPreorderCopyFeature

    val navigator: Navigator

    val timerBroadcaster: TimerBroadcaster

    /**
     * Named serpInterrupter, without the Feature suffix that every other switch member here has.
     */
    val serpInterrupter: SerpInterruptersFeature

    val spotlightBannerLogger: SpotlightBannerLogger

    val crashLogger: CrashLogger

    val hideDishPriceFeature: HideDishPriceFeature

    val understandingFeesFeature: UnderstandingFeesFeature

    val briroTixPartnerOffersCarouselFeature: BriroTixPartnerOffersCarouselFeature

    val serpSmartSearchPromptFeature: SerpSmartSearchPromptFeature

    val tallAndWideBannerFeature: TallAndWideBannerFeature

    val multiCardBannersFeature: MultiCardBannersFeature
    val sponsoredTagFeature: SponsoredTagFeature
    val droneDeliveryPartnerV2Feature: DroneDeliveryPartnerV2Feature
    val landingVerticalFeature: LandingVerticalFeature
    val applyRefineFiltersFeature: ApplyRefineFiltersFeature

    val itemLevelCarouselFeature: ItemLevelCarouselFeature

    val serpAutoRefreshThresholdFeature: SerpAutoRefreshThresholdFeature

    val promotedLimitZeroFeature: PromotedLimitZeroFeature

    val exploreAllFeature: ExploreAllFeature

    val brandedExperienceFeature: BrandedExperienceFeature
    val cashbackFeature: CashbackFeature
    val braze: Braze
    val serpSnowplowFeature: SerpSnowplowFeature
    val fontScalingFeature: FontScalingFeature

    /**
     * This switch, along with the branded experience, cashback, drone delivery and
     * serpSelectQuadaRa switches, comes from the shared experiment package, not the search
     * features package.
     */
    val scheduledHeaderImagesFeature: ScheduledHeaderImagesFeature
}
