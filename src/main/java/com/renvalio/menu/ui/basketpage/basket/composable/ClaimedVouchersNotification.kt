/*
 * Shows an info-toned notification with a voucher icon when the claimed-vouchers model is a
 * Notification, and draws nothing for any other variant. The onNotificationVisible callback fires
 * when the notification branch enters composition.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.ui.toStyledString
import com.renvalio.utilities.text.asString
import basket.ui.ClaimedVouchersUiModel
import com.privomex.pie2.components.ButtonIcon
import com.privomex.pie2.components.ButtonWidth
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieNotification
import com.privomex.pie2.components.StatusTone
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

@Composable
fun ClaimedVouchersNotification(
    uiModel: ClaimedVouchersUiModel,
    onNotificationVisible: () -> Unit,
    modifier: Modifier = Modifier,
) {
    when (uiModel) {
        is ClaimedVouchersUiModel.Notification -> {
            // Because the key is Unit, the effect runs once when this branch enters composition,
            // not on every recomposition. If the model switches away from Notification and back,
            // it runs again.
            LaunchedEffect(Unit) {
                onNotificationVisible()
            }

            PieNotification(
                modifier = modifier,
                text = uiModel.message.asString().toStyledString(),
                variant = StatusTone.Info,
                width = ButtonWidth.InlineWithContent,
                icon = ButtonIcon.Custom(
                    IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_benefits_voucher)),
                ),
            )
        }

        else -> {
            // Do nothing
        }
    }
}
