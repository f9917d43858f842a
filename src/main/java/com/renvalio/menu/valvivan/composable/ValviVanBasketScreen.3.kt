package com.renvalio.menu.valvivan.composable

import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import basket.ui.BagFeeInfoRoute
import basketinfo.BasketRoute
import basket.ui.DeliveryFeeInfoRoute
import basket.ui.DepositFeeInfoRoute
import basket.ui.NotesRoute
import basket.ui.RestaurantOfferInfoRoute
import basket.ui.ServiceFeeInfoRoute
import basketui.BasketUiEvent
import basketui.PendingUiEvent
import basketui.RouteEvent
import com.privomex.pie2.components.PieToastHostState
import com.renvalio.menu.valvivan.GroupOrderStatus
import event.Event
import groupbasket.BasketSheet
import groupbasket.EntryState
import groupbasket.SheetUiState
import groupbasket.ToastEvent
import groupbasket.ToastUiState
import groupevents.CompleteGroupEvent
import groupevents.ErrorToastEvent
import groupevents.ExitGroupEvent
import groupevents.GroupNavigationEvent
import groupevents.GroupOrderEvent
import app.basket.events.LeaveGroupEvent
import groupevents.MessageToastEvent
import groupevents.NoActionEvent
import groupevents.OpenGroupUrlEvent
import groupevents.SheetEvent
import groupevents.SheetRequestEvent
import groupevents.StartNewGroupOrderEvent
import groupevents.SubstitutionEvent
import groupevents.ToastRequestEvent
import kotlinx.coroutines.flow.h0_2
import ordering.LaunchAction
import uitext.asString

