/*
 * Shows the basket error from a ValviVanErrorViewModel that Hilt builds per restaurant tag through
 * its assisted factory, and reacts to that view model's one-shot navigation events.
 * GoToStartNewGroupOrderScreen hands a start-new-group-order dialog event to MenuViewModel and
 * then dismisses. GoBack only dismisses.
 */
package com.renvalio.menu.valvivan

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.renvalio.menu.valvivan.composable.ValviVanBasketErrorContent
import com.renvalio.menu.viewmodel.MenuViewModel
import app.basket.display.GroupOrderAction
import app.basket.display.ParcelableDisplayModel as RestaurantTag
import app.basket.events.GoBack
import app.basket.events.GoToStartNewGroupOrderScreen
import app.basket.events.GroupOrderDialogEvent

@Composable
internal fun ValviVanErrorScreen(
    restaurantTag: RestaurantTag,
    menuViewModel: MenuViewModel,
    model: ValviVanErrorViewModel = hiltViewModel<ValviVanErrorViewModel, ValviVanErrorViewModel.Factory>(
        creationCallback = {
            it.create(restaurantTag)
        }
    ),
    onDismiss: () -> Unit = {}
) {
    val errorUiModel by model.errorUiModel
    // This is null until the LiveData emits, so the effect below does nothing on first
    // composition.
    val navigationEvent by model.navigationEvent.observeAsState()
    // Re-runs for each new event and handles its content only once
    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                GoToStartNewGroupOrderScreen -> {
                    // The menu view model gets the start request before this screen is dismissed.
                    menuViewModel.dispatchUiEvent(GroupOrderDialogEvent(GroupOrderAction.StartNewGroupOrder))
                    onDismiss()
                }
                GoBack -> onDismiss()
                else -> Unit
            }
        }
    }
    // Nothing is drawn while the error model is null.
    errorUiModel?.let { ValviVanBasketErrorContent(uiModel = it) }
}
