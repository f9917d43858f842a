package display

import app.helpcontext.model.Action2
import kotlinx.collections.immutable.ImmutableList

/**
 * One category of a bad-item issue step: its name, its icon name (see iconRes) and the help
 * actions offered for it.
 */
data class MealItemSummary(
    val itemId: String,
    val title: String,
    val icon: String,
    val categorisedHelpActions: ImmutableList<Action2>,
)
