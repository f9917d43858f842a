package freedelivery.management.compose

import androidx.compose.runtime.Composable

internal object FreeDeliveryManagementIntroComposables {

    internal val emptyIntroPreview: @Composable (() -> Unit) = @Composable {
    }

    /**
     * These two previews differ only in isEligible. The formatPrice lambda returns a fixed string,
     * whatever it is given.
     */
    internal val introPreviewAlt: @Composable (() -> Unit) = @Composable {
        FreeDeliveryManagementIntro(price = "\u20b415", isEligible = true, formatPrice = { "£0" })
    }

    internal val introPreview: @Composable (() -> Unit) = @Composable {
        FreeDeliveryManagementIntro(price = "\u20b415", isEligible = false, formatPrice = { "£0" })
    }
}
