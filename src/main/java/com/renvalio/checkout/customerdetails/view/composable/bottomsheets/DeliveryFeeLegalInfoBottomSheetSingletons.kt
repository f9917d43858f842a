/*
 * Keeps composable lambdas as properties of an object, so each is built once and the same instance
 * is handed out every time it is read. bottomSheetLambda renders the sheet with its defaults and
 * serves as the preview content. itemLambda repeats the sheet's lazy item body: the same
 * full-width Column and themed legal text.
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
import androidx.compose.foundation.lazy.LazyItemScope
import app.theme3.JetThemeValues

// Shared composable lambdas for the delivery fee legal info bottom sheet and its preview.
object DeliveryFeeLegalInfoBottomSheetSingletons {

    /**
     * The sheet is called with no arguments, so it uses the default Modifier and a dismiss
     * callback that does nothing.
     */
    val bottomSheetLambda: @Composable () -> Unit = {
        DeliveryFeeLegalInfoBottomSheet()
    }

    /**
     * This has LazyItemScope as its receiver, so it can only be used inside an item block of a
     * lazy list.
     */
    val itemLambda: @Composable (LazyItemScope.() -> Unit) = {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(R.string.checkout_delivery_fee_legal_body),
                color = JetThemeValues.colors.contentDefault,
                style = JetThemeValues.typography.bodyDefault
            )
        }
    }
}
