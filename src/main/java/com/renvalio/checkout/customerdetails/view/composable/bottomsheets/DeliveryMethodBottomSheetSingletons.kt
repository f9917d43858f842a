/*
 * Provides composable lambdas for previewing DeliveryMethodBottomSheet and for a button label.
 * jetBridgeThemeLambda builds the sheet from sample delivery options with callbacks that do
 * nothing. bottomSheetPreviewLambda wraps that content in JetBridgeTheme, using dark mode and a
 * fixed window size.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.renvalio.app.R.string as StringRes
import app.checkout.DisplayDeliveryModelOption
import app.theme.JetBridgeTheme
import drawables.PieIconIds
import customerdetails.nav.CustomerDetailsRoutes
import app.linkify.UiText

internal object DeliveryMethodBottomSheetSingletons {

    /**
     * Row-scoped content that shows the delivery-method button string as plain text.
     */
    val pieButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringRes.delivery_method_bottom_sheet_button)
        )
    }

    /**
     * The two sample options cover both shapes: Drone has a null charge and a "Free" caption, and
     * Courier has a "1.99" charge and no caption. previousDeliveryOption repeats the Drone values.
     */
    val jetBridgeThemeLambda: @Composable () -> Unit = {
        DeliveryMethodBottomSheet(
            previousDeliveryOption = DisplayDeliveryModelOption(
                name = "Drone",
                iconRes = PieIconIds.ic_pie_misc_drone,
                deliveryCharge = null,
                caption = UiText.fromString("Free"),
            ),
            deliveryOptions = listOf(
                DisplayDeliveryModelOption(
                    name = "Drone",
                    iconRes = PieIconIds.ic_pie_misc_drone,
                    deliveryCharge = null,
                    caption = UiText.fromString("Free"),
                ),
                DisplayDeliveryModelOption(
                    name = "Courier",
                    iconRes = PieIconIds.ic_pie_travel_transport_moped,
                    deliveryCharge = "1.99",
                    caption = null
                )
            ),
            closeBottomSheet = { doNothing() },
            setDeliveryMethod = { ignoreDeliveryMethod(it) },
            navigateToRoute = { ignoreSheetDismiss(it) }
        )
    }

    /**
     * A 400 by 900 dp size gives a compact width class, since it is under 600 dp, and an expanded
     * height class, since it reaches 900 dp. This keeps the layout independent of the preview
     * device.
     */
    val bottomSheetPreviewLambda: @Composable () -> Unit = {
        JetBridgeTheme(
            systemInDarkTheme = true,
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(400.dp, 900.dp)),
            content = jetBridgeThemeLambda
        )
    }

    /**
     * These empty bodies discard the close request, the chosen option and the route that the sheet
     * passes to its callbacks.
     */
    private fun doNothing() {
    }

    private fun ignoreDeliveryMethod(method: DisplayDeliveryModelOption) {
    }

    private fun ignoreSheetDismiss(method: CustomerDetailsRoutes) {
    }
}
