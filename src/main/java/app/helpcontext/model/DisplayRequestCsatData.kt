package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * footerBanner is a Banner, not a ChapiFooterBannerModel. quitFlowAction is a separate nullable
 * action from closeButton.
 */
data class DisplayRequestCsatData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val actions: ItemList<Action2>,
    val footerBanner: Banner?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>,
    val quitFlowAction: Action2?
) : DisplayData()
