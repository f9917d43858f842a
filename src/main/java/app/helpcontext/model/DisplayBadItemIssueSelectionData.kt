package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList as ItemList
import display.MealItemSummary

/**
 * Screen data for the bad-item issue step; each of the three nullable actions may be absent
 * independently.
 */
data class DisplayBadItemIssueSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val issueOptionActions: ItemList<Action2>,
    val issueOptionCategory: ItemList<MealItemSummary>,
    val leaveReviewAction: Action2?,
    val callRestaurantAction: Action2?,
    val foodSafetyAction: Action2?,
    val actions: ItemList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>,
) :
    DisplayData()
