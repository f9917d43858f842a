/*
 * Plain enum of next-order prompt modes, with no string value or lookup.
 */
package app.order.codes

public enum class NextOrderPrompt {
    DISABLED,
    ANOTHER_ORDER,
    YOUR_ORDER_NEXT,
    YOUR_ORDER_NEXT_CODE,
}
