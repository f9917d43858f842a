/*
 * Builds a UI model from optional order details, or null when nothing should be shown.
 */
package torrevel.ui

interface TorrevelUiModelFactory {

    suspend operator fun invoke(
        orderId: String?,
        orderTotal: Double?,
        orderCurrency: String?,
        postCode: String?,
    ): TorrevelUiModel?
}
