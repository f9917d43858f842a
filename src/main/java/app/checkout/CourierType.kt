/*
 * Three courier kinds with no attached values; ordinals follow declaration order.
 */
package app.checkout

enum class CourierType {
    DRONE, COURIER, OTHER
}
