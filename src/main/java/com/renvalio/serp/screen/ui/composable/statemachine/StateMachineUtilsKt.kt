/*
 * Read-only accessors that let UI code query a SearchViewState without matching on its subtypes.
 * Each extension switches on the state and reads data only from the subtypes that carry it. Other
 * states fall back to an empty list, an empty string, false, zero, none or BEST_MATCH. The when
 * expressions without else cover Loading, ShowContent and ShowError. Helpers at the end convert
 * filters, sort types and banner types from state-machine models into display and API models.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import address.AddressPromptType
import filter.DisplayFilter
import filter.FilterId
import filter.FilterSelection
import com.privomex.serp.api.api.model.restaurantsearch.BannerType
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.ProximityWarningAction
import com.renvalio.serp.screen.ui.composable.toRecentSearch
import app.display.DisplayVertical
import app.display.DisplayVerticalId
import app.display.DisplayVerticalTitle
import app.display.TextContent
import app.placement.Filter
import app.placement.VerticalId
import fp.fold
import fp.map
import fp.none
import fp.orNull
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import functional.types.Option2 as Option
import search.query.SearchSort
import ui.prompts.AnimatedPlaceholderData
import app.search.PromoBanner
import app.search.ScheduledDateTime
import app.search.ToggleMode
import restaurant.sorting.SortingType
import app.display2.DisplayFilter as FilterState
import com.renvalio.app.R.string as StringIds
import app.linkify.UiText
import app.search.viewstate.SearchViewState

/**
 * Only ShowContent carries a recent search; a none value there and every other state both give
 * null.
 */
public fun SearchViewState.getSelectedRecentSearch(): RecentSearch? = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.recentSearch.orNull()?.let(::toRecentSearch)
    else -> null
}

/**
 * Chips come from applicableFilters here, while getSelectedFilterChips uses refineFilters; both go
 * through toFilterChips.
 */
public fun SearchViewState.getFilterChips(): List<DisplayFilter> = when (val smState = this) {
    is SearchViewState.ShowContent -> toFilterChips(smState.applicableFilters)
    else -> emptyList()
}

/**
 * All three states carry the toggle, so its value survives loading and errors. COLLECTION gives
 * false.
 */
public fun SearchViewState.isDelivery(): Boolean = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.deliveryCollectionToggleMode == ToggleMode.DELIVERY
    is SearchViewState.Loading -> smState.deliveryCollectionToggleMode == ToggleMode.DELIVERY
    is SearchViewState.ShowError -> smState.deliveryCollectionToggleMode == ToggleMode.DELIVERY
}

/**
 * Returns whether text search is activated in ShowContent; other states give false.
 */
public fun SearchViewState.isQuickFilterEnabled(): Boolean = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.textSearchData.textSearchActivated
    else -> false
}

/**
 * A none text-search query yields an empty string.
 */
public fun SearchViewState.getSearchQueryText(): String = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.textSearchData.textSearchQuery
        .fold("") { it.query }
    else -> ""
}

/**
 * Returns the suggestions-activated flag of ShowContent; other states give false.
 */
public fun SearchViewState.isSortingEnabled(): Boolean = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.textSearchSuggestionsData.textSearchSuggestionsActivated
    else -> false
}

/**
 * Returns the raw user input of the suggestions box, and an empty string outside ShowContent.
 */
public fun SearchViewState.getLocationLabel(): String = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.textSearchSuggestionsData.textSearchUserInput.text
    else -> ""
}


/**
 * Shows animated smart prompts for the selected vertical. It falls back to the fixed dish-search
 * hint when that vertical has no entry, when the entry is empty, or when the state is not
 * ShowContent.
 */
public fun SearchViewState.getSearchHint(): TextContent {
    val smState = this
    fun fallback() = TextContent.Fixed(UiText.fromResource(StringIds.searchview_hint_dish_search))

    return when (smState) {
        is SearchViewState.ShowContent -> {
            // Expects at least one selected vertical in ShowContent, because first() throws
            // NoSuchElementException otherwise. With several selected, the first in list order is
            // used.
            val verticalId = smState.verticals
                .filter { it.isSelected }
                .map { it.verticalId }
                .first()

            val result = smState.smartSearchPrompts[verticalId] ?: return fallback()

            when {
                result.isEmpty() -> fallback()
                else -> {
                    TextContent.Animated(
                        AnimatedPlaceholderData(
                            prompts = result.map { UiText.fromString(it) },
                            contentDescription = UiText.fromResource(StringIds.smart_search_prompts_content_description)
                        )
                    )
                }
            }
        }
        else -> fallback()
    }
}

public fun SearchViewState.getSelectedFilterChips(): List<DisplayFilter> = when (val smState = this) {
    is SearchViewState.ShowContent -> toFilterChips(smState.refineFilters)
    else -> emptyList()
}

/**
 * Counts selected partners only in ShowContent; loading and error states report 0.
 */
