/*
 * Lists the step types the help flow can receive, each mapped by Gson from the name in the step's
 * type field.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

enum class StepType {

  /**
   * Gson also accepts the alternate name when reading, but writes only the primary value.
   */
  @SerializedName(
    value = "BadItemIssueSelection",
    alternate = ["BadItemCategoryIssueSelection"],
  )
  BAD_ITEM_ISSUE_SELECTION,

  @SerializedName("CompensationMethodSelection")
  COMPENSATION_METHOD_SELECTION,

  @SerializedName("CompensationSummarySelection")
  COMPENSATION_SUMMARY_SELECTION,

  @SerializedName("InputAndActions")
  INPUT_AND_ACTIONS,

  @SerializedName("ItemSelection")
  ITEM_SELECTION,

  @SerializedName("ItemSelectionWithSubItems")
  MEAL_DEAL_ITEM_SELECTION,

  @SerializedName("LateOrderUpdateReceived")
  LATE_ORDER_UPDATE_RECEIVED,

  @SerializedName("OrderStatusCheck")
  ORDER_STATUS_CHECK,

  @SerializedName("RequestCsat")
  REQUEST_CSAT,

  @SerializedName("TextAndActions")
  TEXT_AND_ACTIONS,

}
