/*
 * Enumerates order states, each holding the same wire string that Gson reads and writes through
 * SerializedName, so value can be compared with raw status text.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

/**
 * Each value string matches its SerializedName key exactly; rename both together or serialized names and
 * value lookups disagree.
 */
enum class OrderStatus(val value: String) {
    /**
     * Gson picks the constant whose SerializedName matches the JSON string; a string with no match
     * becomes null, even where a Kotlin property is declared non-null.
     */
    @SerializedName("AwaitingPayment")
    AWAITING_PAYMENT("AwaitingPayment"),

    @SerializedName("Processing")
    PROCESSING("Processing"),

    @SerializedName("Completed")
    COMPLETED("Completed"),

    @SerializedName("Canceled")
    CANCELED("Canceled"),

    @SerializedName("Declined")
    DECLINED("Declined"),

    @SerializedName("Accepted")
    ACCEPTED("Accepted"),

    @SerializedName("OnItsWay")
    ON_ITS_WAY("OnItsWay"),

    @SerializedName("OrderReady")
    ORDER_READY("OrderReady"),

    @SerializedName("DueDateChanged")
    DUE_DATE_CHANGED("DueDateChanged"),

    @SerializedName("DueDateDelayed")
    DUE_DATE_DELAYED("DueDateDelayed"),

    @SerializedName("Delivered")
    DELIVERED("Delivered"),

    @SerializedName("PreOrderPending")
    PRE_ORDER_PENDING("PreOrderPending"),

    @SerializedName("AssumedCompleted")
    ASSUMED_COMPLETED("AssumedCompleted"),
}
