/*
 * Turns a server-side tree of search-result layouts into the flat, ordered list of display items
 * the page renders. buildLayout reduces the selected partners and carousels to id sets and hands
 * them to assembleLayout. assembleLayout walks the top-level layouts in order and sends each one
 * by type to a builder that returns zero or more items. Every builder reads the same text-search
 * and filter/sort state to decide whether its section is hidden, and unknown layout types are
 * reported through logError rather than thrown. Builders append DisplayEmpty separators after
 * their sections, and assembleLayout prunes some of those separators at the end.
 */
package com.privomex.serp.api.display

import app.display2.CarouselId as DisplayCarouselId
import app.display2.DisplayActionHeader
import app.display2.DisplayBanners
import app.display2.DisplayCarousels
import app.display2.DisplayEmpty
import app.display2.DisplayInfoSection
import app.display2.DisplayItem
import app.display2.DisplayLayout
import app.display2.DisplayTitle
import app.display2.DisplayWebView
import app.impression.ErrorDetails
import app.impression.ErrorReporter
import app.impression.ErrorType
import app.placement.CarouselId
import app.placement.CarouselSection
import app.placement.CarouselTitle
import app.placement.Filter
import app.placement.Layout
import app.placement.PartnerId2 as PartnerId
import app.placement.Restaurant2 as Restaurant
import app.placement.VerticalId
import app.placement.isSponsoredBanner
import app.search.PromoBanner
import app.search.TextSearchData
import com.privomex.serp.api.api.model.restaurantsearch.LayoutType
import com.privomex.serp.api.filtering.isDefaultVerticalFilter as isVerticalFilterOfTypeA
import com.privomex.serp.api.filtering.isCompactVerticalFilter as isVerticalFilterOfTypeB
import com.privomex.serp.api.filtering.isHighlightedVerticalFilter as isVerticalFilterOfTypeC
import fp.fold
import fp.orNull
import restaurant.sorting.SortingData
import restaurant.sorting.SortingType

/**
 * toSet keeps the first-occurrence order and drops duplicates. That order matters, because list
 * sections later sort their partners by their index in this set.
 */
fun buildLayout(
    verticalId: VerticalId,
    selectedPartners: List<Restaurant>,
    selectedCarousels: List<CarouselSection>,
    selectedFilters: List<Filter>,
    textSearchData: TextSearchData,
    sortingData: SortingData,
    contents: List<Layout>,
    logError: (ErrorDetails) -> Unit,
    infoSectionTitle: String,
    shouldHideInfoSectionOnFilteredState: Boolean,
): List<DisplayItem> =
    assembleLayout(
        verticalId = verticalId,
        selectedPartnersIds = selectedPartners.map { it.restaurantId }.toSet(),
        selectedCarouselsIds = selectedCarousels.map { it.id }.toSet(),
        selectedFilters = selectedFilters,
        textSearchData = textSearchData,
        sortingData = sortingData,
        contents = contents,
        logError = logError,
        infoSectionTitle = infoSectionTitle,
        shouldHideInfoSectionOnFilteredState = shouldHideInfoSectionOnFilteredState,
    )

/**
 * Items are emitted in the order of contents, with the optional info section first. Separators are
 * then pruned where they are not shown.
 */
