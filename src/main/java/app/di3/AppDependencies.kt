/*
 * Exposes the search screen's dependencies as read-only properties, each backed by its own Kotlin
 * lazy delegate that, on first read, casts the captured context to AppCompatActivity, asks
 * EntryPointAccessor.getFromActivity for the SearchComponent entry point and returns one member of
 * it. No component reference is shared between properties: reading twenty different properties
 * makes twenty getFromActivity calls, while rereading one property returns the value its delegate
 * already cached. Nothing runs at construction, so an instance can be created before any
 * dependency is needed, and a failing lookup surfaces only at the first read of the property that
 * triggers it. SearchComponent has no import, so it resolves from this package.
 */
package app.di3

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Stable
import com.braze.Braze
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import experiment.braze.BrazeAppLoadIamTriggerFeature
import com.renvalio.experiment.fullstack.DroneDeliveryPartnerV2Feature
import com.renvalio.experiment.fullstack.ScheduledHeaderImagesFeature
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.imageprovider.ImageUrlProvider
import com.renvalio.kirk.Kirk
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import app.config2.CountryCode
import app.plus.country.CountryFeatureFlags
import currency.CurrencyFormatter
import app.data.DistanceFormatter
import app.di.entrypoint.EntryPointAccessor
import exclusion.ExclusionChecker
import app.serp.features.UnderstandingFeesFeature
import app.serp.features.FontScalingFeature
import analytics.braze.AppLoadIamTracker
import app.serp.features.SerpInterruptersFeature
import java.time.Clock
import java.time.ZoneId
import app.core.LanguageRepository
import app.serp.features.SerpLinkingPreferExistingLocationFeature
import app.nav.core.Navigator
import app.serp.features.SerpOpeningPreorderCopyFeature
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import lorretix.RestaurantTrackerReporter
import app.serp.features.SerpSearchResultsInfoDialogFeature
import datetime.picker.ManageScheduledDateTimeUseCase
import app.serp.features.ApplyRefineFiltersFeature
import com.renvalio.experiment.fullstack.CashbackFeature
import app.logging3.CrashLogger
import app.serp.features.ExploreAllFeature
import app.serp.features.HideDishPriceFeature
import app.serp.features.ItemLevelCarouselFeature
import app.serp.features.BriroTixPartnerOffersCarouselFeature
import app.serp.features.LandingVerticalFeature
import app.location.config.LocationUseDisplayLinesFeature
import app.serp.features.MultiCardBannersFeature
import app.serp.features.MultiCardTmpHeaderFeature
import app.serp.features.NavigateToPartnerFeature
import app.serp.features.PromotedLimitZeroFeature
import app.recentsearch.manager.RecentSearchManager
import app.serp.features.SerpAutoRefreshThresholdFeature
import app.serp.features.SerpSmartSearchPromptFeature
import app.serp.features.SerpSnowplowFeature
import app.serp.features.SponsoredTagFeature
import app.serp.spotlight.SpotlightBannerLogger
import app.serp.features.StickySearchBarFeature
import app.serp.features.TallAndWideBannerFeature
import app.webview.TemplateLoader
import app.toprank.domain.TrackSponsoredPartnerClickUseCase
import app.auth6.SessionProvider
import app.serp.features.SerpShowTestRestaurantsPassphraseFeature
import app.timing.TimerBroadcaster
import app.toprank.UnifiedTopRankFeature

/**
 * Dependency container that resolves each dependency lazily from the [SearchComponent]
 * entry point of the host activity via [EntryPointAccessor].
 *
 * ## Usage
 *
 * ```kotlin
 * val appDependencies = AppDependencies(context)
 * val featureFlagResolver = appDependencies.featureFlagResolver
 * ```
 *
 * @param context The host context; it must be an [AppCompatActivity].
 */
