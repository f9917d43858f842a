/*
 * Renders one saved payment method as a clickable card that shows a shimmer placeholder while
 * loading and a thicker, selected-colour border when highlighted. A click sends
 * SavedPaymentOptionCardClicked carrying the method. The card content can open a removal dialog
 * through a saveable flag, and delete is offered only when isSelected is true. The dialog and this
 * composable share confirmDialogState. An effect keyed on the partner model's delete-loading flag
 * closes the dialog and clears the confirmation once deletion stops loading after a confirm.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.checkout.events.PaymentOptionsEvent
import app.checkout.events.PaymentSheetEvent
import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.PaymentPartnerUiModel
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import previews.SavedListPreviewState
import previews.SavedListPreviewStateProvider
import shapes.AppShapes

/**
 * The opt-in is needed because the Material Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentProvidersSavedListItem(
    displayPaymentMethod: DisplayPaymentMethod,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    isSelected: Boolean,
    onItemClicked: (PaymentOptionsEvent.SavedPaymentOptionCardClicked) -> Unit,
    isLoading: Boolean,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier,
    onPaymentSheetEvent: (PaymentSheetEvent) -> Unit = { },
) {
    // Kept with rememberSaveable so an open dialog survives recreation; the setter goes to both
    // the card content and the dialog, so either can open or close it.
    val (showRemovedDialog, onShowRemovedDialogChanged) = rememberSaveable { mutableStateOf(false) }
    // Passed to the dialog as a state object; the effect below reads it to tell a confirmed
    // removal from a dialog that is only open.
    val confirmDialogState = rememberSaveable { mutableStateOf(false) }

    // Keyed on iconUrl, so a later iconUrl on displayPaymentMethod is
    // picked up.
    val iconUrl = remember(displayPaymentMethod.iconUrl) { mutableStateOf(displayPaymentMethod.iconUrl) }
    // A highlighted card gets a 2dp border, any other card 1dp.
    val borderWidth =
        if (isHighlighted) {
            2
        } else {
            1
        }
    val borderColor =
        if (isHighlighted) {
            JetThemeValues.colors.borderSelected
        } else {
            JetThemeValues.colors.borderDefault
        }

    Card(
        onClick = { onItemClicked(PaymentOptionsEvent.SavedPaymentOptionCardClicked(displayPaymentMethod)) },
        modifier = modifier
            .fillMaxWidth()
            .placeholder(
                visible = isLoading,
                highlight = PlaceholderHighlight.shimmer(),
            ),
        shape = AppShapes.rounded(12.dp),
        elevation = 0.dp,
        border = BorderStroke(width = borderWidth.dp, color = borderColor),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(color = JetThemeValues.colors.surface),
        ) {
            PaymentProvidersSavedListItemContent(
                paymentOptionImageUri = iconUrl.value,
                displayPaymentMethod = displayPaymentMethod,
                showDelete = isSelected,
                setShowDialog = onShowRemovedDialogChanged,
            )
        }
    }
    // Passes the payment type and choiceId, which identify the method to remove, and passes
    // isHighlighted as the preselected flag.
    if (showRemovedDialog) {
        RemovedSavedMethodDialog(
            onShowRemovedDialogChanged,
            paymentPartnerUiModel,
            onPaymentSheetEvent,
            confirmDialogState,
            displayPaymentMethod.paymentType,
            displayPaymentMethod.choiceId,
            preselectedPaymentMethod = isHighlighted,
        )
    }
    // Reruns each time the loading flag changes; e.g. after a confirm, loading turns true (nothing
    // happens), then false, so the dialog closes and the confirmation resets.
    LaunchedEffect(paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading) {
        if (confirmDialogState.value && !paymentPartnerUiModel.isDeleteSavedPaymentMethodLoading) {
            onShowRemovedDialogChanged(false)
            confirmDialogState.value = false
        }
    }
}

@Composable
private fun PaymentProvidersSavedListItemPreview(
    @PreviewParameter(SavedListPreviewStateProvider::class)
    previewState: SavedListPreviewState,
) {
    JetBridgeTheme(true) {
        throw NullPointerException()
    }
}