fun assembleLayout(
    verticalId: VerticalId,
    selectedPartnersIds: Set<PartnerId>,
    selectedCarouselsIds: Set<CarouselId>,
    selectedFilters: List<Filter>,
    textSearchData: TextSearchData,
    sortingData: SortingData,
    contents: List<Layout>,
    logError: (ErrorDetails) -> Unit,
    infoSectionTitle: String,
    shouldHideInfoSectionOnFilteredState: Boolean,
): List<DisplayItem> {
    // Computed once over all contents and passed to every list section, so the header of the first
    // list shows the total across all lists, not only its own rows.
    val selectedPartnerCount = countSelectedPartners(selectedPartnersIds, contents)

    // Text Search / Filtering / Sorting
    val isTextSearchActive = textSearchData.textSearchActivated
    // A non-default sorting counts as a filtered state even when no filters are selected.
    val shouldFilterOrSort = selectedFilters.isNotEmpty() || sortingData.sortingType != SortingType.default

    // The info section is hidden only when both the flag and the filtered state hold. For example,
    // with the flag true, no filters and default sorting, the section is still shown.
    val infoSection =
        buildInfoSection(
            shouldHideInfoSectionOnFilteredState = shouldHideInfoSectionOnFilteredState && shouldFilterOrSort,
            textSearchActivated = isTextSearchActive,
            infoSectionTitle = infoSectionTitle,
        )
    // Cleared after the first LIST layout is processed, even if that list matched no partners.
    // Only that first list gets the action header with counts and filters.
    var isFirstList = true
    val itemsToAdd =
        contents.flatMap { layout: Layout ->
            val itemSection: List<DisplayItem> =
                when (layout.type) {
                    LayoutType.LIST -> {
                        val result =
                            buildListSections(
                                isFirstList = isFirstList,
                                numberOfItems = selectedPartnerCount,
                                verticalId = verticalId,
                                selectedPartnersIds = selectedPartnersIds,
                                selectedFilters = selectedFilters,
                                textSearchData = textSearchData,
                                layout = layout,
                                logError = logError,
                            )
                        isFirstList = false
                        result
                    }

                    LayoutType.ENRICHED_LIST ->
                        buildEnrichedList(
                            filtersAndSortingApplied = shouldFilterOrSort,
                            textSearchActivated = isTextSearchActive,
                            sortingType = sortingData.sortingType,
                            selectedPartnersIds = selectedPartnersIds,
                            selectedCarouselsIds = selectedCarouselsIds,
                            layout = layout,
                            logError = logError,
                        )

                    LayoutType.CAROUSEL -> {
                        // Carousels are supported only with the BANNER subtype. Any other or
                        // absent subtype is logged as unsupported.
                        if (layout.subType.orNull() == LayoutType.BANNER) {
                            buildBannerCarousel(
                                filtersAndSortingApplied = shouldFilterOrSort,
                                textSearchActivated = isTextSearchActive,
                                layout = layout,
                                logError = logError,
                            )
                        } else {
                            logUnsupportedLayout(verticalId, layout.type, logError)
                            emptyList()
                        }
                    }

                    LayoutType.WEBVIEW ->
                        buildWebView(
                            filtersAndSortingApplied = shouldFilterOrSort,
                            textSearchActivated = isTextSearchActive,
                            layoutId = layout.id,
                        )

                    LayoutType.RESTAURANT ->
                        if (layout.focusedProperties?.contains("itemLevelCarousel") == true) {
                            buildItemLevelCarousel(
                                textSearchActivated = isTextSearchActive,
                                selectedCarouselsIds = selectedCarouselsIds,
                                layout = layout,
                            )
                        } else {
                            logUnsupportedLayout(verticalId, layout.type, logError)
                            emptyList()
                        }

                    else -> {
                        logUnsupportedLayout(verticalId, layout.type, logError)
                        emptyList()
                    }
                }
            itemSection
        }

    val displayItems = infoSection + itemsToAdd
    // A trailing separator is not shown
    val cleanDisplayItems = if (displayItems.lastOrNull() is DisplayEmpty) displayItems.dropLast(1) else displayItems

    // Define a new list of filtered items
    return cleanDisplayItems
        .mapIndexedNotNull { index, item ->
            val nextItem = cleanDisplayItems.getOrNull(index + 1)
            // A separator directly before a banner or web view is dropped. For example, [title,
            // row, DisplayEmpty, DisplayBanners] becomes [title, row, DisplayBanners]. The
            // neighbour is read from cleanDisplayItems, so the result does not affect the next
            // check.
            if (item is DisplayEmpty && (nextItem is DisplayBanners || nextItem is DisplayWebView)) {
                return@mapIndexedNotNull null
            }
            item
        }
}

