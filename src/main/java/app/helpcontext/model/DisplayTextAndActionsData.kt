/*
 * Pairs header and body text with a list of Action2 choices, an optional footer banner and an
 * optional close action.
 */
package app.helpcontext.model

import banner.ChapiFooterBannerModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Only header and title are non-null strings; the list fields may be empty but are never null.
 */
data class DisplayTextAndActionsData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val actions: ImmutableList<Action2>,
    val footerBanner: ChapiFooterBannerModel?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>
) : DisplayData()
