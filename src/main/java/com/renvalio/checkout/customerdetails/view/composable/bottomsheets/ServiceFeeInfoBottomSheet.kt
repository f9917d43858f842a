/*
 * Shows a modal bottom sheet whose header has a pull tab and the service-fee label as its title.
 * Its single list item is a full-width column that shows the given UiText as body text. The
 * caller's onClose is wrapped in a remembered lambda, that wrapper feeds the sheet state, and the
 * state drives PieBottomSheetModal. A private preview renders a prebuilt lambda inside
 * JetBridgeTheme.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.linkify.UiText
import app.linkify.asString
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import com.renvalio.app.R.string as StringRes

import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.rememberPieBottomSheetState

/**
 * A bottom sheet to clarify the service fee.
 * The close callback is remembered, so the sheet state keeps one lambda instance while [onClose] is unchanged.
 */
@Composable
public fun ServiceFeeInfoBottomSheet(
    serviceFeeCompliantText: UiText,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
) {
    // Keyed on onClose, so a new wrapper is built only when the caller passes a different
    // callback, and other recompositions reuse the old one.
    val onCloseRemembered = remember(onClose) { { onClose() } }
    val pieBottomSheetState = rememberPieBottomSheetState(onClose = onCloseRemembered)
    PieBottomSheetModal(
        state = pieBottomSheetState,
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(StringRes.checkout_payment_service_fee_label),
            ),
        ),
        modifier = modifier,
    ) {
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // asString() resolves the UiText during composition, and with() only makes the
                // result the receiver that is passed as text.
                with(serviceFeeCompliantText.asString()) {
                    Text(
                        text = this,
                        color = JetThemeValues.colors.textColor,
                        style = JetThemeValues.typography.bodyStyle,
                    )
                }
            }
        }
    }
}

@Composable
private fun ServiceFeeInfoBottomSheetPreview() {
    // The preview hands a prebuilt lambda to the theme as its content instead of an inline block.
    JetBridgeTheme(content = ServiceFeeInfoBottomSheetSingletons.serviceFeeInfoLambda)
}
