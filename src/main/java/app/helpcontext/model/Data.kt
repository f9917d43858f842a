/*
 * Models one screen of help-flow content mapped from JSON by Gson, including header text, action
 * lists, due dates, refund text and form inputs. Several optional collections are kept in private
 * nullable fields. Public getters read them and return empty collections instead of null, so
 * callers can iterate without null checks.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName
import java.time.ZonedDateTime

/**
 * Every property is a constructor var, including the private backing fields, so equals, hashCode,
 * copy and toString cover all of them.
 */
data class Data(
    @SerializedName("header")
    var header : String,
    @SerializedName("title")
    var title : String,
    @SerializedName("body")
    var body: List<String>? = null,
    @SerializedName("dueDateHeader")
    private var _dueDateHeader: List<String>? = null,
    @SerializedName("actions")
    var actions: List<Action2>,
    @SerializedName("issueOptionActions")
    private var _issueOptionActions: List<Action2>? = null,
    @SerializedName("categorisedHelpActions")
    private var _issueOptionCategories: List<IssueOptionCategory>? = null,
    @SerializedName("foodSafetyAction")
    var foodSafetyAction: Action2? = null,
    @SerializedName("leaveReviewAction")
    var leaveReviewAction: Action2? = null,
    @SerializedName("callRestaurantAction")
    var callRestaurantAction: Action2? = null,
    @SerializedName("items")
    var items : List<Item>,
    @SerializedName("headerIcon")
    var headerIcon: HeaderIcon? = null,
    @SerializedName("closeButton")
    var closeButton: Action2? = null,
    @SerializedName("quitFlowAction")
    var quitFlowAction: Action2? = null,
    @SerializedName("event")
    var event: Event? = null,
    @SerializedName("dueDate")
    var dueDate: ZonedDateTime? = null,
    @SerializedName("newDueDate")
    var newDueDate: ZonedDateTime? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("messageHeader")
    var messageHeader: String? = null,
    @SerializedName("footerBanner")
    var footerBanner: Banner? = null,
    @SerializedName("refundAmountHeader")
    var refundAmountHeader: String? = null,
    @SerializedName("refundAmountTitle")
    var refundAmountTitle: String? = null,
    @SerializedName("refundAmount")
    var refundAmount: String? = null,
    @SerializedName("experimentEvents")
    private var _experimentEvents: List<Any>? = null,
    @SerializedName("additionalContextControl")
    private var _additionalContext: Map<String, String>? = null,
    @SerializedName("dueDateRange")
    var dueDateRange: DueDateRange? = null,
    @SerializedName("newDueDateRange")
    var newDueDateRange: DueDateRange? = null,

    @SerializedName("inputs")
    var inputs: List<FormInput>? = null,
)
{
    // If the JSON omits dueDateHeader or sends null, this returns an empty list rather than null.
    // The getters below follow the same pattern.
    val dueDateHeader: List<String> get() = _dueDateHeader ?: emptyList()
    val issueOptionActions: List<Action2> get() = _issueOptionActions ?: emptyList()
    // The public name matches the JSON key categorisedHelpActions, while the backing field is
    // _issueOptionCategories. The SerializedName annotation alone fixes the mapping, so renaming
    // the field does not change the JSON key.
    val categorisedHelpActions: List<IssueOptionCategory>
        get() = _issueOptionCategories ?: emptyList()
    // Declared as List<Any>, so Gson fills the elements with its own generic types, such as maps,
    // lists, strings or doubles, not with model classes.
    val experimentEvents: List<Any> get() = _experimentEvents ?: emptyList()
    // Returns an empty map when the additionalContextControl key is missing, so a lookup by any
    // key just yields null.
    val additionalContextControl: Map<String, String> get() = _additionalContext ?: emptyMap()
}
