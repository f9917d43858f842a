/*
 * Works out which restaurants pass the selected filters and, for each unselected filter, how many
 * restaurants would pass if that filter were also selected. Selected filters are grouped by their
 * group. Ids within one group are united, and the group sets are then intersected in the order the
 * groups first appear. Each Intersection step holds its group's union and the running intersect up
 * to that step. computeFilterCounts builds these steps once and shares them across every
 * unselected filter's count, so the counting path copies any step it changes instead of mutating
 * the shared list.
 */
package com.privomex.serp.api.filtering

import filtering.FilterCount
import filtering.FilterSelection
import filtering.Intersection
import filtering.MultiSelectFilterResult
import filtering.RestaurantFilteringResult
import filtering.RestaurantIdAndName
import app.placement.FilterGroup
import kotlin.math.max

fun computeFilterCounts(
    restaurants: List<RestaurantIdAndName>,
    filters: List<FilterSelection>,
): MultiSelectFilterResult {
    // With no selected filter, the full restaurant list comes back and the step list is empty, so
    // each count below is just the filter's own ids that appear among the restaurants.
    val (filteredRestaurants, intersections) = splitSelectedFilters(restaurants, filters)
    val filterCounts = buildFilterCounts(restaurants, filters, intersections)
    return MultiSelectFilterResult(
        filteredRestaurants = filteredRestaurants,
        filtersCount = filterCounts,
    )
}

private fun splitSelectedFilters(
    parsedRestaurants: List<RestaurantIdAndName>,
    parsedFilters: List<FilterSelection>,
): Pair<List<RestaurantIdAndName>, List<Intersection>> {
    val selectedFilters = parsedFilters.filter { it.isSelected }
    if (selectedFilters.isEmpty()) {
        return Pair(parsedRestaurants, emptyList())
    }
    val filterIntersectionGroup = buildIntersectionGroup(selectedFilters)
    val selectedRestaurants =
        parsedRestaurants.filter {
            it.id in filterIntersectionGroup.filteredRestaurantIds
        }
    return Pair(selectedRestaurants, filterIntersectionGroup.intersectionSteps)
}

private fun buildFilterCounts(
    parsedRestaurants: List<RestaurantIdAndName>,
    parsedFilters: List<FilterSelection>,
    filteredIntersectionSets: List<Intersection>,
): List<FilterCount> {
    val selectedFilters = parsedFilters.filter { it.isSelected }
    // minus removes every filter equal to any selected one, so only unselected filters get a
    // FilterCount and selected filters produce none.
    val unselectedFilters = parsedFilters.minus(selectedFilters.toSet())
    return unselectedFilters.map { filter ->
        val count = countMatchingRestaurants(parsedRestaurants, filteredIntersectionSets, filter)
        FilterCount(
            filterName = filter.name,
            filterType = filter.type,
            filterVertical = filter.verticalId,
            restaurantsCount = count,
        )
    }
}

private fun buildIntersectionGroup(selectedFilters: List<FilterSelection>): RestaurantFilteringResult {
    val initialSteps = groupIntersectionsByFilter(selectedFilters)
    // Must run before the last step's intersect is read: groupIntersectionsByFilter leaves every
    // intersect empty, and this fills them in place. last() cannot fail, because this is reached
    // only with at least one selected filter.
    propagateIntersections(initialSteps)
    return RestaurantFilteringResult(
        filteredRestaurantIds = initialSteps.last().intersect,
        intersectionSteps = initialSteps,
    )
}

private fun countMatchingRestaurants(
    parsedRestaurants: List<RestaurantIdAndName>,
    filteredIntersectionSets: List<Intersection>,
    unselectedFilter: FilterSelection,
): Int {
    val idsWithoutFilter = restaurantIdsWithoutFilter(filteredIntersectionSets, unselectedFilter)
    // Ids from filter data that are not in the restaurant list are left out of the count. Example:
    // if adding the filter yields {2,3} but only restaurant 2 is listed, the count is 1.
    val knownRestaurantIds = parsedRestaurants.map { it.id }.toSet()
    return idsWithoutFilter.intersect(knownRestaurantIds).size
}

// Restaurant ids of all filters in the same group are united into one set per group.
private fun groupIntersectionsByFilter(parsedFilters: List<FilterSelection>): List<Intersection> =
    parsedFilters
        .groupingBy { it.group }
        .aggregate { _, restaurantIds: Set<String>?, parsedFilterResult, first ->
            if (first) {
                parsedFilterResult.restaurantIds
            } else {
                // The accumulator is non-null whenever first is false, because the group's first
                // element set it. groupingBy keeps groups in the order they first appear, and that
                // fixes the step order.
                restaurantIds!! union parsedFilterResult.restaurantIds
            }
        }
        .map { (group, ids) ->
            Intersection(
                filterGroup = group,
                union = ids,
                intersect = emptySet(),
            )
        }

