/*
 * Builds explore-all screen state in two ways: a remembered holder for composables, and a mapping
 * from a search view state whose result can be written into that holder.
 */
package exploreall.ui.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.config2.CountryCode
import app.search.viewstate.SearchViewState
import com.renvalio.serp.screen.ui.composable.statemachine.isDelivery
import restaurantlist.ui.getDisplayRestaurants

@Composable
internal fun rememberExploreAllScreenState(): MutableState<ExploreAllScreenState> {
    // remember keeps the same holder across recompositions, so the empty list and the true toggle
    // apply only on the first composition.
    return remember {
        mutableStateOf(
            ExploreAllScreenState(
                displayRestaurants = emptyList(),
                isDeliveryToggleSelected = true,
            )
        )
    }
}

internal fun SearchViewState.toExploreAllScreenState(countryCode: CountryCode) = ExploreAllScreenState(
    displayRestaurants = getDisplayRestaurants(countryCode),
    isDeliveryToggleSelected = isDelivery(),
)
