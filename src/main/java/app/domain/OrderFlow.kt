/*
 * Lists the order flows: regular, top-up with a minimum value, or group.
 */
package app.domain

sealed interface OrderFlow {
    data object RegularOrderFlow : OrderFlow
    data class TopUpOrderFlow(val minimumOrderValue: Double) : OrderFlow
    data object GroupOrder : OrderFlow
}
