package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList as ItemList
import meal.MealItemSummary

/**
 * Screen data for the bad-item issue step; each of the three nullable actions may be absent
 * independently.
 */
data class DisplayBadItemIssueSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ItemList<String>,
    val issueOptionActions: ItemList<Action>,
    val issueOptionCategory: ItemList<MealItemSummary>,
    val leaveReviewAction: Action?,
    val callRestaurantAction: Action?,
    val foodSafetyAction: Action?,
    val actions: ItemList<Action>,
    val closeButton: Action?,
    override val event: Event?,
    val experimentEvents: ItemList<Any>,
) :
    DisplayData()
