package restaurantlist.ui

import androidx.compose.runtime.Immutable
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import filter.DisplayFilter

/**
 * Compose treats this as unchanging. That holds only while the lists passed in are never mutated
 * later. otherFilters alone may be null.
 */
@Immutable
public data class FiltersResult(
    /* List of cuisine types */
    val displayCuisineTypes: List<DisplayCuisineType>,

    /* List of filters that were selected */
    val cuisineFiltersThatWereSelected: List<String>,

    /* List of refine screen filters */
    val refineScreenFilters: List<DisplayFilter>,

    /* List of other filters */
    val otherFilters: List<DisplayFilter>?,

    /* List of selected hidden filters */
    val selectedHiddenFilters: List<String>
)
