/*
 * Renders a bank-choice screen in a Scaffold with a back app bar, a search field, a redirection
 * notice, a selectable card list and a confirm button. The search text and the list come from the
 * view model's sub-method UI model state, and each search edit is sent back as an action, so the
 * list redraws from whatever choices the model then emits. Saveable local state records the
 * clicked item and whether any click has happened, and the confirm button stays disabled until one
 * has. On confirm, the selected method and the clicked item (or the earlier selection as fallback)
 * go to invokeOnClick.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.cash.DisplayItem
import app.checkout.cash.DisplayPaymentSelection
import locals.LocalPaymentOptionsFlag
import app.payments.view2.PaymentsComposeDefaults
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie2.components.CardAction2
import com.privomex.pie2.components.PieAppBar
import com.privomex.pie2.components.TopBarContent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersAction
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import payments.ui.DropdownData
import app.checkout.events.PaymentOptionsEvent
import app.checkout.events.PaymentSheetEvent
import paymentresources.PaymentStrings
import prinotia.OpenBankingRedirectionNotification

/**
 * isDisabled only lowers the column's alpha; none of the handlers below check it.
 * renderAsPlaceholder defaults to LocalPaymentOptionsFlag and turns on shimmer placeholders for
 * the search field and every card.
 */
@Composable
fun SubPaymentMethodScreen(
    model: PaymentPartnersViewModel,
    displayPaymentSelection: DisplayPaymentSelection,
    isDisabled: Boolean,
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
    renderAsPlaceholder: Boolean = LocalPaymentOptionsFlag.current,
    onEvent: (PaymentSheetEvent) -> Unit = { },
) {
    val selectedPaymentMethodState =
        model.selectedPaymentMethod.collectAsState()
    val subPaymentMethodUiModelState =
        model.subPaymentMethodUiModel.collectAsState()
    // Becomes true on the first card click and is never set back to false here, so once enabled
    // the confirm button stays enabled; rememberSaveable keeps it across recreation.
    val selectionState = rememberSaveable { mutableStateOf(false) }
    // Null means no card has been clicked yet, in which case the list highlights
    // displayPaymentSelection.choiceId and the confirm payload falls back to that selection.
    val selectedItemState = rememberSaveable { mutableStateOf<DisplayItem?>(null) }
    val focusManager = LocalFocusManager.current

    Scaffold(
        modifier = modifier,
        topBar = {
            PieAppBar(
                navigationAction = CardAction2.BackAction(
                    action = AccessibleAction(
                        label = stringResource(id = PaymentStrings.checkout_details_content_description_back_icon),
                        onClick = {
                            onBackClicked()
                        },
                    ),
                ),
                content = TopBarContent.AppBarContent.RegularTitle(stringResource(id = PaymentStrings.payment_options_select_bank_title))
            )
        },
        backgroundColor = JetThemeValues.colors.background,
    ) { paddingValues ->
        Column(
            modifier =
            Modifier
                .fillMaxWidth()
                .alpha(if (isDisabled) PaymentsComposeDefaults.disabledAlpha else 1.0f)
                .fillMaxHeight()
                .padding(JetThemeValues.spacings.medium),
        ) {
            // Falls back to an empty query while the UI model is null; every text change is
            // dispatched to the model, which owns filtering.
            SubPaymentMethodSearchView(
                subPaymentMethodUiModelState.value?.searchText ?: "",
                focusManager,
                { text ->
                    model.dispatchUiEvent(PaymentPartnersAction.OnChoicesSearchTextChanged(text))
                },
                Modifier.placeholder(
                    visible = renderAsPlaceholder, highlight =
                    PlaceholderHighlight.shimmer(),
                ),
                {
                    // Clearing reuses the same text-changed action with an empty string instead of
                    // a separate clear action.
                    model.dispatchUiEvent(PaymentPartnersAction.OnChoicesSearchTextChanged(""))
                },
            )
            OpenBankingRedirectionNotification(paddingValues)
            // A null choices list renders an empty LazyColumn; weight(1f) lets the list take the
            // space left between the search field and the button.
            SubPaymentMethodList(
                paddingValues = paddingValues,
                list = subPaymentMethodUiModelState.value?.choices,
                renderAsPlaceholder = renderAsPlaceholder,
                selectedItemId = selectedItemState.value?.id,
                previousSelectedItem = displayPaymentSelection.choiceId,
                modifier = Modifier.weight(1.0f),
                onItemClicked = { clickedItem ->
                    selectedItemState.value = clickedItem
                    selectionState.value = true
                    if (displayPaymentSelection.hasSubscription()) {
                        // With a subscription, the click still records the item and enables
                        // confirm, but also asks the model to show a bottom sheet carrying the
                        // clicked item.
                        model.dispatchUiEvent(
                            PaymentPartnersAction.DispatchPaymentMethodEvent(
                                PaymentOptionsEvent.ShowSubscriptionsDoesNotSupportedBottomSheet(selectedItemState.value),
                            ),
                        )
                    }
                },
            )
            // The click is ignored while selectedPaymentMethod is null; focus is cleared first so
            // the search field drops focus before the payment choice is handed on.
            PaymentOptionsConfirmButton(
                isEnabled = selectionState.value,
                onClick = {
                    selectedPaymentMethodState.value?.let { method ->
                        focusManager.clearFocus()
                        // The id and name fall back separately: if no item was clicked,
                        // DropdownData gets choiceId and choiceName from displayPaymentSelection.
                        // One-click payment is always passed as unchecked from this screen.
                        invokeOnClick(
                            displayPaymentMethod = method,
                            paymentChoice = DropdownData(
                                selectedItemState.value?.id ?: displayPaymentSelection.choiceId,
                                selectedItemState.value?.displayName
                                    ?: displayPaymentSelection.choiceName,
                            ),
                            isOneClickPaymentChecked = false,
                            onUiAction = onEvent,
                        )
                    }
                },
            )
        }
    }
}

