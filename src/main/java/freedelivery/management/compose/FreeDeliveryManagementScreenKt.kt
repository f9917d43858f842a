/*
 * Renders the free-delivery management screen as a Scaffold with a toolbar, a toast host, a
 * state-driven body and a cancellation bottom sheet. The view model's state flow drives what is
 * drawn, and UI callbacks become view-model events through small dispatch helpers. One-off effects
 * from model.events pass through handleEvent to handleUiEvent, which gets a lambda that writes the
 * remembered sheet mode. That mode is therefore shared between effect handling and the sheet's own
 * dismiss callback. An Initialise event is sent once when the screen enters composition.
 */
package freedelivery.management.compose

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.delivery.resources.UnlimitedDeliveryResources
import app.theme3.JetThemeValues
import app.otp.OtpType
import com.privomex.freedelivery.management.ui.CancellationEvent2 as CancellationEvent
import com.privomex.freedelivery.management.ui.CancellationEvent as CancellationSheetState
import com.privomex.freedelivery.management.ui.CancellationEffect as CancellationUiEvent
import com.privomex.freedelivery.management.ui.CancellationUiState
import com.privomex.freedelivery.management.ui.FreeDeliveryManagementViewModel
import com.privomex.pie2.components.PieToastHostState
import com.privomex.pie2.components.rememberPieToastHostState
import solvitia.ObserveAsEvents
import kotlinx.coroutines.CoroutineScope
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Both parameters have defaults: a remembered container and a Hilt-provided view model. Callers
 * can pass their own instances instead.
 */
@Composable
internal fun FreeDeliveryManagementScreen(
    container: FreeDeliveryManagementContainer = rememberFreeDeliveryManagementContainer(),
    model: FreeDeliveryManagementViewModel = hiltViewModel<FreeDeliveryManagementViewModel>(),
) {
    // The sheet mode starts Closed. The modal reads it, while handleEvent and the modal's
    // onDismiss write it.
    val sheetState: MutableState<CancellationSheetState> = rememberSaveable { createClosedSheetState() }
    // The formatter is built once and reused on later recompositions instead of being rebuilt each
    // time.
    val formatter = remember { createDateFormatter() }
    // Each new state emitted by the view model recomposes the toolbar, the body and the modal
    // together.
    val componentState: CancellationUiState = model.state.collectAsState().value
    val activity = LocalActivity.current
    val coroutineScope = rememberCoroutineScope()
    // Passing true skips the partially expanded position, so the sheet is either fully expanded or
    // hidden.
    val modalSheetState = rememberModalBottomSheetState(true)
    val snackbarViewModel = rememberPieToastHostState()
    // stringResource can only be called during composition, so the message is resolved here and
    // then passed as a plain String to the effect handler, which runs outside composition.
    val snackBarSuccessMessage =
        stringResource(id = UnlimitedDeliveryResources.unlimited_free_delivery_cancellation_success)
    val background = JetThemeValues.colors.containerColor
    // Each effect is handed to handleEvent along with everything needed to navigate, show a toast
    // or change the sheet mode.
    ObserveAsEvents(
        flow = model.events,
        onEvent = { event ->
            handleEvent(
                event = event,
                activity = activity,
                container = container,
                coroutineScope = coroutineScope,
                modalSheetState = modalSheetState,
                snackbarViewModel = snackbarViewModel,
                snackBarSuccessMessage = snackBarSuccessMessage,
                sheetState = sheetState,
            )
        },
    )
    // With Unit as the key, this runs once each time the screen enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        model.dispatch(event = CancellationEvent.Initialise)
    }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            FreeDeliveryManagementToolbar(
                brandPlusName = componentState.brandPlusName,
            )
        },
        snackbarHost = {
            FreeDeliveryManagementSnackBarHost(
                snackbarHostState = snackbarViewModel,
            )
        },
        containerColor = background,
        content = { paddingValues ->
            val goToCsa = goToCustomerSupport(
                navigator = container.getLogger,
                brandPlusName = componentState.brandPlusName,
                helpCenterEnquiryId = container.getToken,
            )
            val goToTermsAndConditions = goToTermsAndConditions(
                navigator = container.getLogger,
                termsUrl = componentState.termsUrl
            )
            FreeDeliveryUiStateMapping(
                state = componentState,
                onRequestCancellationClicked = { dispatchBackClicked(model) },
                onFaqSectionExpanded = {
                    dispatchReasonSelected(reason = it, model = model)
                },
                onContactUsClicked = goToCsa,
                onHelpClicked = {
                    dispatchCancelRequest(model = model)
                },
                onRetry = {
                    dispatchUndoCancellation(model = model)
                },
                onTermsAndConditionsClicked = goToTermsAndConditions,
                formatMoney = {
                    formatPrice(container = container, price = it)
                },
                formatDate = formatter,
                modifier = Modifier.padding(paddingValues)
            )
            FreeDeliveryCancellationModal(
                sheetState = modalSheetState,
                modalState = sheetState.readSheetState(),
                uiState = componentState,
                formatDate = formatter,
                onSubmit = {
                    dispatchShowCancellation(model = model)
                },
                onContactUs = goToCustomerSupport(
                    navigator = container.getLogger,
                    brandPlusName = componentState.brandPlusName,
                    helpCenterEnquiryId = container.getToken,
                ),
                onDismiss = { sheetState.closeSheet() },
            )
        },
    )
}

