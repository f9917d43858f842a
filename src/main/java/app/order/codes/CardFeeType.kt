package app.order.codes

import order.tracking.ValueProvider

public enum class CardFeeType(public override val value: String) : ValueProvider {
    CARD_FEE("CardFee"),

    /**
     * Fallback case for unknown, missing, or forward-compatible card fee type values.
     */
    UNKNOWN("UNKNOWN"),
    ;

    /**
     * Empty companion; extensions can attach to CardFeeType.Companion.
     */
    public companion object
}
