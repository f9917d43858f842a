/*
 * Feeds each view state from the optional state machine into the landing page, while the lifecycle
 * is active. For each state it rebuilds the restaurant list screen state, stores the first
 * selected restaurant item and the selected cuisines in the shared mutable states, and then passes
 * the state to processDisplayState. The class is itself a suspending function of a CoroutineScope,
 * so the caller starts it inside a coroutine. The clear-filters callback launches on the
 * constructor's scope.
 */
package landingpage

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.config2.CountryCode
import app.display.DisplayVertical
import app.placement.VerticalId
import app.restaurantsearch.state.RestaurantSearchStateMachine
import functional.types.Option2 as Option
import com.renvalio.serp.screen.ui.composable.statemachine.getRestaurantItems
import com.renvalio.serp.screen.ui.composable.statemachine.getSelectedCuisines
import androidx.compose.foundation.lazy.grid.LazyGridState
import fp.ifSomeSuspend
import inputprocessor.RestaurantListScreenInputProcessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import restaurantlist.ui.RestaurantListScreenState
import restaurantlist.ui.createScreenState

/**
 * Maps each view state of the state machine into the landing page's screen state and
 * selections, then processes it while the lifecycle is active.
 */
internal class ScopeLauncher(
    private val stateMachineOption: Option<RestaurantSearchStateMachine>,
    private val lifecycle: Lifecycle,
    private val context: Context,
    private val countryCode: CountryCode,
    private val tabletMode: Boolean,
    private val scope: CoroutineScope,
    private val inputProcessor: RestaurantListScreenInputProcessor,
    private val restaurantListState: MutableState<RestaurantListScreenState>,
    private val selectedVerticalOption: MutableState<Option<DisplayVertical>>,
    private val selectedVerticalId: MutableState<Option<VerticalId>>,
    private val lazyGridState: LazyGridState,
    private val onError: (Throwable) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The call does not return while the state flow keeps emitting, because collect suspends until
     * the flow completes or the calling coroutine is cancelled.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        // onEach sits upstream of flowWithLifecycle, so the mutable states are written only while
        // the lifecycle is active, and each write happens before processDisplayState receives that
        // same state.
        stateMachineOption.ifSomeSuspend { machine ->
            machine.getState2().onEach { state ->
                updateRestaurantListState(
                    restaurantListState,
                    createScreenState(
                        context = context,
                        searchViewState = state,
                        countryCode = countryCode,
                        pullToRefreshEnabled = true,
                        tabletMode = tabletMode,
                        onClearFilters = {
                            scope.launch { inputProcessor.onClearFiltersActionRequested() }
                        },
                    ),
                )
                // Only the first selected item counts, and later selected ones are ignored. When
                // nothing is selected, null goes to fp.fromNullable.
                val firstSelected = getRestaurantItems(state)
                    .firstOrNull { it.isSelected() }
                writeVerticalOption(selectedVerticalOption, fp.fromNullable(firstSelected))
                writeVerticalId(selectedVerticalId, getSelectedCuisines(state))
            }
                .flowWithLifecycle(lifecycle)
                .collect { state -> processDisplayState(state, lazyGridState, inputProcessor, onError) }
        }
    }
}