/**
 * Keeps only the restaurant children that are in the selected set and orders them by their
 * position in that set. For example, selected {B, A} and children [A, B, C] give [B, A], and C is
 * dropped.
 */
private fun buildListSections(
    isFirstList: Boolean,
    numberOfItems: Int,
    verticalId: VerticalId,
    selectedPartnersIds: Set<PartnerId>,
    selectedFilters: List<Filter>,
    textSearchData: TextSearchData,
    layout: Layout,
    logError: (ErrorDetails) -> Unit,
): List<DisplayItem> {
    // Keyed by the raw id value so it can be looked up with DisplayLayout.id, which also holds the
    // raw value.
    val selectedPartnersWithIndex1 = selectedPartnersIds.withIndex().associate { it.value.value to it.index }

    val listLayouts =
        layout.contents.flatMap { childLayout: Layout ->
            when (childLayout.type) {
                LayoutType.RESTAURANT -> {
                    when (selectedPartnersIds.contains(PartnerId(childLayout.id.value))) {
                        true -> listOf(DisplayLayout(id = childLayout.id.value))
                        false -> emptyList()
                    }
                }

                else -> {
                    // Non-restaurant children are logged and skipped, so a list with mixed
                    // children still renders its restaurants.
                    logUnsupportedSubLayout(layout.type, childLayout.type, logError)
                    emptyList()
                }
            }
        }

    // Every kept row passed the contains check above, so its key is always found. sortedBy is
    // stable, so it has no ties to break.
    val sorted = listLayouts.sortedBy { selectedPartnersWithIndex1[it.id] }

    // A layout without a title produces no header at all.
    val header: List<DisplayItem> =
        layout.title.fold(
            emptyList(),
            { title ->
                buildFilteredListCard(
                    isFirstList = isFirstList,
                    numberOfItems = numberOfItems,
                    selectedFilters = selectedFilters,
                    verticalId = verticalId,
                    textSearchData = textSearchData,
                    title = title,
                )
            },
        )

    // When nothing matched, the first list still returns its header, showing a count of zero and
    // the active filters. Any later empty list disappears entirely.
    return if (sorted.isNotEmpty()) {
        header + sorted + DisplayEmpty
    } else {
        if (isFirstList) header else emptyList()
    }
}

/**
 * Shown only in the unfiltered state, with no text search, and only when the layout id is one of
 * the selected carousels.
 */
private fun buildEnrichedList(
    filtersAndSortingApplied: Boolean,
    textSearchActivated: Boolean,
    sortingType: SortingType,
    selectedPartnersIds: Set<PartnerId>,
    selectedCarouselsIds: Set<CarouselId>,
    layout: Layout,
    logError: (ErrorDetails) -> Unit,
): List<DisplayItem> {
    if (
        textSearchActivated ||
        filtersAndSortingApplied ||
        layout.id !in selectedCarouselsIds
    ) {
        return emptyList()
    }
    val selectedPartnersWithIndex2 = selectedPartnersIds.withIndex().associate { it.value.value to it.index }

    val catalogueLayouts =
        layout.contents.mapNotNull { childLayout: Layout ->
            when (childLayout.type) {
                LayoutType.RESTAURANT -> {
                    when (selectedPartnersIds.contains(PartnerId(childLayout.id.value))) {
                        true -> DisplayLayout(id = childLayout.id.value)
                        false -> null
                    }
                }

                else -> {
                    logUnsupportedSubLayout(layout.type, childLayout.type, logError)
                    null
                }
            }
        }

    val selectedCatalogueLayouts =
        when (sortingType == SortingType.default) {
            true -> catalogueLayouts
            false -> catalogueLayouts.sortedBy { selectedPartnersWithIndex2[it.id] }
        }
    val carousel =
        DisplayCarousels(
            carouselId = DisplayCarouselId(value = layout.id.value),
            layouts = selectedCatalogueLayouts,
        )
    // The separator is appended only alongside a non-empty carousel, so a carousel with no
    // matching partners leaves no gap.
    return if (carousel.layouts.isNotEmpty()) {
        listOf(carousel, DisplayEmpty)
    } else {
        emptyList()
    }
}

