/*
 * Holds a composable lambda that shows the refund request view with a fixed request-date string.
 */
package freedelivery.management.compose

import androidx.compose.runtime.Composable

object RefundRequestSingletons {
    val refundRequestLambda: @Composable () -> Unit = {
        FreeDeliveryRefundRequest(
            cancellationRequestDate = "10th Jul 2024",
        )
    }
}
