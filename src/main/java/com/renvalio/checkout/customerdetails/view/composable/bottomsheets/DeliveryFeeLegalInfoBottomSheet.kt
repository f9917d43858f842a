/*
 * Shows a modal bottom sheet with a pull tab, the delivery fee label as its title and one lazy
 * item that holds the legal body text. The sheet state's dismiss callback forwards to the caller's
 * onDismiss. The preview gets its content from DeliveryFeeLegalInfoBottomSheetSingletons, so it
 * renders this sheet with the default modifier and a no-op dismiss.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import checkoutres.R
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

@Composable
fun DeliveryFeeLegalInfoBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // The lambda passed as onDismiss reads the onDismiss parameter only when it runs.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(
                    id = R.string.checkout_payment_delivery_fee_label
                )
            )
        ),
        modifier = modifier,
        state = rememberPieBottomSheetState(
            onDismiss = { onDismiss() }
        )
    ) {
        // All body content sits in a single lazy item.
        // DeliveryFeeLegalInfoBottomSheetSingletons.itemLambda builds the same Column and Text, so
        // changes here need to be mirrored there.
        item {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text uses the theme's default content colour and body typography, so it
                // follows whichever JetThemeValues theme is active.
                Text(
                    text = stringResource(
                        id = R.string.checkout_delivery_fee_legal_body
                    ),
                    color = JetThemeValues.colors.contentDefault,
                    style = JetThemeValues.typography.bodyDefault
                )
            }
        }
    }
}

@Composable
private fun ServiceFeeInfoBottomSheetPreview() {
    // JetBridgeTheme wraps the shared lambda, which calls the sheet with both parameters left at
    // their defaults.
    JetBridgeTheme(content = DeliveryFeeLegalInfoBottomSheetSingletons.bottomSheetLambda)
}
