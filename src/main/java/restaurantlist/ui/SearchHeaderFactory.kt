/*
 * Builds the header shown above a filtered restaurant list. With nothing applied, it returns the
 * plain section title. Otherwise it returns a pluralized count message followed by a tappable
 * clear-filters link. createFiltersHeader picks single- or multiple-filter wording through the
 * has* predicates, and buildHeader pluralizes the link by the applied-filter count.
 * createHeaderWithClearLink then joins both into one spannable text wired to the caller's clear
 * action.
 */
package restaurantlist.ui

import android.content.res.Resources
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import filter.DisplayFilter
import resources.SearchStrings
import app.text2.SpannableBuilder

fun createFiltersHeader(
    resources: Resources,
    restaurantsNumber: Int,
    sectionTitle: String,
    filters: RestaurantFilters,
    clearFiltersAction: () -> Unit
): SectionHeaderMessage {
    // With no cuisine, hidden or refine selection and an empty query, no link is built, so the
    // message's second value is null.
    return if (hasNoAppliedFilters(filters)) {
        SectionHeaderMessage(sectionTitle, null)
    } else {
        buildHeader(
            if (hasSingleFilterType(filters)) {
                getOpenHeaderSingleText(
                    resources,
                    restaurantsNumber,
                    getSingleAppliedFilter(filters)
                )
            } else {
                getOpenHeaderMultipleText(
                    resources,
                    restaurantsNumber
                )
            },
            resources,
            filters,
            clearFiltersAction
        )
    }
}

private fun buildHeader(
    headerText: String,
    resources: Resources,
    filters: RestaurantFilters,
    clearFiltersAction: () -> Unit
): SectionHeaderMessage {
    // The link text is pluralized by the total from countAppliedFilters. The same text goes both
    // into the spannable and into the message's second value.
    val clearFiltersLink = getClearFiltersLinkText(
        resources,
        countAppliedFilters(filters)
    )
    return SectionHeaderMessage(
        createHeaderWithClearLink(
            headerText,
            clearFiltersLink,
            clearFiltersAction
        ),
        clearFiltersLink
    )
}

private fun createHeaderWithClearLink(
    headerMessage: String,
    clearFiltersLink: CharSequence,
    clearFiltersAction: () -> Unit,
): CharSequence {
    return SpannableBuilder()
        .append(headerMessage)
        .append(" ")
        .appendSpan(clearFiltersLink.toString(), object : ClickableSpan() {
            override fun onClick(view: View) {
                clearFiltersAction()
            }

            override fun updateDrawState(ds: TextPaint) {
                // super applies the default link color and underline, so the underline is switched
                // off afterwards and only the color marks the link.
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        })
        .build()
}

private fun getOpenHeaderSingleText(
    resources: Resources,
    partnersCount: Int,
    filterName: String
): String {
    // The count chooses the plural form and is also the first format argument; the filter name is
    // the second.
    return resources.getQuantityString(
        SearchStrings.open_header_single_filter,
        partnersCount,
        partnersCount,
        filterName
    )
}

private fun getOpenHeaderMultipleText(
    resources: Resources,
    restaurantsNumber: Int
): String {
    return resources.getQuantityString(
        SearchStrings.open_header_multiple_filters,
        restaurantsNumber,
        restaurantsNumber
    )
}

private fun getClearFiltersLinkText(resources: Resources, numberOfAppliedFilters: Int): String {
    return resources.getQuantityString(
        SearchStrings.clear_filters_link,
        numberOfAppliedFilters,
        numberOfAppliedFilters
    )
}

private fun getSingleAppliedFilter(
    filters: RestaurantFilters,
): String {
    // Each predicate requires the other three kinds to be empty, so at most one branch matches.
    // Each one also guarantees its list holds exactly one entry, which keeps the [0] reads in
    // bounds.
    return when {
        hasSingleBrandFilter(filters) -> {
            filters.selectedCuisineFiltersNames[0]
        }
        hasSingleDetailFilter(filters) -> {
            getFirstDetailFilterName(filters)
        }
        hasOnlyQuery(filters) -> {
            filters.dishSearchQuery
        }
        hasSingleCategoryFilter(filters) -> {
            filters.selectedHiddenFiltersNames[0]
        }
        else -> {
            ""
        }
    }
}

private fun getFirstDetailFilterName(filters: RestaurantFilters) =
    filters.selectedRefineFilters[0].displayName

/**
 * A dish query counts as one filter however long it is, while the lists count per entry, so two
 * cuisines and a query give 3.
 */
private fun countAppliedFilters(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.size +
        filters.selectedRefineFilters.size +
        filters.selectedHiddenFiltersNames.size +
        (if (filters.dishSearchQuery.isNotEmpty()) 1 else 0)

private fun hasNoAppliedFilters(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() &&
        filters.selectedHiddenFiltersNames.isEmpty() &&
        filters.selectedRefineFilters.isEmpty() &&
        filters.dishSearchQuery.isEmpty()

private fun hasSingleFilterType(filters: RestaurantFilters) =
    hasSingleBrandFilter(filters) ||
        hasSingleDetailFilter(filters) ||
        hasOnlyQuery(filters) ||
        hasNoFilterSelections(filters) ||
        hasSingleCategoryFilter(filters)

private fun hasSingleBrandFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.size == 1 &&
        filters.selectedRefineFilters.isEmpty() &&
        filters.dishSearchQuery.isEmpty() &&
        filters.selectedHiddenFiltersNames.isEmpty()

private fun hasSingleDetailFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() &&
        filters.selectedRefineFilters.size == 1 &&
        filters.dishSearchQuery.isEmpty() &&
        filters.selectedHiddenFiltersNames.isEmpty()

private fun hasOnlyQuery(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() &&
        filters.selectedRefineFilters.isEmpty() &&
        filters.dishSearchQuery.isNotEmpty() &&
        filters.selectedHiddenFiltersNames.isEmpty()

private fun hasSingleCategoryFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty() &&
        filters.selectedRefineFilters.isEmpty() &&
        filters.dishSearchQuery.isEmpty() &&
        filters.selectedHiddenFiltersNames.size == 1

private fun hasNoFilterSelections(
    filters: RestaurantFilters
) = filters.selectedCuisineFiltersNames.isEmpty() &&
    filters.selectedRefineFilters.isEmpty() &&
    filters.dishSearchQuery.isEmpty() &&
    filters.selectedHiddenFiltersNames.isEmpty()