public fun SearchViewState.getItemCount(): Int = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.selectedPartners.size
    else -> 0
}

public fun SearchViewState.getScheduleLabel(): UiText = when (val smState = this) {
    is SearchViewState.Loading -> smState.selectedScheduledDateTime.toScheduleLabel()
    is SearchViewState.ShowContent -> smState.selectedScheduledDateTime.toScheduleLabel()
    is SearchViewState.ShowError -> smState.selectedScheduledDateTime.toScheduleLabel()
}

/**
 * A chosen schedule is shown as its raw ISO string. With none, the generic location-widget title
 * resource is shown.
 */
private fun Option<ScheduledDateTime>.toScheduleLabel(): UiText =
    this.orNull()?.let { UiText.of(it.scheduledDateTimeIso) }
        ?: UiText.fromResource(StringIds.selected_date_on_location_widget_title)

public fun SearchViewState.getAddressText(): String = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.formattedSearchAddress.value
    is SearchViewState.Loading -> smState.formattedSearchAddress.value
    is SearchViewState.ShowError -> smState.formattedSearchAddress.value
}

public fun SearchViewState.isProximityWarningShown(): Boolean = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.isSearchResultsInfoDialogActivated
    else -> false
}

/**
 * Inverse of toProximityTooltips in the configuration file: each prompt type maps to the action of
 * the same name, and a none tooltip stays none.
 */
public fun SearchViewState.getProximityWarnings(): Option<ProximityWarningAction> = when (val smState = this) {
        is SearchViewState.ShowContent ->
            smState.locationTooltip.map {
                when (it) {
                    AddressPromptType.PROXIMITY_WARNING -> ProximityWarningAction.PROXIMITY_WARNING
                    AddressPromptType.NEARBY_ADDRESS_CANDIDATE -> ProximityWarningAction.NEARBY_ADDRESS_CANDIDATE
                    AddressPromptType.AUTO_SWITCH_WITH_UNDO -> ProximityWarningAction.AUTO_SWITCH_WITH_UNDO
                }
            }

        else -> none()
    }

/**
 * Non-content states report BEST_MATCH.
 */
public fun SearchViewState.getSortingType(): SearchSort = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.sortingType.toSortingType()
    else -> SearchSort.BEST_MATCH
}

public fun SearchViewState.getSelectedCuisines(): Option<VerticalId> = when (val smState = this) {
    is SearchViewState.ShowContent -> smState.verticalThatWasSelected
    else -> none()
}

/**
 * Copies each vertical into a display model. An absent hero image becomes null, and the auction
 * partners and web view containers are copied into immutable collections.
 */
public fun SearchViewState.getRestaurantItems(): List<DisplayVertical> = when (val smState = this) {
        is SearchViewState.ShowContent ->
            smState.verticals.map { restaurant ->
                DisplayVertical(
                    verticalId = DisplayVerticalId(restaurant.verticalId.value),
                    verticalTitle = DisplayVerticalTitle(restaurant.verticalTitle.value),
                    selected = restaurant.isSelected,
                    isBrandLanding = restaurant.isBrandLanding,
                    isHidden = restaurant.isHidden,
                    heroImageUrl = restaurant.heroImageUrl.orNull(),
                    auctionPartners = restaurant.auctionPartners.toImmutableMap(),
                    webViewContainers = restaurant.webViewContainer.toImmutableList()
                )
            }

        else -> emptyList()
    }

/**
 * A selected filter carries no count. An unselected one keeps its filterCount, or null when that
 * count is none.
 */
public fun toFilterChips(filters: List<FilterState>): List<DisplayFilter> =
    filters.map {
        DisplayFilter(
            id = FilterId(it.id.value),
            displayName = it.title.value,
            imageName = it.imageName.value,
            isSelected = when (val s = it.selection) {
                is Filter.FilterSelection.SelectedFilter -> FilterSelection.Selected
                is Filter.FilterSelection.UnselectedFilter -> FilterSelection.Unselected(s.filterCount.orNull())
            }
        )
    }

private fun SortingType.toSortingType(): SearchSort = when (this) {
    SortingType.BEST_MATCH -> SearchSort.BEST_MATCH
    SortingType.NEAREST -> SearchSort.NEAREST
    SortingType.RATING -> SearchSort.RATING
    SortingType.MIN_ORDER -> SearchSort.MIN_ORDER
    SortingType.DELIVERY_FEE -> SearchSort.DELIVERY_FEE
}

/**
 * The three slim types map by name; any other banner type becomes UNKNOWN.
 */
public fun toBannerType(bannerType: PromoBanner.BannerType): BannerType = when (bannerType) {
    PromoBanner.BannerType.BANNER_SLIM_CTA -> BannerType.SLIM_CTA
    PromoBanner.BannerType.BANNER_SLIM_INFO -> BannerType.SLIM_INFO
    PromoBanner.BannerType.BANNER_SLIM_BOLD -> BannerType.SLIM_BOLD
    else -> BannerType.UNKNOWN
}
