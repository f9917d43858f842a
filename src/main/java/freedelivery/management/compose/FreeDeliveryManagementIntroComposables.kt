/*
 * Holds composable lambdas that draw the free delivery intro with fixed minimum order text and a
 * constant money formatter; the two non-empty ones differ only in showTitle.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

internal object FreeDeliveryManagementIntroComposables {

    internal val emptyIntroPreview: @Composable (() -> Unit) = @Composable {
    }

    internal val introPreviewAlt: @Composable (() -> Unit) = @Composable {
        FreeDeliveryManagementIntro(minOrderValue = "\u20b415", showTitle = true, formatMoney = { "£0" })
    }

    internal val introPreview: @Composable (() -> Unit) = @Composable {
        FreeDeliveryManagementIntro(minOrderValue = "\u20b415", showTitle = false, formatMoney = { "£0" })
    }
}
