/*
 * Holds one composable lambda rendering RefinementFilters with createFilterOptions() and a
 * callback that ignores both arguments.
 */
package otherfilters.ui.composable

import androidx.compose.runtime.Composable
import com.renvalio.serp.cuisinesfilters.ui.composable.createFilterOptions

object RefinementFiltersSingletons {
    val refinementFiltersLambda = @Composable {
        RefinementFilters(createFilterOptions(), { _, _ -> })
    }

}
