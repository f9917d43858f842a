/*
 * Turns domain Filter lists into DisplayFilter lists for a filter carousel, a promoted row and a
 * list of labels. Carousels take only DefaultKind filters and the promoted row takes only
 * CompactKind filters. Every entry is built by toDisplayFilter, which copies id, title, imageName
 * and selection unchanged.
 */
package com.privomex.serp.api.display

import app.display2.DisplayFilter
import app.filter.FilterKey
import app.placement.Filter
import app.placement.Filter.FilterKind.CompactKind
import app.placement.Filter.FilterKind.DefaultKind
import app.placement.FilterId
import app.placement.FilterTitle
import com.privomex.serp.api.filtering.getActiveCompactFilters as getActiveTypeB3Filters

// The first maxNumberOfCarouselFilters filters keep their order, the remaining ones are sorted by title
fun carouselFilters(domainFilters: List<Filter>, maxNumberOfCarouselFilters: Int = 8): List<DisplayFilter> {
    val visibleFilters = visibleFilters(domainFilters)

    // With 10 visible filters and a max of 8, the first 8 stay in input order and the last 2
    // follow, sorted by title.
    val filtersInCarousel = visibleFilters.take(maxNumberOfCarouselFilters)
    // The size guard keeps subList from getting a start index past the end; with 5 visible and a
    // max of 8, take returns all 5 and nothing is appended.
    val filtersSortedAlphabetically =
        if (visibleFilters.size > maxNumberOfCarouselFilters)
            visibleFilters.subList(
                maxNumberOfCarouselFilters,
                visibleFilters.size
            ).sortedBy { it.title.value }
        else emptyList()

    return filtersInCarousel + filtersSortedAlphabetically
}

// Carousel filters followed by the selected filters that are not among them
fun carouselFiltersWithSelected(
    domainFilters: List<Filter>,
    verticalApplicableFiltersThatWereSelected: Set<FilterKey>,
    maxNumberOfCarouselFilters: Int = 8
): List<DisplayFilter> {
    // Unlike carouselFilters, visible filters beyond the max are dropped here, and only selected
    // ones among them come back below.
    val visibleFilters = visibleFilters(domainFilters).take(maxNumberOfCarouselFilters)

    val selected = verticalApplicableFiltersThatWereSelected.map { it.filterId }
    val visible = visibleFilters.map { it.id }

    // Set subtraction drops duplicates and ids already shown, keeping the order of the selected
    // keys.
    val selectedFiltersNotVisible = selected.toSet() - visible.toSet()

    val selectedDomainFiltersNotVisible = selectedVerticalFilters(domainFilters, selectedFiltersNotVisible)
    return visibleFilters + selectedDomainFiltersNotVisible
}

private fun selectedVerticalFilters(domainFilters: List<Filter>, filterIds: Set<FilterId>): List<DisplayFilter> {
    // domainFilters is searched unfiltered, so a selected CompactKind filter can be appended too;
    // ids with no matching filter are skipped.
    return filterIds.mapNotNull { filterId -> domainFilters.firstOrNull { it.id == filterId } }
        .map { toDisplayFilter(it) }
}

private fun visibleFilters(domainFilters: List<Filter>) =
    domainFilters
        .filter { it.kind == DefaultKind }
        .map { toDisplayFilter(it) }

fun toDisplayFilter(filter: Filter) = DisplayFilter(
    id = filter.id,
    title = filter.title,
    imageName = filter.imageName,
    selection = filter.selection
)

fun promotedFilters(domainFilters: List<Filter>): List<DisplayFilter> =
    domainFilters.filter { it.kind == CompactKind }.map { toDisplayFilter(it) }

fun filterLabels(domainFilters: Map<FilterKey, Filter>): List<FilterTitle> =
    getActiveTypeB3Filters(domainFilters).map { it.title }
