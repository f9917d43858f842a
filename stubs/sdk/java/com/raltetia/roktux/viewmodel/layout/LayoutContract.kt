package com.raltetia.roktux.viewmodel.layout

import com.raltetia.modelmapper.uimodel.OpenLinks

/**
 * The ads SDK's layout contract (declared nowhere in the tree): what a drawn layout reports. Only
 * the events the components in the tree send.
 */
object LayoutContract {
    sealed class LayoutEvent {
        /** A link of the layout was tapped; [openLinks] says where it opens. */
        data class UrlSelected(val url: String, val openLinks: OpenLinks?) : LayoutEvent()

        /** The customer closed the layout ([isDismissed]: by the backdrop or back, not by a button). */
        data class CloseSelected(val isDismissed: Boolean) : LayoutEvent()
    }
}