// Non-breaking spaces keep the formatted date on one line
@Stable
private fun createDateFormatter(): (LocalDateTime) -> String = DateTimeFormatter.ofPattern(
    "d\u00A0MMM\u00A0yyyy"
).withZone(
    ZoneId.systemDefault()
)::format

/**
 * Provides the initial Closed value for the rememberSaveable call above.
 */
private fun createClosedSheetState(): MutableState<CancellationSheetState> = mutableStateOf(
    value = CancellationSheetState.Closed
)

/**
 * Reads the current mode so the modal receives a plain value rather than the MutableState.
 */
private fun MutableState<CancellationSheetState>.readSheetState(): CancellationSheetState = value

/**
 * Called when the modal is dismissed. Writing Closed here means the next effect that opens the
 * sheet starts from a known mode.
 */
private fun MutableState<CancellationSheetState>.closeSheet() {
    this.value = CancellationSheetState.Closed
}

/**
 * Wired to onRequestCancellationClicked. It sends CancellationModalShown.
 */
private fun dispatchBackClicked(model: FreeDeliveryManagementViewModel) {
    model.dispatch(event = CancellationEvent.CancellationModalShown)
}

/**
 * Wired to onFaqSectionExpanded. The OtpType value received from the body is passed through
 * unchanged inside FaqSectionExpanded.
 */
private fun dispatchReasonSelected(
    reason: OtpType,
    model: FreeDeliveryManagementViewModel,
) {
    model.dispatch(
        event = CancellationEvent.FaqSectionExpanded(reason)
    )
}

/**
 * Wired to onHelpClicked. It sends OpenHelp.
 */
private fun dispatchCancelRequest(model: FreeDeliveryManagementViewModel) {
    model.dispatch(event = CancellationEvent.OpenHelp)
}

/**
 * Wired to the modal's onSubmit. It sends CancellationRequested.
 */
private fun dispatchShowCancellation(model: FreeDeliveryManagementViewModel) {
    model.dispatch(event = CancellationEvent.CancellationRequested)
}

/**
 * Wired to the body's onRetry. It sends Reload.
 */
private fun dispatchUndoCancellation(model: FreeDeliveryManagementViewModel) {
    model.dispatch(event = CancellationEvent.Reload)
}

/**
 * Backs the formatMoney callback. Every price on the screen goes through
 * getTracker.formatWithTruncation with true as the second argument.
 */
private fun formatPrice(container: FreeDeliveryManagementContainer, price: Double): String =
    container.getTracker.formatWithTruncation(price, true)

/**
 * Adapts the screen's values to handleUiEvent's parameters: getLogger is passed as the navigator.
 * The sheet state is passed only as a setter lambda, so handleUiEvent can replace the mode but
 * never reads it.
 */
private fun handleEvent(
    event: CancellationUiEvent,
    activity: Activity?,
    container: FreeDeliveryManagementContainer,
    coroutineScope: CoroutineScope,
    modalSheetState: SheetState,
    snackbarViewModel: PieToastHostState,
    snackBarSuccessMessage: String,
    sheetState: MutableState<CancellationSheetState>,
) = handleUiEvent(
    event = event,
    activity = activity,
    navigator = container.getLogger,
    scope = coroutineScope,
    sheetState = modalSheetState,
    snackbarHostState = snackbarViewModel,
    updateCancellationModalState = { newState -> sheetState.value = newState },
    cancellationSuccessMessage = snackBarSuccessMessage
)