@Stable
class AppDependencies(
    context: Context,
) {
    val navigator: Navigator by
        lazy {
            // The cast runs inside the lambda, not in the constructor. Passing a plain Context or
            // an application context therefore builds the object without error, and a
            // ClassCastException is thrown only at the first read of this or any other property.
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .navigator
        }

    /**
     * Kotlin's default lazy is synchronized. When two threads read this property for the first
     * time at once, the lookup runs a single time, and the second thread waits on the delegate's
     * lock instead of making its own getFromActivity call.
     */
    val featureFlagResolver: FeatureFlagResolver by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .featureFlagResolver
        }

    /**
     * If getFromActivity or the cast throws, the delegate stays uninitialized and no failure is
     * cached. The next read of this property repeats the whole lookup.
     */
    val jetBuildConfig: JetBuildConfig by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .jetBuildConfig
        }

    val imageUrlProvider: ImageUrlProvider by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .imageUrlProvider
        }

    /**
     * Reading this property does not resolve navigator, featureFlagResolver or any other sibling.
     * Each delegate is independent, so the order in which callers first touch properties changes
     * only when lookups happen, not what they return.
     */
    val getLatestRecentSearchUseCase: GetLatestRecentSearchUseCase by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .getLatestRecentSearchUseCase
        }

    /**
     * Feature objects are fetched once per AppDependencies instance. After the first read, the
     * same object reference is returned every time, and any flag evaluation happens through that
     * object when callers query it.
     */
    val serpLinkingPreferExistingLocationFeature: SerpLinkingPreferExistingLocationFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpLinkingPreferExistingLocationFeature
        }

    val serpAutoRefreshThresholdFeature: SerpAutoRefreshThresholdFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpAutoRefreshThresholdFeature
        }

    val serpSelectQuadaRaFeature: SerpSelectQuadaRaFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpSelectQuadaRaFeature
        }

    val serpShowTestRestaurantsPassphraseFeature: SerpShowTestRestaurantsPassphraseFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpShowTestRestaurantsPassphraseFeature
        }

    val distanceFormatter: DistanceFormatter by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .distanceFormatter
        }

    /**
     * Once resolved, this instance keeps returning the same CountryCode object. Only a new
     * AppDependencies instance makes a fresh lookup.
     */
    val countryCode: CountryCode by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .countryCode
        }

    val appComponentConfig: AppComponentConfig by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .appComponentConfig
        }

    val cashbackFeature: CashbackFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .cashbackFeature
        }

    /**
     * Same pattern as above. A missing or renamed unifiedTopRankFeature member on SearchComponent
     * breaks compilation here, not at runtime.
     */
    val unifiedTopRankFeature: UnifiedTopRankFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .unifiedTopRankFeature
        }
    val brandedExperienceFeature: BrandedExperienceFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .brandedExperienceFeature
        }
    val exclusionChecker: ExclusionChecker by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .exclusionChecker
        }
    val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .locationUseDisplayLinesFeature
        }
    val multiCardBannersFeature: MultiCardBannersFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .multiCardBannersFeature
        }
    val multiCardTmpHeaderFeature: MultiCardTmpHeaderFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .multiCardTmpHeaderFeature
        }
    val droneDeliveryPartnerV2Feature: DroneDeliveryPartnerV2Feature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .droneDeliveryPartnerV2Feature
        }

    val trackSponsoredPartnerClickUseCase: TrackSponsoredPartnerClickUseCase by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .trackSponsoredPartnerClickUseCase
        }
    val sponsoredTagFeature: SponsoredTagFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .sponsoredTagFeature
        }
    /**
     * The crash logger is reached through the same lookup as everything else. If getFromActivity
     * fails while reading this property, the exception goes straight to the caller and cannot be
     * reported through this logger.
     */
    val crashLogger: CrashLogger by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .crashLogger
        }
    val stickySearchBarFeature: StickySearchBarFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .stickySearchBarFeature
        }
    val serpSnowplowFeature: SerpSnowplowFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpSnowplowFeature
        }
    /**
     * The three search services below are resolved by separate delegates. A screen that only runs
     * restaurant search never triggers the dish or suggestion lookups.
     */
    val restaurantSearchService: RestaurantSearchService by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .restaurantSearchService
        }
    val dishSearchService: DishSearchService by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .dishSearchService
        }
    val dishSearchSuggestionsService: DishSearchSuggestionsService by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .dishSearchSuggestionsService
        }
    /**
     * The Braze instance comes from the component like every other property here, with no call on
     * the Braze class in this code.
     */
    val braze: Braze by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .braze
        }

    val sessionProvider: SessionProvider by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .sessionProvider
        }
    /**
     * The formatter returned on the first read is the one every later read gets. This class never
     * replaces it, and distanceFormatter above follows the same rule.
     */
    val currencyFormatter: CurrencyFormatter by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .currencyFormatter
        }
    /**
     * Which preferences store this is depends entirely on the component's binding. The context in
     * this class is used only for the entry-point lookup and never opens preferences itself.
     */
    val sharedPreferences: SharedPreferences by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .sharedPreferences
        }
    /**
     * This tracker and brazeAppLoadIamTriggerFeature further down are separate delegates, so
     * reading one does not resolve the other. Code that uses both pays for two lookups.
     */
    val appLoadIamTracker: AppLoadIamTracker by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .appLoadIamTracker
        }
    val serpSearchResultsInfoDialogFeature: SerpSearchResultsInfoDialogFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpSearchResultsInfoDialogFeature
        }
    val jetEventTracker: JetEventTracker by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .jetEventTracker
        }
    val kirk: Kirk by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .kirk
        }
    val countryFeatureFlags: CountryFeatureFlags by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .countryFeatureFlags
        }

    /**
     * Scheduled date and time handling is delegated to the use case returned here. This class adds
     * no state of its own around it, and clock and zoneId further down are resolved independently
     * of it.
     */
    val manageScheduledDateTimeUseCase: ManageScheduledDateTimeUseCase by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .manageScheduledDateTimeUseCase
        }
    val timerBroadcaster: TimerBroadcaster by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .timerBroadcaster
        }
    val restaurantTrackerReporter: RestaurantTrackerReporter by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .restaurantTrackerReporter
        }
    /**
     * Resolved separately from getLatestRecentSearchUseCase near the top. This class does not link
     * the two objects, and each is exactly what the component returns for its own member.
     */
    val recentSearchManager: RecentSearchManager by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .recentSearchManager
        }
    val briroTixPartnerOffersCarouselFeature: BriroTixPartnerOffersCarouselFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .briroTixPartnerOffersCarouselFeature
        }
    val languageRepository: LanguageRepository by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .languageRepository
        }
    val spotlightBannerLogger: SpotlightBannerLogger by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .spotlightBannerLogger
        }
    val promotedLimitZeroFeature: PromotedLimitZeroFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .promotedLimitZeroFeature
        }
    val applyRefineFiltersFeature: ApplyRefineFiltersFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .applyRefineFiltersFeature
        }
    /**
     * Feature properties from here down follow the same cached, per-property lookup. None of them
     * is read when the instance is created, so unused features cost nothing.
     */
    val exploreAllFeature: ExploreAllFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .exploreAllFeature
        }
    val serpSmartSearchPromptFeature: SerpSmartSearchPromptFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .serpSmartSearchPromptFeature
        }
    val understandingFeesFeature: UnderstandingFeesFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .understandingFeesFeature
        }
    val scheduledHeaderImagesFeature: ScheduledHeaderImagesFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .scheduledHeaderImagesFeature
        }
    val landingVerticalFeature: LandingVerticalFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .landingVerticalFeature
        }

    val brazeAppLoadIamTriggerFeature: BrazeAppLoadIamTriggerFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .brazeAppLoadIamTriggerFeature
        }

    val tallAndWideBannerFeature: TallAndWideBannerFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .tallAndWideBannerFeature
        }

    /**
     * Time-dependent code that reads this Clock gets whatever clock the component binds, not
     * java.time's system default. A fixed Clock binding therefore makes time reads repeatable.
     */
    val clock: Clock by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .clock
        }

    /**
     * This delegate is separate from clock above. Code that combines a Clock with this ZoneId
     * triggers two getFromActivity calls on first use, one per property.
     */
    val zoneId: ZoneId by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .zoneId
        }

    val itemLevelCarouselFeature: ItemLevelCarouselFeature by
        lazy {
            EntryPointAccessor
                .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
                .itemLevelCarouselFeature
        }

    /**
     * From here on the delegate is written with lazy on the declaration line. This is only a
     * formatting difference: the cast, the lookup and the caching are the same as above.
     */
    val hideDishPriceFeature: HideDishPriceFeature by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .hideDishPriceFeature
    }

    /**
     * The template loader is resolved on demand like the rest. If it is never read,
     * getFromActivity is never called for it.
     */
    val templateLoader: TemplateLoader by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .templateLoader
    }

    val navigateToPartnerFeature: NavigateToPartnerFeature by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .navigateToPartnerFeature
    }

    /**
     * The property is named serpInterruptersFeature, but it reads the component member
     * serpInterrupter. Renaming either side must keep this mapping, and that member must have type
     * SerpInterruptersFeature for the assignment to compile.
     */
    val serpInterruptersFeature: SerpInterruptersFeature by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .serpInterrupter
    }
    /**
     * Same lookup as every sibling. The first read on a host that is not an AppCompatActivity
     * throws here just as it would for any other property.
     */
    val fontScalingFeature: FontScalingFeature by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .fontScalingFeature
    }
    /**
     * Adding a property to this class means adding a member of the same name and type to
     * SearchComponent, or compilation fails. The member-name mapping for serpInterruptersFeature
     * above is the only place where the names differ.
     */
    val serpOpeningPreorderCopyFeature: SerpOpeningPreorderCopyFeature by lazy {
        EntryPointAccessor
            .getFromActivity(context as AppCompatActivity, SearchComponent::class.java)
            .serpOpeningPreorderCopyFeature
    }
}
