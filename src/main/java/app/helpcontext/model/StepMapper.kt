/*
 * Turns a deserialized StepResponse into the DisplayData subtype that matches its StepType,
 * copying the shared header, title, body, actions, close button and event fields into immutable
 * collections. The single entry point toDisplayData switches on the step type, and the nested
 * comparator is used only to order bad-item categories before they are wrapped as MealItemSummary
 * values. Nullable lists such as body and inputs become empty lists, so display code never sees
 * them as null.
 */
package app.helpcontext.model

import display.MealItemSummary
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap

/**
 * Maps a [StepResponse] (the raw API response) to a [DisplayData] instance.
 *
 * This also handles nullability, using defaults where needed.
 */
internal object StepMapper {

  /**
   * Maps a [StepResponse] (the raw API response) to a [DisplayData] instance.
   */
  fun toDisplayData(step: StepResponse): DisplayData {
    // Every branch reads only from this one Data object; fields that a step type does not use are
    // simply ignored.
    val helpData = step.data

    // The when is used as an expression with no else branch, so it must cover every StepType
    // constant; adding a constant to StepType will not compile until a branch is added here.
    return when (step.type) {
      // The summary step carries both items and a refund amount with its refundAmountTitle,
      // whereas the method step below uses refundAmountHeader and has no items.
      StepType.COMPENSATION_SUMMARY_SELECTION -> DisplayCompensationSummarySelectionData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        items = helpData.items.toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        refundAmountTitle = helpData.refundAmountTitle,
        refundAmount = helpData.refundAmount,
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )

      StepType.COMPENSATION_METHOD_SELECTION -> DisplayCompensationMethodSelectionData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        refundAmountHeader = helpData.refundAmountHeader,
        refundAmount = helpData.refundAmount,
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )

      // Categories are sorted by categoryId before mapping, so the display order follows the ids
      // rather than the response order; for example ids 3, 1, 2 come out as 1, 2, 3. Each category
      // becomes a MealItemSummary whose missing icon is replaced by an empty string and whose help
      // actions are copied into an immutable list.
      StepType.BAD_ITEM_ISSUE_SELECTION -> DisplayBadItemIssueSelectionData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        issueOptionActions = helpData.issueOptionActions.toImmutableList(),
        issueOptionCategory = helpData.categorisedHelpActions
          .sortedWith(PriorityComparator())
          .map { category ->
            MealItemSummary(
              itemId = category.categoryId,
              title = category.categoryName,
              icon = category.categoryIcon.orEmpty(),
              categorisedHelpActions = category.helpActions.toImmutableList(),
            )
          }
          .toImmutableList(),
        leaveReviewAction = helpData.leaveReviewAction,
        callRestaurantAction = helpData.callRestaurantAction,
        foodSafetyAction = helpData.foodSafetyAction,
        actions = helpData.actions.toImmutableList(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )

      // Item selection and the meal-deal step below build different display types from the same
      // fields, each turning additionalContextControl into the placeholderTextReplacement map.
      StepType.ITEM_SELECTION -> DisplayItemSelectionData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        items = helpData.items.toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
        placeholderTextReplacement = helpData.additionalContextControl.toImmutableMap(),
      )

      StepType.MEAL_DEAL_ITEM_SELECTION -> DisplayTorroZaItemSelectionData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        items = helpData.items.toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
        placeholderTextReplacement = helpData.additionalContextControl.toImmutableMap(),
      )

      // dueDateHeader is turned into an immutable list while dueDate and dueDateRange are passed
      // through unchanged.
      StepType.ORDER_STATUS_CHECK -> DisplayOrderStatusCheckData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        dueDateHeader = helpData.dueDateHeader.toImmutableList(),
        dueDate = helpData.dueDate,
        dueDateRange = helpData.dueDateRange,
        actions = helpData.actions.toImmutableList(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )

      // footerBanner is converted into a help message for the display's footerBanner. REQUEST_CSAT
      // keeps the raw footerBanner instead.
      StepType.LATE_ORDER_UPDATE_RECEIVED -> DisplayLateOrderUpdateData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        dueDate = helpData.dueDate,
        newDueDate = helpData.newDueDate,
        newDueDateRange = helpData.newDueDateRange,
        message = helpData.message,
        messageHeader = helpData.messageHeader,
        body = helpData.body.orEmpty().toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        footerBanner = helpData.footerBanner.toHelpMessage(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )

      // This is the only branch that forwards quitFlowAction.
      StepType.REQUEST_CSAT -> DisplayRequestCsatData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        footerBanner = helpData.footerBanner,
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
        quitFlowAction = helpData.quitFlowAction
      )

      // Only this branch reads inputs, and a null inputs list becomes empty so the display always
      // has a list to iterate.
      StepType.INPUT_AND_ACTIONS -> DisplayInputAndActionsData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
        inputs = helpData.inputs.orEmpty().toImmutableList(),
      )

      // The footer banner is converted with toHelpMessage, as for late-order updates.
      StepType.TEXT_AND_ACTIONS -> DisplayTextAndActionsData(
        headerIcon = helpData.headerIcon,
        header = helpData.header,
        title = helpData.title,
        body = helpData.body.orEmpty().toImmutableList(),
        actions = helpData.actions.toImmutableList(),
        footerBanner = helpData.footerBanner.toHelpMessage(),
        closeButton = helpData.closeButton,
        event = helpData.event,
        experimentEvents = helpData.experimentEvents.toImmutableList(),
      )
    }
  }

  /**
   * Helper class (for comparing the category ids).
   */
  private class PriorityComparator<T> : Comparator<T> {

    /**
     * Orders categories by ascending categoryId; compareValues ranks null below any non-null id.
     * The type parameter is unconstrained, so the comparator relies on being given only
     * IssueOptionCategory elements, as in the bad-item branch.
     */
    override fun compare(a: T, b: T): Int {
      // These casts also smart-cast a and b, which is what lets categoryId be read below; a
      // non-matching element makes them throw ClassCastException.
      a as IssueOptionCategory
      b as IssueOptionCategory

      return compareValues(a.categoryId, b.categoryId)
    }

  }

}
