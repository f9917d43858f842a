/*
 * Shows an ad banner on the order details screen: a divider above a layout that the SDK renders
 * under the UI model's banner name, with attributes built from the order and user fields. A
 * lifecycle-bound coroutine collects the SDK's events for the same banner name and turns each one
 * into a visibility flag. When the flag is false, the divider and the layout leave composition
 * together. The layout's callbacks are empty, so visibility depends only on the event stream.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.order.model.OrdersAdsBannerInfoUiModel
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktLayout
import kotlinx.coroutines.launch
import app.order.ui.RoktEventFilter
import app.theme3.JetThemeValues

@Composable
fun OrdersAdsBannerComponent(
    uiModel: OrdersAdsBannerInfoUiModel,
    modifier: Modifier = Modifier,
) {
    // Starts true so the banner shows before any event arrives; each later event overwrites it, so
    // a hidden banner can show again.
    var isBannerVisible by remember { mutableStateOf(true) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, so the collector launches once when this component enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        launch {
            // Banner visibility follows the Rokt events while the screen is at least started
            lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection when the screen drops below STARTED
                // and starts a fresh one each time the screen is started again.
                Rokt.events(uiModel.bannerName).collect { event ->
                    isBannerVisible = RoktEventFilter.isNonTerminal(event)
                }
            }
        }
    }

    if (isBannerVisible) {
        HorizontalDivider(
            thickness = JetThemeValues.spacings.dividerThickness,
            color = JetThemeValues.colors.dividerOverlay
                .compositeOver(JetThemeValues.colors.surfaceBackground),
        )

        RoktLayout(
            isFragment = true,
            layoutName = uiModel.bannerName,
            modifier = modifier
                .fillMaxWidth()
                .background(JetThemeValues.colors.surfaceBackground)
                .padding(
                    vertical = JetThemeValues.spacings.medium,
                    horizontal = JetThemeValues.spacings.medium,
                ),
            attributes = buildRoktAttributes(uiModel),
            location = uiModel.bannerLocation,
            config = uiModel.roktConfig.toRoktConfig(),
            onLayoutReady = {},
            onLayoutInteracted = {},
            onLayoutDismissed = {},
            onLayoutUnloaded = {},
        )
    }
}

/**
 * The three order fields are always sent, and the optional user fields are added only when
 * non-null; for example, a null email with first name and payment type set gives five entries.
 */
private fun buildRoktAttributes(uiModel: OrdersAdsBannerInfoUiModel): Map<String, String> =
    mutableMapOf(
        "billingzipcode" to uiModel.postcode,
        "confirmationref" to uiModel.orderNumber,
        "amount" to uiModel.orderTotalAmount,
    ).apply {
        uiModel.userEmail?.let {
            this["email"] = uiModel.userEmail
        }
        uiModel.userFirstName?.let {
            this["firstname"] = uiModel.userFirstName
        }
        uiModel.paymentType?.let {
            this["paymenttype"] = uiModel.paymentType
        }
    }
