/*
 * Bundles order-status-check content as one immutable value: header, title, body lines, due-date
 * heading lines, a single due date or a date range, actions and an optional close action.
 */
package app.helpcontext.model

import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList

/**
 * As a data class, equality and copy() cover all eleven constructor fields.
 */
data class DisplayOrderStatusCheckData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val dueDateHeader: ImmutableList<String>,
    val dueDate: ZonedDateTime?,
    val dueDateRange: DueDateRange?,
    val actions: ImmutableList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>
) : DisplayData()