@Composable
private fun SetupLaunchedEffects(
    entryState: EntryState,
    routeEvent: RouteEvent?,
    basketUiEvent: BasketUiEvent?,
    groupOrderStatus: GroupOrderStatus,
    sheetRequestEvent: Event<SheetRequestEvent>?,
    toastRequestEvent: Event<ToastRequestEvent>?,
    navigationEvent: Event<GroupNavigationEvent>?,
    groupOrderEvent: Event<GroupOrderEvent>?,
    sheetEvents: h0_2<SheetEvent>?,
    leaveGroupEvent: Event<GroupOrderEvent>?,
    basketRouteEvent: Event<BasketRoute>,
    pendingUiEvents: List<PendingUiEvent>?,
    sheetState: ModalBottomSheetState,
    sheetUiState: SheetUiState,
    toastUiState: ToastUiState?,
    toastHostState: PieToastHostState,
    onSheetHidden: () -> Unit,
    onLaunchAction: (LaunchAction) -> Unit,
    onBack: () -> Unit,
    onBasketUiEvent: (BasketUiEvent) -> Unit,
    onGroupOrderStatusChanged: (GroupOrderStatus) -> Unit,
    onShowSheet: (BasketSheet) -> Unit,
    onToastEvent: (ToastEvent) -> Unit,
    onStartNewGroupOrder: () -> Unit,
    onOpenSubstitutions: () -> Unit,
    onContinue: () -> Unit,
    onLeaveGroup: () -> Unit,
    onCompleteGroup: () -> Unit,
    onExitGroup: () -> Unit,
    onPendingUiEvent: (PendingUiEvent) -> Unit,
    onRouteEvent: (RouteEvent) -> Unit,
    onToastRequestHandled: () -> Unit,
) {
    val context = LocalContext.current
    val toastMessage = toastUiState?.text?.asString()

    // Intercepts system back for as long as this screen is composed.
    BackHandler {
        handleBackPress(onExitGroup, entryState, onBack)
    }

    // Keyed on entryState, so recomposition never repeats a pending launch action. Only a new
    // state value does.
    LaunchedEffect(entryState) {
        when (entryState) {
            EntryState.Initial, EntryState.Handled -> Unit
            is EntryState.Pending -> onLaunchAction(entryState.action)
        }
    }

    LaunchedEffect(basketUiEvent) {
        basketUiEvent?.let { onBasketUiEvent(it) }
    }

    LaunchedEffect(routeEvent) {
        routeEvent?.let { onRouteEvent(it) }
    }

    // Also reports the initial status on first composition.
    LaunchedEffect(groupOrderStatus) {
        onGroupOrderStatusChanged(groupOrderStatus)
    }

    // A sheet dismissed by the user resets the requested sheet
    LaunchedEffect(sheetState.isVisible) {
        // This also runs on first composition while the sheet is hidden, which requests
        // BasketSheet.None.
        if (!sheetState.isVisible) {
            onShowSheet(BasketSheet.None)
        }
    }

    LaunchedEffect(sheetUiState) {
        if (sheetUiState.current != BasketSheet.None) {
            sheetState.show()
        } else {
            // hide() suspends until the sheet is hidden, so onSheetHidden and any queued sheet run
            // only after the previous sheet has closed.
            sheetState.hide()
            onSheetHidden()
            // Open the sheet that waited for the previous one to close
            if (sheetUiState.queued != BasketSheet.None) {
                onShowSheet(sheetUiState.queued)
            }
        }
    }

    // Keyed on the peeked content so each new route restarts the effect. getContentIfNotHandled
    // makes sure a route opens its sheet only once, even when the effect runs again for the same
    // event.
    LaunchedEffect(basketRouteEvent.peekContent()) {
        basketRouteEvent.getContentIfNotHandled()?.let { route ->
            when (route) {
                is NotesRoute -> onShowSheet(BasketSheet.Notes(route.data))
                is BagFeeInfoRoute -> onShowSheet(BasketSheet.BagFeeInfo(route.data))
                is DepositFeeInfoRoute -> onShowSheet(BasketSheet.DepositFeeInfo(route.data))
                is ServiceFeeInfoRoute -> onShowSheet(BasketSheet.ServiceFeeInfo(route.data))
                is DeliveryFeeInfoRoute -> onShowSheet(BasketSheet.DeliveryFeeInfo(route.data))
                is RestaurantOfferInfoRoute -> onShowSheet(BasketSheet.RestaurantOfferInfo(route.data))
                else -> Unit
            }
        }
    }

    // Keyed on the state rather than the text, so a new state with the same message shows the
    // toast again.
    LaunchedEffect(toastUiState) {
        toastMessage?.let { toastHostState.showToast(it) }
    }

    LaunchedEffect(toastHostState.snackbarHostState.currentSnackbarData) {
        // The snackbar data is also null before any toast has been shown, so Dismissed is reported
        // on first composition too.
        if (toastHostState.snackbarHostState.currentSnackbarData == null) {
            onToastEvent(ToastEvent.Dismissed)
        }
    }

    LaunchedEffect(sheetRequestEvent?.peekContent()) {
        sheetRequestEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                is SheetRequestEvent.Continue -> onContinue()
                is SheetRequestEvent.ShowConfirmation -> onShowSheet(BasketSheet.Confirmation)
                is SheetRequestEvent.Close -> onShowSheet(BasketSheet.None)
            }
        }
    }

    LaunchedEffect(toastRequestEvent?.peekContent()) {
        toastRequestEvent?.getContentIfNotHandled()?.let { event ->
            if (event is MessageToastEvent) {
                onToastEvent(ToastEvent.Message(event.message))
            } else if (event is ErrorToastEvent) {
                onToastEvent(ToastEvent.Error())
            }
            // Runs after any consumed toast request, including types that show nothing.
            onToastRequestHandled()
        }
    }

    LaunchedEffect(groupOrderEvent?.peekContent()) {
        groupOrderEvent?.getContentIfNotHandled()?.let { event ->
            if (event is StartNewGroupOrderEvent) {
                onStartNewGroupOrder()
            } else if (event is SubstitutionEvent) {
                onOpenSubstitutions()
            }
        }
    }

    // Collection lasts as long as this effect. It is cancelled when a new flow instance arrives or
    // the screen leaves composition.
    LaunchedEffect(sheetEvents) {
        sheetEvents?.collect { event -> onShowSheet(event.sheet) }
    }

    LaunchedEffect(leaveGroupEvent?.peekContent()) {
        leaveGroupEvent?.getContentIfNotHandled()?.let { event ->
            if (event is LeaveGroupEvent) {
                onLeaveGroup()
            }
        }
    }

    LaunchedEffect(navigationEvent?.peekContent()) {
        navigationEvent?.getContentIfNotHandled()?.let { event ->
            when (event) {
                is CompleteGroupEvent -> onCompleteGroup()
                is OpenGroupUrlEvent -> openGroupUrl(context, event.groupUrl)
                ExitGroupEvent -> onExitGroup()
                NoActionEvent -> Unit
                else -> Unit
            }
        }
    }

    // Only the head of the list is handled. The next event runs only when a different list
    // arrives.
    LaunchedEffect(pendingUiEvents) {
        pendingUiEvents?.firstOrNull()?.let { onPendingUiEvent(it) }
    }
}