/**
 * Later lists get a plain title. The first list gets an action header carrying the partner count,
 * the text search and three groups of selected filters for this vertical. Each group keeps only
 * the filters whose selection passes isSponsoredBanner.
 */
private fun buildFilteredListCard(
    isFirstList: Boolean,
    numberOfItems: Int,
    selectedFilters: List<Filter>,
    textSearchData: TextSearchData,
    verticalId: VerticalId,
    title: CarouselTitle,
): List<DisplayItem> {
    if (!isFirstList) {
        return listOf(
            DisplayTitle(
                title = title.value,
            ),
        )
    }
    val str = title.value
    val selectedFiltersA =
        selectedFilters
            .filter { isVerticalFilterOfTypeA(it, verticalId) }
            .filter { it.selection.isSponsoredBanner() }
            .map { filter -> toDisplayFilter(filter) }
    val selectedFiltersC =
        selectedFilters
            .filter { isVerticalFilterOfTypeC(it, verticalId) }
            .filter { it.selection.isSponsoredBanner() }
            .map { filter -> toDisplayFilter(filter) }
    val selectedFiltersB =
        selectedFilters
            .filter { isVerticalFilterOfTypeB(it, verticalId) }
            .filter { it.selection.isSponsoredBanner() }
            .map { filter -> toDisplayFilter(filter) }
    val textSearch = toTextSearch(textSearchData)
    // The filter groups are passed positionally in the order A, C, B, so they must match the
    // DisplayActionHeader constructor order.
    return listOf(
        DisplayActionHeader(str, numberOfItems, selectedFiltersA, selectedFiltersC, selectedFiltersB, textSearch),
    )
}

/**
 * The layout id itself is used as the web view url. The view is hidden during text search or a
 * filtered state.
 */
private fun buildWebView(
    filtersAndSortingApplied: Boolean,
    textSearchActivated: Boolean,
    layoutId: CarouselId,
): List<DisplayWebView> =
    if (textSearchActivated || filtersAndSortingApplied) {
        emptyList()
    } else {
        listOf(
            DisplayWebView(
                url = layoutId,
            ),
        )
    }

/**
 * Text search hides every banner carousel. A filtered state hides all of them except the one whose
 * id is serp_multi_banner. Children that are not banners are logged and skipped.
 */
private fun buildBannerCarousel(
    filtersAndSortingApplied: Boolean,
    textSearchActivated: Boolean,
    layout: Layout,
    logError: (ErrorDetails) -> Unit,
): List<DisplayItem> {
    if (textSearchActivated) return emptyList()

    val carousel =
        DisplayBanners(
            bannerId = PromoBanner.Id(value = layout.id.value),
            layouts =
                layout.contents.mapNotNull { childLayout: Layout ->
                    when (childLayout.type) {
                        LayoutType.BANNER -> DisplayLayout(id = childLayout.id.value)
                        else -> {
                            logUnsupportedSubLayout(layout.type, childLayout.type, logError)
                            null
                        }
                    }
                },
        )
    return when {
        // For example, with filters applied, a carousel with id serp_multi_banner and two banners
        // is still returned, while any other id returns empty even if it has banners.
        filtersAndSortingApplied && carousel.bannerId.value != "serp_multi_banner" -> {
            emptyList()
        }

        // Unlike list and enriched sections, no separator is appended here. assembleLayout also
        // removes the separator that precedes a banner.
        carousel.layouts.isNotEmpty() -> {
            listOf(carousel)
        }

        else -> {
            emptyList()
        }
    }
}

