/*
 * Holds immutable content for the Csat request step: text, actions, an optional footer, a close
 * action and a separate optional quitFlowAction.
 */
package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList

/**
 * The footer here is typed as Banner, while two other types in this package use
 * ChapiFooterBannerModel.
 */
data class DisplayRequestCsatData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val actions: ImmutableList<Action2>,
    val footerBanner: Banner?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>,
    val quitFlowAction: Action2?
) : DisplayData()
