/*
 * Immutable screen model for choosing an item issue: text, option actions and categories, optional
 * review, call and food-safety actions, plus the event every DisplayData carries.
 */
package app.helpcontext.model

import kotlinx.collections.immutable.ImmutableList
import display.MealItemSummary

/**
 * issueOptionCategory holds MealItemSummary values, not IssueOptionCategory, despite its name.
 */
data class DisplayBadItemIssueSelectionData(
    val headerIcon: HeaderIcon?,
    val header: String,
    val title: String,
    val body: ImmutableList<String>,
    val issueOptionActions: ImmutableList<Action2>,
    val issueOptionCategory: ImmutableList<MealItemSummary>,
    val leaveReviewAction: Action2?,
    val callRestaurantAction: Action2?,
    val foodSafetyAction: Action2?,
    val actions: ImmutableList<Action2>,
    val closeButton: Action2?,
    override val event: Event?,
    val experimentEvents: ImmutableList<Any>,
) :
    DisplayData()
