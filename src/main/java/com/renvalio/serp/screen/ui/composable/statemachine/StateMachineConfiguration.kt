package com.renvalio.serp.screen.ui.composable.statemachine

import address.AddressPromptType
import address.RecentSearch as DeliveryAddress
import location.Location
import functional.types.Option2 as Option
import app.search.AppLanguage
import app.search.BuildType
import app.search.FeatureFlags
import app.search.FormattedSearchAddress
import app.search.InitialFiltersSelection
import app.search.LazyFeatureFlags
import java.time.Clock
import java.time.ZoneId

/**
 * Inputs the search state machine starts from. anonymousUserId is always required, while
 * globalUserId may be null. Time comes from the supplied clock and timeZone.
 */
public data class StateMachineConfiguration(
    val location: Location,
    val locationFromDeeplink: Boolean,
    val formattedSearchAddress: FormattedSearchAddress,
    val appLanguage: AppLanguage,
    val initialFiltersSelection: Option<InitialFiltersSelection>,
    val featureFlags: FeatureFlags,
    val lazyFeatureFlags: LazyFeatureFlags,
    val buildType: BuildType,
    val locationTooltip: Option<AddressPromptType>,
    val recentSearch: Option<DeliveryAddress>,
    val anonymousUserId: String,
    val globalUserId: String?,
    val clock: Clock,
    val timeZone: ZoneId,
)
