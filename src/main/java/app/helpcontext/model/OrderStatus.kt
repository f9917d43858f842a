package app.helpcontext.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Each value string matches its JsonName key exactly; rename both together or serialized names and
 * value lookups disagree.
 */
enum class OrderStatus(val value: String) {
    @JsonName("AwaitingPayment")
    AWAITING_PAYMENT("AwaitingPayment"),

    @JsonName("Processing")
    PROCESSING("Processing"),

    @JsonName("Completed")
    COMPLETED("Completed"),

    @JsonName("Canceled")
    CANCELED("Canceled"),

    @JsonName("Declined")
    DECLINED("Declined"),

    @JsonName("Accepted")
    ACCEPTED("Accepted"),

    @JsonName("OnItsWay")
    ON_ITS_WAY("OnItsWay"),

    @JsonName("OrderReady")
    ORDER_READY("OrderReady"),

    @JsonName("DueDateChanged")
    DUE_DATE_CHANGED("DueDateChanged"),

    @JsonName("DueDateDelayed")
    DUE_DATE_DELAYED("DueDateDelayed"),

    @JsonName("Delivered")
    DELIVERED("Delivered"),

    @JsonName("PreOrderPending")
    PRE_ORDER_PENDING("PreOrderPending"),

    @JsonName("AssumedCompleted")
    ASSUMED_COMPLETED("AssumedCompleted"),
}
