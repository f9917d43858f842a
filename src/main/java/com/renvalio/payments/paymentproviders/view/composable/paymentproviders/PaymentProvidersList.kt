/*
 * Renders a scrollable payment-method picker: an optional section of saved payment options, then
 * the available options, each row highlighted when its composite id equals the single selection id
 * held in saveable state. The starting id is derived from the incoming display selection. Per-row
 * effects then send the matching event for the preselected row and enable confirm without a tap.
 * Row clicks overwrite the id and forward events to onItemClicked. A removal dialog and four
 * effects keyed on the partner model's deletion flags close the dialog, switch off one-click
 * payment and report when a deleted method was the current selection.
 */
package com.renvalio.payments.paymentproviders.view.composable.paymentproviders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import app.checkout.events.PaymentOptionsEvent
import app.checkout.events.PaymentSheetEvent
import locals.LocalPaymentOptionsFlag
import com.renvalio.app.R
import app.checkout.cash.DisplayPaymentSelection
import app.checkout.cash.PaymentPartnerUiModel
import app.payment3.PaymentMethodItem
import preview.PaymentProvidersPreviewProvider
import preview.PaymentProvidersPreviewState
import app.theme3.AppTheme

@Composable
fun PaymentProvidersList(
    displayPaymentSelection: DisplayPaymentSelection,
    paymentPartnerUiModel: PaymentPartnerUiModel,
    shouldShowDeletePaymentButton: Boolean,
    onItemClicked: (PaymentOptionsEvent) -> Unit,
    setIsConfirmEnabled: (isEnabled: Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onUiAction: (PaymentSheetEvent) -> Unit = {},
    paymentOptionsRenderAsPlaceholder: Boolean = LocalPaymentOptionsFlag.current,
    selectOneClickPayment: (isSelected: Boolean) -> Unit = {},
    setIsSelectedPaymentDeleted: (isDeleted: Boolean) -> Unit = {}
) {
    // Holds only the payment type of the current choice, and it is handed to the removal dialog as
    // the selected method.
    var selectedItem by rememberSaveable { mutableStateOf<String?>(null) }
    val (showDialog, setShowDialog) = rememberSaveable { mutableStateOf(false) }
    // These are passed down as state holders rather than values, so the rows and the dialog share
    // the same objects that the effects at the bottom read.
    val isDeleteSavedPaymentLoading = rememberSaveable { mutableStateOf(false) }
    val isSavedPaymentDeleted = rememberSaveable { mutableStateOf(false) }
    // Selection ids join the payment source, the payment type and, for saved options, the choice id
    var selectedItemId by rememberSaveable {
        // Saved options are searched first, and a match yields a SAVED-prefixed id. Failing that,
        // an available option with matching source and type yields an AVAILABLE id. With no match
        // the id stays null and no row starts highlighted. Example: a saved card with paymentType
        // "card" and choiceId "7" gives SAVED.value + "_card_7".
        mutableStateOf(
            paymentPartnerUiModel.savedPaymentOptions.firstOrNull {
                // The item's own source value is compared, so a saved option matches only when the
                // selection's source equals that value.
                it.source.value + "_" + it.paymentType + "_" + it.choiceId == displayPaymentSelection.source + "_" + displayPaymentSelection.paymentType + "_" + displayPaymentSelection.choiceId
            }?.let {
                PaymentMethodItem.PaymentSource.SAVED.value + "_" + it.paymentType + "_" + it.choiceId
            } ?: paymentPartnerUiModel.paymentOptions.firstOrNull {
                it.source.value + "_" + it.paymentType == displayPaymentSelection.source + "_" + displayPaymentSelection.paymentType
            }?.let {
                PaymentMethodItem.PaymentSource.AVAILABLE.value + "_" + it.paymentType
            }
        )
    }

    // The test tag lets UI tests find the list.
    LazyColumn(
        modifier = modifier
            .testTag("TEST_TAG_PAYMENT_LIST")
            .background(AppTheme.colors.background)
            .padding(top = AppTheme.spacings.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        userScrollEnabled = true
    ) {

        val savedPaymentOptions = paymentPartnerUiModel.savedPaymentOptions
        // The saved header and saved rows appear only when saved options exist, while the
        // available-methods header is always shown.
        if (savedPaymentOptions.isNotEmpty()) {
            item {
                PaymentOptionsHeader(id = R.string.payment_providers_sheet_header_your_payment_methods)
            }

            items(savedPaymentOptions) { item ->
                val itemSelectedId =
                    PaymentMethodItem.PaymentSource.SAVED.value + "_" + item.paymentType + "_" + item.choiceId
                val selected = selectedItemId == itemSelectedId
                // Keyed on selected, this effect runs on first composition and whenever the flag
                // flips, but acts only when it becomes true. It then enables confirm and sends
                // SavedPaymentOptionCardClicked, so a preselected saved row reports itself. The id
                // assignment stores the value that is already current.
                LaunchedEffect(selected) {
                    if (selected) {
                        setIsConfirmEnabled(true)
                        selectedItemId = itemSelectedId
                        selectedItem = item.paymentType
                        onItemClicked(PaymentOptionsEvent.SavedPaymentOptionCardClicked(item))
                    }
                }
                // Tapping sets selectedItemId, so this row recomposes with selected true and the
                // effect above also runs.
                PaymentProvidersSavedListItem(
                    displayPaymentMethod = item,
                    paymentPartnerUiModel = paymentPartnerUiModel,
                    isSelected = shouldShowDeletePaymentButton,
                    onItemClicked = {
                        selectedItemId = itemSelectedId
                        selectedItem = it.displayPaymentMethod.paymentType
                        onItemClicked(it)
                    },
                    isLoading = paymentOptionsRenderAsPlaceholder,
                    isHighlighted = selected,
                    onPaymentSheetEvent = onUiAction
                )
            }
        }

        item {
            PaymentOptionsHeader(id = R.string.payment_providers_sheet_header_payment_methods)
        }

        val paymentOptions = paymentPartnerUiModel.paymentOptions
        // Available ids leave out the choice id, so every option with the same paymentType shares
        // one id and is highlighted together.
        items(paymentOptions) { item ->
            val itemSelectedId = PaymentMethodItem.PaymentSource.AVAILABLE.value + "_" + item.paymentType
            val selected = selectedItemId == itemSelectedId
            LaunchedEffect(selected) {
                // An option with a non-null disabledReason can still be highlighted, but it never
                // enables confirm or sends PaymentOptionCardPreselected.
                if (selected && item.disabledReason == null) {
                    setIsConfirmEnabled(true)
                    selectedItemId = itemSelectedId
                    selectedItem = item.paymentType
                    onItemClicked(PaymentOptionsEvent.PaymentOptionCardPreselected(item))
                }
            }
            // Only PaymentOptionCardClicked changes the selection; every other event from the row
            // is just forwarded.
            PaymentProvidersListItem(
                displayPaymentMethod = item,
                onItemClicked = {
                    if (it is PaymentOptionsEvent.PaymentOptionCardClicked) {
                        selectedItemId = itemSelectedId
                        selectedItem = it.displayPaymentMethod.paymentType
                    }
                    onItemClicked(it)
                },
                isLoading = paymentOptionsRenderAsPlaceholder,
                isSelected = selected,
                paymentPartnerUiModel = paymentPartnerUiModel,
                isDeleteSavedPaymentLoading = isDeleteSavedPaymentLoading,
                setShowDialog = setShowDialog,
                displayPaymentSelection = displayPaymentSelection,
                isSavedPaymentDeleted = isSavedPaymentDeleted,
                onSaveDetailsChecked = selectOneClickPayment,
                onPaymentSheetEvent = onUiAction
            )
        }
    }

    // Rows open the dialog through setShowDialog, and it is closed by that setter or by the
    // loading effect below.
    if (showDialog) {
        RemoveStoredCardInformationDialog(
            setShowDialog = setShowDialog,
            paymentPartnerUiModel = paymentPartnerUiModel,
            isSavedPaymentDeleted = isSavedPaymentDeleted,
            selectOneClickPayment = selectOneClickPayment,
            onUiAction = onUiAction,
            selectedPaymentMethod = selectedItem,
            previousSelectedItem = displayPaymentSelection.paymentType
        )
    }

    // This acts only when the local loading flag is set and the model's loading flag has returned
    // to false. It then closes the dialog and resets the local flag. On first composition the
    // local flag is false, so nothing happens.
    LaunchedEffect(paymentPartnerUiModel.isDeleteSavedPaypalTokenLoading) {
        if (isDeleteSavedPaymentLoading.value && !paymentPartnerUiModel.isDeleteSavedPaypalTokenLoading) {
            setShowDialog(false)
            isDeleteSavedPaymentLoading.value = false
        }
    }

    // After a successful token deletion, the one-click payment choice is switched off.
    LaunchedEffect(paymentPartnerUiModel.isDeleteSavedPaypalTokenSuccess) {
        if (paymentPartnerUiModel.isDeleteSavedPaypalTokenSuccess) {
            selectOneClickPayment(false)
        }
    }

    // Reports to the caller that the deleted method was the last used one.
    LaunchedEffect(paymentPartnerUiModel.isDeletedPaymentWasLastUsedPayment) {
        if (paymentPartnerUiModel.isDeletedPaymentWasLastUsedPayment) {
            setIsSelectedPaymentDeleted(true)
        }
    }

    // Confirm is disabled whenever the preselected payment was deleted. The selected payment is
    // reported as deleted only if the current id still equals the SAVED id built from the display
    // selection, meaning the user has not moved to another row.
    LaunchedEffect(paymentPartnerUiModel.isDeletedPaymentWasPreselected) {
        if (paymentPartnerUiModel.isDeletedPaymentWasPreselected) {
            setIsConfirmEnabled(false)
            if (selectedItemId == PaymentMethodItem.PaymentSource.SAVED.value + "_" + displayPaymentSelection.paymentType + "_" + displayPaymentSelection.choiceId) {
                setIsSelectedPaymentDeleted(true)
            }
        }
    }
}

/**
 * Shows the section title with a shimmer placeholder while LocalPaymentOptionsFlag is true, the
 * same flag that sets the list's default placeholder mode.
 */
@Composable
internal fun PaymentOptionsHeader(id: Int) {
    Text(
        text = stringResource(id),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.CenterStart)
            .placeholder(
                visible = LocalPaymentOptionsFlag.current,
                highlight = PlaceholderHighlight.shimmer()
            ),
        color = AppTheme.colors.contentSubdued,
        style = AppTheme.typography.bodySmall
    )
}

@Composable
private fun PaymentProvidersListPreview(
    @PreviewParameter(PaymentProvidersPreviewProvider::class) state: PaymentProvidersPreviewState
) {
    throw NullPointerException()
}