private fun buildInfoSection(
    shouldHideInfoSectionOnFilteredState: Boolean,
    textSearchActivated: Boolean,
    infoSectionTitle: String,
): List<DisplayInfoSection> {
    // The checks run in order and each hides the section. isBlank also treats an empty or
    // whitespace-only title as absent.
    if (textSearchActivated) return emptyList()
    if (infoSectionTitle.isBlank()) return emptyList()
    if (shouldHideInfoSectionOnFilteredState) return emptyList()
    return listOf(DisplayInfoSection(infoSectionTitle))
}

private fun logUnsupportedLayout(
    verticalId: VerticalId,
    type: LayoutType,
    logError: (ErrorDetails) -> Unit,
) {
    // Reports through ErrorReporter with ErrorType.OTHER. The message names the layout type and
    // the vertical it appeared in.
    ErrorReporter.report(
        logError,
        ErrorDetails(
            message = "Unsupported layout:${type.name} in ${verticalId.value}",
            type = ErrorType.OTHER,
        ),
    )
}

private fun logUnsupportedSubLayout(
    type: LayoutType,
    subType: LayoutType,
    logError: (ErrorDetails) -> Unit,
) {
    // Same as logUnsupportedLayout, but the message names the child type and its parent layout
    // type instead of the vertical.
    ErrorReporter.report(
        logError,
        ErrorDetails(
            message = "Unsupported layout:${subType.name} in ${type.name}",
            type = ErrorType.OTHER,
        ),
    )
}

/**
 * The carousel id is derived from the layout id by VerticalsLayoutMapper.carouselKey. It is
 * matched against the raw values of the selected carousel ids, and the derived key, not the layout
 * id, becomes the display carousel id.
 */
private fun buildItemLevelCarousel(
    textSearchActivated: Boolean,
    selectedCarouselsIds: Set<CarouselId>,
    layout: Layout,
): List<DisplayItem> {
    val carouselKey = app.banner.mapping.VerticalsLayoutMapper.carouselKey(layout.id.value)
    val carouselIds = selectedCarouselsIds.map { it.value }
    if (textSearchActivated || carouselKey !in carouselIds) return emptyList()

    val carousel =
        DisplayCarousels(
            carouselId = DisplayCarouselId(value = carouselKey),
            layouts =
                layout.contents.mapNotNull { childLayout: Layout ->
                    when (childLayout.type) {
                        // Only catalogue items are kept. Other child types are skipped silently,
                        // without the logging the other builders do.
                        LayoutType.CATALOGUE_ITEM -> DisplayLayout(id = childLayout.id.value)
                        else -> null
                    }
                },
        )
    // Like the enriched list, a non-empty carousel is followed by a separator, and an empty one
    // contributes nothing.
    return if (carousel.layouts.isNotEmpty()) {
        listOf(carousel, DisplayEmpty)
    } else {
        emptyList()
    }
}

/**
 * Counts each nested restaurant layout whose id is selected. A partner that appears in two lists
 * is counted twice.
 */
private fun countSelectedPartners(
    selectedPartnersIds: Set<PartnerId>,
    contents: List<Layout>,
): Int =
    flattenRestaurants(contents)
        .count { layout -> selectedPartnersIds.contains(PartnerId(layout.id.value)) }

// Collects the restaurant layouts nested inside list layouts; count is the current list depth
private fun flattenRestaurants(
    layouts: List<Layout>,
    count: Int = 0,
): List<Layout> =
    layouts.flatMap { layout ->
        when (layout.type) {
            // Only LIST layouts are descended into, so restaurants inside enriched lists or
            // carousels are never counted.
            LayoutType.LIST -> flattenRestaurants(layout.contents, count.inc())
            // Restaurants at depth zero are excluded. For example, [R0, LIST[R1, LIST[R2]]] yields
            // [R1, R2].
            LayoutType.RESTAURANT -> if (count > 0) listOf(layout) else emptyList()
            else -> emptyList()
        }
    }
