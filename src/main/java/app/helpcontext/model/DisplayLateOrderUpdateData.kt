/*
 * Holds, as one immutable value, the content of a late-order update: header, title, the original
 * due date, a new due date or date range, message text, body lines, actions, an optional footer
 * banner and a close action.
 */
package app.helpcontext.model

import java.time.ZonedDateTime
import banner.ChapiFooterBannerModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Both newDueDate and newDueDateRange are nullable, and nothing here requires either one, so
 * readers must handle both being absent.
 */
data class DisplayLateOrderUpdateData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val dueDate: ZonedDateTime?,
    val newDueDate: ZonedDateTime?,
    val newDueDateRange: DueDateRange?,
    val message: String?,
    val messageHeader: String?,
    val body: ImmutableList<String>,
    val actions: ImmutableList<Action2>,
    val footerBanner: ChapiFooterBannerModel?,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>
) : DisplayData()
