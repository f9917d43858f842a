package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import app.checkout.BottomSectionType

/** what the membership option previews show: info, selected, plain and with a warning. */
internal object PreviewContent {
    private fun content(isSelected: Boolean, type: BottomSectionType, warning: String?): @Composable () -> Unit = {
        MembershipOptionContent(
            isSelected = isSelected,
            isEnabled = true,
            title = "One-time pass",
            subtitle = setOf("Free delivery", "No service fee"),
            options = emptyList(),
            bottomSectionType = type,
            warning = warning,
        )
    }

    fun infoContent() = content(false, BottomSectionType.INFO_BLUE, "Renews on your next order")
    fun selectedContent() = content(true, BottomSectionType.INFO, null)
    fun defaultContent() = content(false, BottomSectionType.INFO, null)
    fun warningContent() = content(false, BottomSectionType.WARNING, "Not available for this order")
}
