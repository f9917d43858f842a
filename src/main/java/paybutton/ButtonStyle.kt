/*
 * Lists the eleven style constants that a button can be given.
 */
package paybutton

enum class ButtonStyle {
    PRIMARY,
    SECONDARY,
    PAYPAL,
    GPAY,
    AmazonPay,
    OPEN_BANKING,
    AFTERPAY,
    OUTLINE,
    GHOST,
    DESTRUCTIVE,
    DESTRUCTIVE_GHOST,
}
