package app.helpcontext.model

import java.time.ZonedDateTime
import kotlinx.collections.immutable.ImmutableList as ItemList

/**
 * dueDateHeader is a list of strings rather than one. dueDate and dueDateRange are both nullable
 * and may be absent together.
 */
data class DisplayOrderStatusCheckData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val dueDateHeader: ItemList<String>,
    val dueDate: ZonedDateTime?,
    val dueDateRange: DueDateRange?,
    val actions: ItemList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>
) : DisplayData()