/**
 * The selection flag is passed as isEnabled, so unselected rows render in their not-enabled style.
 */
@Composable
private fun SubPaymentMethodContent(
    displayItem: DisplayItem,
    isSelected: Boolean,
) {
    PaymentProvidersListItemContent(
        iconUrl = displayItem.iconUrl,
        displayName = displayItem.displayName,
        isEnabled = isSelected,
    )
}

/**
 * selectedItemId is the current click, previousSelectedItem the choice id from before; the first
 * takes precedence whenever it is non-null.
 */
@Composable
private fun SubPaymentMethodList(
    paddingValues: PaddingValues,
    list: List<DisplayItem>?,
    renderAsPlaceholder: Boolean,
    selectedItemId: String?,
    previousSelectedItem: String?,
    modifier: Modifier = Modifier,
    onItemClicked: (DisplayItem) -> Unit,
) {
    LazyColumn(
        modifier =
        modifier
            .padding(paddingValues),
    ) {
        // Items are keyed by id, so ids must be unique within the list, and a row keeps its
        // identity when search filtering shifts positions.
        list?.let { safeList ->
            items(
                items = safeList,
                key = { it.id },
            ) { item ->
                // Until the user picks an item, the previously chosen one stays highlighted.
                val isSelected = selectedItemId?.let {
                    // Example: with selectedItemId "b" and previousSelectedItem "a", only row "b"
                    // is selected; with selectedItemId null, row "a" is selected instead.
                    item.id == selectedItemId
                } ?: (previousSelectedItem == item.id)

                // The whole card is clickable and reports the item upward; selection state lives
                // in the caller, not in the card.
                Card(
                    onClick = {
                        onItemClicked(item)
                    },
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = JetThemeValues.spacings.medium)
                        .placeholder(
                            visible = renderAsPlaceholder, highlight =
                            PlaceholderHighlight.shimmer(),
                        ),
                    shape = RoundedCornerShape(12.dp),
                    backgroundColor = JetThemeValues.colors.cardBackground,
                    border =
                    if (isSelected) {
                        // Selected cards get a 2dp border in the selected colour, others a 1dp
                        // plain border, so the highlight is shown by border alone with zero
                        // elevation.
                        BorderStroke(
                            2.dp,
                            JetThemeValues.colors.borderSelected,
                        )
                    } else {
                        BorderStroke(
                            1.dp,
                            JetThemeValues.colors.border,
                        )
                    },
                    elevation = 0.dp,
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // Only the row content decides how the icon and name look for the selected
                        // and unselected cases.
                        SubPaymentMethodContent(item, isSelected)
                    }
                }
            }
        }
    }
}
