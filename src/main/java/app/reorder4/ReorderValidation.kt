/*
 * Checks nullable reorder fields and yields either a Valid result holding the checked values or
 * the shared Invalid object, so callers branch on one sealed type.
 */
package app.reorder4

import app.reorder7.ReorderDestination.LocationParams

sealed class ReorderValidation {
    data class Valid(
        val restaurantId: String,
        val restaurantName: String,
        val orderNumber: String,
        val orderId: String,
        val restaurantSeoName: String,
        val locationParams: LocationParams?,
    ) : ReorderValidation()
    data object Invalid : ReorderValidation()

    companion object {
        fun create(
            restaurantId: String?,
            restaurantName: String?,
            orderNumber: String?,
            orderId: String?,
            restaurantSeoName: String?,
            locationParams: LocationParams?,
        ): ReorderValidation {
            // restaurantId only has to be non-null, so an empty id still passes, while the other
            // four strings must be both non-null and non-empty.
            return if (
                restaurantId != null &&
                !restaurantName.isNullOrEmpty() &&
                !orderNumber.isNullOrEmpty() &&
                !orderId.isNullOrEmpty() &&
                !restaurantSeoName.isNullOrEmpty()
            ) {
                // The checks above smart-cast the arguments to non-null; locationParams is not
                // checked and may stay null.
                Valid(
                    restaurantId = restaurantId,
                    restaurantName = restaurantName,
                    orderNumber = orderNumber,
                    orderId = orderId,
                    restaurantSeoName = restaurantSeoName,
                    locationParams = locationParams,
                )
            } else {
                // A null restaurantId, or any null or empty text field, ends here.
                Invalid
            }
        }
    }
}
