/*
 * Names the refund kinds: a service charge, plus UNKNOWN.
 */
package app.basket5

enum class RefundType {
    SERVICE_CHARGE,
    UNKNOWN
}
