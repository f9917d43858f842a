/*
 * Forwards a selected SERP button tap from the bottom navigation widget to the restaurant search
 * state machine, but only when one is present.
 */
package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.domain.SelectedSerpButtonAction
import fp.ifSomeSuspend
import functional.types.Option2 as Option

interface BottomNavigationWidgetInputProcessor : InputProcessor {
    override val stateMachine: Option<RestaurantSearchStateMachine>

    suspend fun onSelectedSerpButtonClicked() {
        stateMachine.ifSomeSuspend {
            it.dispatch(SelectedSerpButtonAction)
        }
    }
}