// Each step's intersect is the previous step's intersect narrowed by its own union.
private fun propagateIntersections(intersectionSteps: List<Intersection>): Unit =
    intersectionSteps.forEachIndexed { index, intersectionStep ->
        if (index == 0) {
            intersectionStep.intersect = intersectionStep.union
        } else {
            // Example: unions {1,2} then {2,3} give intersects {1,2} then {2}.
            intersectionStep.intersect = intersectionSteps[index - 1].intersect.intersect(intersectionStep.union)
        }
    }

private fun restaurantIdsWithoutFilter(
    filteredIntersectionSets: List<Intersection>,
    unselectedFilter: FilterSelection,
): Set<String> {
    // This is the filter's hypothetical group set: its group's current union plus its own ids, or
    // just its own ids when no filter of its group is selected.
    val previousGroupRestaurantIds =
        previousGroupRestaurantIds(
            filteredIntersectionSets,
            unselectedFilter,
        )
    val updatedFilterGroupIndex = indexOfFilterGroup(filteredIntersectionSets, unselectedFilter.group)

    return when {
        // A filter from a group with no selected member adds a new condition after all the steps.
        // Example: a final intersect of {2} and filter ids {2,5} give {2}.
        isGroupNotFound(updatedFilterGroupIndex) ->
            intersectAllSets(filteredIntersectionSets, previousGroupRestaurantIds)

        else -> {
            // A filter that joins an existing group widens that group's union, so the running
            // intersect is recomputed from that group onward. Example: steps A={1,2} and B={2,3}
            // end at {2}; adding {3} to A gives {1,2,3}, intersected with {2,3} to give {2,3}, so
            // the count rises from 1 to 2.
            val updatedSets =
                replaceIntersectionAt(
                    intersectionSets = filteredIntersectionSets,
                    updatedFilterGroupIndex = updatedFilterGroupIndex,
                    updatedFilterGroupRestaurantIds = previousGroupRestaurantIds,
                )
            reduceIntersectionSets(updatedSets, updatedFilterGroupIndex)
        }
    }
}

private fun previousGroupRestaurantIds(
    filteredIntersectionSets: List<Intersection>,
    unselectedFilter: FilterSelection,
): Set<String> =
    filteredIntersectionSets
        .find { intersection ->
            intersection.filterGroup == unselectedFilter.group
        }
        ?.let {
            it.union union unselectedFilter.restaurantIds
        } ?: unselectedFilter.restaurantIds

private fun replaceIntersectionAt(
    intersectionSets: List<Intersection>,
    updatedFilterGroupIndex: Int,
    updatedFilterGroupRestaurantIds: Set<String>,
): List<Intersection> {
    val originalItem = intersectionSets[updatedFilterGroupIndex]

    val updatedItem =
        originalItem.copy(
            union = updatedFilterGroupRestaurantIds,
            intersect = updatedFilterGroupRestaurantIds,
        )

    // The copy goes into a new list, so the shared steps reused for every other unselected filter
    // keep their union and intersect.
    return intersectionSets.toMutableList().apply { this[updatedFilterGroupIndex] = updatedItem }
}

private fun reduceIntersectionSets(
    intersectionSets: List<Intersection>,
    updatedFilterGroupIndex: Int,
): Set<String> {
    val filteredIntersectionSets =
        intersectionSets
            .subList(max(updatedFilterGroupIndex - 1, 0), intersectionSets.size)
            .map { Pair(it.union, it.intersect) }
    // Starts from the first step's intersect and narrows it by the union of every following step.
    return filteredIntersectionSets.reduce { acc, pair ->
        Pair(emptySet<String>(), acc.second.intersect(pair.first))
    }.second
}

private fun isGroupNotFound(updatedFilterGroupIndex: Int) = updatedFilterGroupIndex == -1

private fun indexOfFilterGroup(
    filteredIntersectionSets: List<Intersection>,
    filterGroupNeedingUpdate: FilterGroup,
): Int =
    filteredIntersectionSets.indexOfFirst { intersection ->
        intersection.filterGroup == filterGroupNeedingUpdate
    }

private fun intersectAllSets(
    filteredIntersectionSets: List<Intersection>,
    updatedFilterGroupRestaurantIds: Set<String>,
): Set<String> =
    if (filteredIntersectionSets.isEmpty()) {
        // With no selected filter there is nothing to narrow, so the filter's own ids are the
        // result.
        updatedFilterGroupRestaurantIds
    } else {
        filteredIntersectionSets.last().intersect.intersect(updatedFilterGroupRestaurantIds)
    }
