/*
 * Shows a modal bottom sheet for choosing one fulfilment time from the customer details, titled
 * for collection or delivery. The chosen value lives in one remembered string state. It starts
 * from the stored quadaRa or the first available time, the radio group overwrites it on each pick,
 * and the save action passes its current value to onSelect. Dismissal goes through the sheet state
 * to onDismiss.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.renvalio.app.R.string as StringRes
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.GroupedRadioButtonFulfilmentTimes
import app.preview5.CheckoutStatePreviewProvider
import com.renvalio.utilities.text.TextResource
import app.checkout.DisplayCustomerDetails
import app.theme.JetBridgeTheme
import app.order.fulfillment.FulfillmentType
import app.linkify.asString
import app.ui.AccessibleAction

/**
 * Bottom sheet that lets the user pick a collection or delivery time.
 * @see [com.privomex.pie2.components.PieBottomSheetModal]
 *
 * @param onDismiss the onDismiss lambda will be called whenever the bottom sheet will be dismissed by a
 * predefined behaviour.
 * @param onSelect the onSelect lambda will be called with the selected time whenever the save button has been pressed
 */
@Composable
internal fun FulfillmentTimesBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onSelect: (String) -> Unit = {},
) {
    // With an empty fulfilmentTimes list this is null, so the remembered selection starts as an
    // empty string.
    val firstQuadaRa = displayCustomerDetails.fulfilmentTimes.firstOrNull()
    // Matches on from against the stored quadaRa; with no match the selection starts on the
    // first available time.
    val selectedQuadaRa = displayCustomerDetails.fulfilmentTimes.find { it.from == displayCustomerDetails.quadaRa }
    // The radio group's initial highlight is found by comparing formatted text, so the highlighted
    // row and the value held in state come from two independent lookups.
    val selectedQuadaRaFormatted = displayCustomerDetails.fulfilmentTimesFormatted.find {
        it == displayCustomerDetails.quadaRaFormatted
    }

    // The currently selected time falls back to the first available one
    val selectedFromTime = remember {
        mutableStateOf(
            selectedQuadaRa?.from ?: firstQuadaRa?.from ?: ""
        )
    }

    // Any serviceType other than COLLECTION, delivery included, gets the delivery time title.
    val sheetTitle = if (displayCustomerDetails.serviceType == FulfillmentType.COLLECTION) {
        stringResource(id = StringRes.checkout_details_collection_time)
    } else {
        stringResource(id = StringRes.checkout_details_delivery_time)
    }

    // Wrapping onDismiss in a lambda remembered on onDismiss keeps the same callback object across
    // recompositions until the caller passes a new one.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = remember(onDismiss) { { onDismiss() } },
    )

    val sheetHeader = BottomSheetHeader(
        controls = BottomSheetHeader.SheetControls.PullTabControls,
        title = BottomSheetHeader.SheetTitle.TextTitle(
            text = sheetTitle
        ),
    )

    val saveButton = AccessibleAction(
        label = stringResource(id = StringRes.checkout_details_save_button),
        onClick = remember(onSelect) { { onSelect(selectedFromTime.value) } },
    )
    val cancelButton = AccessibleAction(
        label = stringResource(id = StringRes.checkout_details_add_voucher_sheet_cancel_button),
        onClick = remember { {} },
    )

    val footer = BottomSheetFooter(
        mainAction = saveButton,
        secondaryAction = cancelButton
    )

    PieBottomSheetModal(
        header = sheetHeader,
        modifier = modifier,
        footer = footer,
        state = sheetState,
        content = {
            item {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Each formatted entry becomes a plain-string TextResource. When neither
                    // quadaRaFormatted nor a first formatted entry exists, the default selection
                    // is an empty string.
                    GroupedRadioButtonFulfilmentTimes(
                        radioButtonDisplayItems = displayCustomerDetails.fulfilmentTimesFormatted.map { TextResource.fromString(it.asString()) },
                        radioButtonItemValues = displayCustomerDetails.fulfilmentTimes,
                        defaultSelected = selectedQuadaRaFormatted?.asString()
                            ?: displayCustomerDetails.fulfilmentTimesFormatted.firstOrNull()?.asString() ?: "",
                        setQuadaRa = remember { { selectedFromTime.value = it } }
                    )
                }
            }
        }
    )
}

/**
 * Renders the sheet with details from CheckoutStatePreviewProvider inside JetBridgeTheme, leaving
 * the modifier and both callbacks at their defaults.
 */
@Composable
private fun FulfillmentTimesBottomSheetPreview(
    @PreviewParameter(provider = CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails,
) {
    JetBridgeTheme {
        FulfillmentTimesBottomSheet(displayCustomerDetails)
    }
}
