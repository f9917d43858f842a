/*
 * Shows tipping information in a modal bottom sheet. The sheet has a close button, a courier
 * illustration, a fixed title from string resources and one footer button. The body text comes
 * from the tipping data inside DisplayCustomerDetails. The footer button and dismissal both run
 * onButtonClick, so callers handle both exits in one lambda.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.checkout.DisplayCustomerDetails
import app.linkify.asString
import app.resources5.PieImageIds
import com.renvalio.app.R.string as StringRes
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.preview5.CheckoutStatePreviewProvider

@Composable
fun TippingInfoBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    onButtonClick: () -> Unit = { },
) {
    // Dismissal shares onButtonClick with the footer button. With the default empty lambda,
    // neither the button nor dismissal runs caller code.
    val sheetState = rememberPieBottomSheetState(
        onDismiss = onButtonClick
    )
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.CloseButton,
            title = BottomSheetHeader.SheetTitle.TextTitle(stringResource(id = StringRes.customer_details_form_label_tipping_info)),
            contents = BottomSheetHeader.SheetContents.LargeIllustrationContents(
                painter = painterResource(id = PieImageIds.img_pie_courier_using_app_1_large),
                backgroundColor = JetThemeValues.colors.illustrationBackground,
            ),
        ),
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(id = StringRes.customer_details_form_label_tipping_info_button),
                onClick = onButtonClick,
            ),
        ),
        state = sheetState,
        modifier = modifier,
        content = {
            item {
                // asString() turns tipInfoText into the String that Text needs, and this happens
                // during composition.
                Text(
                    text = displayCustomerDetails.displayTipping.tipInfoText
                        .asString(),
                    color = JetThemeValues.colors.textPrimary,
                    style = JetThemeValues.typography.bodyText,
                )
            }
        },
    )
}

/**
 * Renders the tipping sheet once for each DisplayCustomerDetails that CheckoutStatePreviewProvider
 * supplies, using the default no-op button callback.
 */
@Preview
@Composable
private fun VoucherBottomSheetPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme {
        TippingInfoBottomSheet(displayCustomerDetails = displayCustomerDetails)
    }
}
