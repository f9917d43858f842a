/*
 * Shows a modal bottom sheet about a deposit. The composable resolves a return URL and title, then
 * hands them with the customer details to a lazy-list builder that emits a single item. That item
 * shows either tappable annotated text, which forwards the URL and title to onReturn, or a plain
 * subtitle, depending on shouldShowDepositInfoLinkText. The footer button and the sheet state's
 * dismiss both report through the same onDismiss callback.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter

import checkout.R

import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.ClickableText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.depositInfoAnnotatedString
import app.preview5.CheckoutStatePreviewProvider

import app.checkout.DisplayCustomerDetails

import app.theme.JetBridgeTheme

import app.theme3.JetThemeValues

import app.ui.AccessibleAction

/**
 * Both callbacks default to no-op function references, so callers and previews can leave them out.
 */
@Composable
fun DepositInfoBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onReturn: (String, String) -> Unit = ::noOpStringPair,
    onDismiss: () -> Unit = ::noOp
) {
    // Resolved once in composable scope, then captured by the content lambda as plain strings for
    // the tap handler.
    val returnUrl = stringResource(id = R.string.checkout_deposit_return_url_ie)
    val returnTitle = stringResource(id = R.string.checkout_deposit_return_title_ie)

    // The footer's main action and the sheet state's onDismiss both call invokeDismissCallback, so
    // either way of closing reaches the same callback.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = R.string.customer_details_form_label_tipping_info_button),
                onClick = { invokeDismissCallback(onDismiss) }
            )
        ),
        content = { buildPieBottomSheetContent(
            displayCustomerDetails = displayCustomerDetails,
            onReturn = onReturn,
            returnUrl = returnUrl,
            returnTitle = returnTitle
        ) },
        modifier = modifier,
        state = rememberPieBottomSheetState(
            onDismiss = { invokeDismissCallback(onDismiss) }
        )
    )
}

/**
 * Runs as the sheet's content lambda and adds exactly one item to the list.
 */
private fun LazyListScope.buildPieBottomSheetContent(
    displayCustomerDetails: DisplayCustomerDetails,
    onReturn: (String, String) -> Unit,
    returnUrl: String,
    returnTitle: String
) {
    item {
        // The bottom padding here and the two large spacers put the same theme spacing above and
        // below the text.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = JetThemeValues.spacings.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
            // wrapContentWidth sizes this inner column to its text instead of the full width of
            // the outer column.
            Column(
                modifier = Modifier.wrapContentWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // True shows only the link text and false shows only the subtitle, so the two are
                // never shown together.
                if (displayCustomerDetails.shouldShowDepositInfoLinkText) {
                    // A tap passes returnUrl first and returnTitle second, which is the order
                    // onReturn receives its two strings.
                    ClickableText(
                        annotatedString = depositInfoAnnotatedString(),
                        onClicked = { invokeReturnCallback(onReturn, returnUrl, returnTitle) }
                    )
                } else {
                    Text(
                        text = stringResource(
                            id = R.string.customer_details_form_label_deposit_info_subtitle
                        ),
                        style = JetThemeValues.typography.body,
                        color = JetThemeValues.colors.contentSubtle
                    )
                }
            }
            Spacer(modifier = Modifier.height(JetThemeValues.spacings.large))
        }
    }
}

/**
 * Both dismiss paths share this wrapper, so they invoke onDismiss in the same way.
 */
private fun invokeDismissCallback(onDismiss: () -> Unit) {
    onDismiss()
}

private fun invokeReturnCallback(onReturn: (String, String) -> Unit, returnUrl: String, returnTitle: String) {
    onReturn(returnUrl, returnTitle)
}

/**
 * Default for onDismiss.
 */
private fun noOp(){}

/**
 * Default for onReturn; it ignores both strings.
 */
private fun noOpStringPair(p1: String, p2: String){}

/**
 * Renders one sheet for each DisplayCustomerDetails supplied by CheckoutStatePreviewProvider (the running
 * previews' provider).
 */
@Composable
private fun DepositInfoBottomSheetPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) = JetBridgeTheme{
    // Only the details are supplied, so the defaulted no-op callbacks make taps and dismissals do
    // nothing in previews.
    DepositInfoBottomSheet(displayCustomerDetails = displayCustomerDetails)
}
