/*
 * Holds one composable lambda that shows the service fee info bottom sheet with fixed sample text
 * and a close action that does nothing.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.runtime.Composable
import app.linkify.UiText

internal object ServiceFeeInfoBottomSheetSingletons {

    val serviceFeeInfoLambda = @Composable {
        ServiceFeeInfoBottomSheet(
            UiText.fromString("This is a sample service fee compliant text."),
            onClose = {},
        )
    }
}
