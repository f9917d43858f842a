/*
 * Describes one order details dialog: title, body, optional illustration and order id, a QR-code
 * flag and a single action.
 */
package app.order.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable
import app.linkify.UiText

@Stable
data class OrderDetailsDialogUiModel(
    val illustrationId: Int? = null,
    val body: Int,
    val title: UiText,
    val orderId: String? = null,
    val action: DialogAction,
    val isQrCode: Boolean
) {
    enum class DialogType {
        MARKETPLACE_ORDER_INFO_DIALOG,
        MARKETPLACE_GROCERY_ORDER_INFO,
        THANKS_FOR_YOUR_REVIEW,
        QR_CODE,
        ROBOT_UNLOCK,
    }

    /**
     * Pairs a label string resource with the callback to invoke; equals compares the lambda by
     * reference, so two separately created lambdas make instances unequal.
     */
    @Stable
    data class DialogAction(
        @StringRes val label: Int,
        val action: () -> Unit
    )
}
