/*
 * Renders one payment method as a clickable card in a payment options list. While loading, a
 * shimmer placeholder covers the card; when selected, the card gets a thicker selected-coloured
 * border and selected semantics. Clicking the card sends a PaymentOptionCardClicked event with
 * both the method and the current selection to onItemClicked. Inside, a content row shows the
 * icon, title and an optional choice subtitle, followed by footers that animate in and out based
 * on one-click support, selection and paymentType. The caller owns the delete-loading and deleted
 * MutableStates, which pass unchanged to the save-details footer.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

import app.checkout.cash.DisplayPaymentMethod
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.cash.PaymentPartnerUiModel

import app.paymentoptions.footer.PaymentOptionSaveDetailsFooter
import app.paymentoptions.footer.PaymentOptionsAfterPayFooter
import app.paymentoptions.footer.PaymentOptionsOpenBankingFooter

import app.theme.JetBridgeTheme
import com.privomex.pie.utils.emptyString

import preview.PaymentProvidersListItemPreviewProvider
import preview.PreviewState

import app.checkout.events.PaymentOptionsEvent
import app.checkout.events.PaymentSheetEvent

import app.theme3.JetThemeValues

/**
 * The opt-in covers the clickable Card overload, which takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentProvidersListItem(
    displayPaymentMethod: DisplayPaymentMethod,
    onItemClicked: (PaymentOptionsEvent) -> Unit,
    isLoading: Boolean,
    isSelected: Boolean,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    isDeleteSavedPaymentLoading: MutableState<Boolean>,
    setShowDialog: (Boolean) -> Unit,
    displayPaymentSelection: DisplayPaymentSelection,
    isSavedPaymentDeleted: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onSaveDetailsChecked: (Boolean) -> Unit = {},
    onPaymentSheetEvent: (PaymentSheetEvent) -> Unit = {}
) {
    // Modifier order puts the placeholder after fillMaxWidth, so the shimmer spans the full card
    // width, and semantics last, so accessibility reports isSelected.
    Card(
        onClick = {
            onItemClicked(
                PaymentOptionsEvent.PaymentOptionCardClicked(
                    displayPaymentMethod = displayPaymentMethod,
                    selectedPaymentOption = displayPaymentSelection,
                )
            )
        },
        modifier = modifier
            .fillMaxWidth()
            .placeholder(
                isLoading,
                highlight = PlaceholderHighlight.shimmer()
            )
            .semantics { this.selected = isSelected },
        shape = RoundedCornerShape(12.dp),
        border =
        BorderStroke(
            width = if (isSelected) 2.dp else 1.dp,
            color = if (isSelected) JetThemeValues.colors.borderSelected else JetThemeValues.colors.borderDefault
        ),
        elevation = 0.dp
    ) {
        // Both checks are needed: a selection with a non-empty choiceName still falls back to the
        // method's own icon when displayPaymentMethod.displayChoice is null.
        val choiceEnabledForPaymentPartner = displayPaymentSelection.choiceName.isNotEmpty() &&
                displayPaymentMethod.displayChoice != null
        val title = displayPaymentMethod.displayName
        // The selected choice's details replace the method's own when a choice has been picked
        val (iconUrl, choiceName) = if (choiceEnabledForPaymentPartner) {
            Pair(displayPaymentSelection.iconUrl, displayPaymentSelection.choiceName)
        } else {
            // With no active choice, the subtitle is an empty string rather than null.
            Pair(displayPaymentMethod.iconUrl, String.emptyString())
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // isEnabled takes its value from isSelected, and the chevron is always requested.
            PaymentProvidersListItemContent(
                iconUrl = iconUrl,
                displayName = title,
                isEnabled = isSelected,
                showChevron = true,
                displayPaymentMethod = displayPaymentMethod,
                subtitle = choiceName,
                cashComposition = displayPaymentSelection.cashComposition
            )
            // The footer needs one-click support and selection together, so deselecting the card
            // animates the footer out even for one-click methods.
            AnimatedVisibility(
                visible = displayPaymentMethod.supportsOneClickPayment && isSelected
            ) {
                // itemKey reuses paymentType, and the caller's MutableStates pass through here so
                // the footer and its owner share the delete progress and result.
                PaymentOptionSaveDetailsFooter(
                    displayPaymentMethod = displayPaymentMethod,
                    paymentPartnerUiModel = paymentPartnerUiModel,
                    itemKey = displayPaymentMethod.paymentType,
                    isDeleteSavedPaymentLoading = isDeleteSavedPaymentLoading,
                    setShowDialog = setShowDialog,
                    isSavedPaymentDeleted = isSavedPaymentDeleted,
                    onCheckedChange = onSaveDetailsChecked,
                    onEvent = onPaymentSheetEvent
                )
            }
            // This is an exact, case-sensitive match on paymentType, and it ignores isSelected, so
            // the footer shows on unselected cards too.
            AnimatedVisibility(
                visible = displayPaymentMethod.paymentType == "openbanking"
            ) {
                PaymentOptionsOpenBankingFooter {
                    // Footer events reuse the card's onItemClicked, so one handler receives both
                    // card clicks and footer actions.
                    onItemClicked.invoke(it)
                }
            }
            // Like the open banking footer, this visibility depends only on an exact "afterpay"
            // match and never on selection.
            AnimatedVisibility(
                visible = displayPaymentMethod.paymentType == "afterpay"
            ) {
                PaymentOptionsAfterPayFooter {
                    // Afterpay footer events also go to onItemClicked, next to card clicks.
                    onItemClicked.invoke(it)
                }
            }
        }
    }
}

/**
 * Builds the item from a PreviewState supplied by the provider, with loading off.
 */
@Composable
private fun PaymentProvidersListItemPreview(
    @PreviewParameter(PaymentProvidersListItemPreviewProvider::class) previewState: PreviewState
) {
    JetBridgeTheme(true) {
        // No-op callbacks and fresh false states stand in for the caller-owned delete flags, so
        // interaction here changes nothing outside the preview.
        PaymentProvidersListItem(
            paymentPartnerUiModel = previewState.partner,
            displayPaymentMethod = previewState.paymentMethod,
            displayPaymentSelection = previewState.displayPaymentSelection,
            onItemClicked = {},
            isLoading = false,
            isSelected = previewState.isSelected,
            isDeleteSavedPaymentLoading = mutableStateOf(false),
            setShowDialog = {},
            isSavedPaymentDeleted = mutableStateOf(false)
        )
    }
}
