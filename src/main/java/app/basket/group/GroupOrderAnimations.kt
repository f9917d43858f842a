/*
 * Holds asset paths for the two group-order status animations.
 */
package app.basket.group

object GroupOrderAnimations {
    const val completedAnimation = "animation/group_order_status_completed.lottie"
    const val waitingAnimation = "animation/group_order_status_waiting.lottie"
}
