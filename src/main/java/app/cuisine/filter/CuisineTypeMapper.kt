/*
 * Builds a cuisine carousel list from the first eight cuisine types, then any previously selected
 * cuisines found by name, with no repeats, and optionally a closing see-more tile. Refine-screen
 * filters are converted to DisplayCuisineType first, so selected names can match them too.
 */
package app.cuisine.filter

import androidx.compose.runtime.internal.StabilityInferred
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.DisplayFilter
import filter.FilterSelection

@StabilityInferred(parameters = 1)
object CuisineTypeMapper {

    /**
     * The see-more tile is added only to a non-empty list, so an empty carousel stays empty.
     */
    private fun appendSeeMoreTile(carouselContent: List<DisplayCuisineType>): List<DisplayCuisineType> {
        if (carouselContent.isNotEmpty()) {
            return carouselContent + DisplayCuisineType("see_more", "see more", "see more", 0, false)
        }

        return carouselContent
    }

    private fun mergeSelectedFilters(
        cuisineTypes: List<DisplayCuisineType>,
        refineScreenFilters: List<DisplayCuisineType>,
        cuisineNamesThatWereSelected: List<String>,
    ): List<DisplayCuisineType> =
        (cuisineTypes + refineScreenFilters).run {
            // The result follows the order of the selected names and drops names with no match.
            // Cuisine types come before refine filters in the searched list, so a name found in
            // both resolves to the cuisine type.
            cuisineNamesThatWereSelected.asSequence().mapNotNull { cuisineName ->
                findSelectedCuisine(this, cuisineName)
            }.toList()
        }

    private fun findSelectedCuisine(
        list: List<DisplayCuisineType>,
        cuisineFilterThatWasSelected: String,
    ): DisplayCuisineType? = list.find { cuisineType -> cuisineType.name == cuisineFilterThatWasSelected }

    private fun toDisplayCuisine(displayFilter: DisplayFilter) =
        with(displayFilter) {
            // The last flag is true only for FilterSelection.Selected, and every converted filter
            // gets the same fixed 0 and false.
            DisplayCuisineType(
                id.value,
                displayName,
                imageName,
                0,
                false,
                isSelected is FilterSelection.Selected,
            )
        }

    fun buildCuisineTypes(
        cuisineTypes: List<DisplayCuisineType>,
        cuisineNamesThatWerePreviouslySelected: List<String>,
        refineScreenFilters: List<DisplayFilter>,
        includeSeeMoreTile: Boolean,
    ): List<DisplayCuisineType> =
        refineScreenFilters.map(::toDisplayCuisine)
            .let { displayCuisineTypeList ->
                mergeSelectedFilters(
                    cuisineTypes = cuisineTypes,
                    refineScreenFilters = displayCuisineTypeList,
                    cuisineNamesThatWereSelected = cuisineNamesThatWerePreviouslySelected,
                )
            }
            .let { filtersSelected ->
                cuisineTypes.asSequence().take(8).toList().union(filtersSelected)
            }.toList().let { if (includeSeeMoreTile) appendSeeMoreTile(it) else it }
}
