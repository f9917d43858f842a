/*
 * Handles the search results info dialog by dispatching actions to the optional stateMachine.
 * Dismissing only hides the dialog, while confirming hides it and then navigates back with
 * SearchResultsInfoScreen as the back navigation.
 */
package inputprocessor

import app.restaurantsearch.state.RestaurantSearchStateMachine
import app.search.SearchResultsInfoScreen
import app.search.domain.NavigationEvent as BackNavigationAction
import app.search.domain.HideSearchResultsInfoDialog
import fp.ifSomeSuspend
import functional.types.Option2

interface SearchResultsInfoDialogInputProcessor : InputProcessor {

    private suspend fun handleOnDismissDialog() {
        stateMachine.ifSomeSuspend {
            it.dispatch(HideSearchResultsInfoDialog)
        }
    }

    private suspend fun handleOnConfirmDialog() {
        stateMachine.ifSomeSuspend {
            // Hide is dispatched before navigation inside the same block, so when stateMachine
            // holds no value, neither action is sent.
            it.dispatch(HideSearchResultsInfoDialog)
            it.dispatch(BackNavigationAction(backNavigation = SearchResultsInfoScreen))
        }
    }

    suspend fun onConfirmDialog() {
        handleOnConfirmDialog()
    }

    suspend fun onDismissDialog() {
        handleOnDismissDialog()
    }

    override val stateMachine: Option2<RestaurantSearchStateMachine>
}
