package com.renvalio.menu.valvivan.composable

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import app.basket.changes.BasketChanges
import app.basket.display.DisplayError
import app.basket.display.GroupOrderMenuData
import app.basket4.Basket
import app.basket.events.BasketChangesEvent
import app.basket.events.CheckoutFinishedEvent
import app.basket.events.ClearGroupOrderBasketEvent
import app.basket.events.ConfirmValviVanCheckout
import app.basket.events.DisplayErrorEvent
import app.basket.events.GroupMenuOpenedEvent
import app.basket.events.LeaveGroupOrderEvent
import app.basket.events.OpenBasketUiEvent
import app.basket.events.OpenCheckoutEvent
import app.basket.events.UiEventMarker
import app.basket.events.UpdateGroupOrderBasketEvent
import app.basket.events.UpdateGroupOrderBasketState
import app.crosssell.state.CrossSellUiModel
import app.ordering.uimodel.BasketState
import app.ordering.uimodel.ValviVanBasketUiModel
import app.ordering.uimodel.SheetAction
import app.ordering.uimodel.SnackbarUiModel
import app.resources.R
import com.renvalio.menu.valvivan.GroupOrderState
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import com.renvalio.menu.viewmodel.MenuViewModel

/**
 * True when the cross-sell content has no items to show.
 */
private fun isCrossSellEmpty(crossSellUiModel: CrossSellUiModel): Boolean =
    !crossSellUiModel.screenState().content().hasItems()

/**
 * Dispatches an event to display the bottom sheet with contents determined from
 * the current state of the basket.
 */
private fun dispatchBasketState(groupBasketState: State<ValviVanBasketUiModel?>, viewModel: ValviVanBasketViewModel) {
    val state = groupBasketState.value
    // With no basket model yet there is no group status or role to build the event from, so
    // nothing is dispatched.
    if (state != null) {
        val event = OpenBasketUiEvent(
            state.groupStatus,
            state.participantRole,
        )

        viewModel.dispatchUiEvent(event)
    }
}

private fun dispatchBasketChanged(
    menuViewModel: MenuViewModel,
    basketViewModel: ValviVanBasketViewModel,
    updatedBasket: Basket?,
) {
    // Both view models get the same basket, which may be null, so the menu and the basket sheet
    // stay in step.
    menuViewModel.dispatchUiEvent(UpdateGroupOrderBasketEvent(updatedBasket))
    basketViewModel.dispatchUiEvent(UpdateGroupOrderBasketState(updatedBasket))
}

private fun dispatchRefresh(menuViewModel: MenuViewModel) {
    menuViewModel.dispatchUiEvent(ClearGroupOrderBasketEvent)
}

private fun updateMenuDataFrom(viewModel: ValviVanBasketViewModel, menuData: GroupOrderMenuData) {
    viewModel.updateMenuData(menuData)
}

private fun handleGroupSuccess(menuViewModel: MenuViewModel, state: GroupOrderState) {
    // Only the initiator confirms checkout. Every other state leaves the menu unchanged.
    if (state == GroupOrderState.SuccessInitiator) {
        menuViewModel.dispatchUiEvent(ConfirmValviVanCheckout)
    }
}

private fun showBottomSheet(viewModel: ValviVanBasketViewModel, sheetAction: SheetAction) {
    viewModel.requestBottomSheet(sheetAction)
}

private fun handleEventCallbacks(
    openBasket: () -> Unit,
    basketState: BasketState,
    showErrorScreen: () -> Unit,
) {
    // The basket opens for every state, including Error, so the error screen is shown on top of an
    // already opened basket.
    openBasket()
    when(basketState) {
        // Empty and Value need nothing beyond opening the basket.
        BasketState.Empty, is BasketState.Value -> {}
        BasketState.Error -> showErrorScreen()
    }
}

private fun dismissAction(
    viewModel: ValviVanBasketViewModel,
    uiEventMarker: UiEventMarker,
) =
    viewModel.dispatchUiEvent(uiEventMarker)

private fun dismissGroup(viewModel: MenuViewModel) =
    viewModel.dispatchUiEvent(LeaveGroupOrderEvent)

private fun selectParticipant(
    onSelect: (String, String) -> Unit,
    participant: ValviVanBasketUiModel.BasketParticipantUiModel,
) {
    // Callers must pass only ParticipantUiModel rows. Any other subtype makes this cast throw
    // ClassCastException.
    val participantRow = participant as ValviVanBasketUiModel.BasketParticipantUiModel.ParticipantUiModel
    onSelect(participantRow.name, participantRow.id)
}

fun shareGroupUrl(context: Context, groupUrl: String) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.putExtra(Intent.EXTRA_TEXT, groupUrl)
    intent.type = "text/plain"
    intent.putExtra(
        Intent.EXTRA_TITLE,
        context.resources.getString(R.string.group_ordering_create_group_invite_button),
    )
    // The chooser gets a null title, so the sheet title comes from EXTRA_TITLE on the inner
    // intent.
    context.startActivity(Intent.createChooser(intent, null))
}

private fun showSnackbar(viewModel: ValviVanBasketViewModel, snackbar: SnackbarUiModel) {
    viewModel.requestSnackbar(snackbar)
}

private fun confirmParticipantOrder(viewModel: ValviVanBasketViewModel) {
    viewModel.onConfirmParticipantOrder()
}

private fun showPaymentConfirmation(viewModel: ValviVanBasketViewModel) {
    viewModel.onShowValviVanPaymentConfirmation()
}

private fun finishCheckout(viewModel: ValviVanBasketViewModel) {
    viewModel.dispatchUiEvent(CheckoutFinishedEvent)
}

private fun openCheckout(menuViewModel: MenuViewModel) {
    menuViewModel.dispatchUiEvent(OpenCheckoutEvent)
}

private fun handleDisplayError(
    viewModel: ValviVanBasketViewModel,
    menuViewModel: MenuViewModel,
    error: DisplayError,
) {
    // The error goes to both view models: this one updates the basket UI, and the menu gets its
    // own DisplayErrorEvent.
    viewModel.handleDisplayError(error)
    menuViewModel.dispatchUiEvent(DisplayErrorEvent(error))
}

private fun showGroupMenu(viewModel: ValviVanBasketViewModel) {
    viewModel.requestBottomSheet(SheetAction.ManageGroup)
}

private fun dispatchBasketChangesEvent(menuViewModel: MenuViewModel, basketChanges: BasketChanges) {
    menuViewModel.dispatchUiEvent(BasketChangesEvent(basketChanges))
}

/**
 * Unlike showGroupMenu, this also tells the menu view model that the group menu was opened.
 */
private fun openGroupMenu(viewModel: ValviVanBasketViewModel, menuViewModel: MenuViewModel) {
    viewModel.requestBottomSheet(SheetAction.ManageGroup)
    menuViewModel.dispatchUiEvent(GroupMenuOpenedEvent)
}

private fun deleteParticipant(
    viewModel: ValviVanBasketViewModel,
    participantName: String,
    participantId: String,
) {
    viewModel.deleteParticipantFromGroup(participantName, participantId)
}

private fun showGroupDetails(viewModel: ValviVanBasketViewModel, uiModel: ValviVanBasketUiModel) {
    viewModel.requestBottomSheet(SheetAction.GroupDetails(uiModel.participantRole, uiModel.groupId))
}
