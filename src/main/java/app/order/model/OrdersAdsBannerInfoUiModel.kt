/*
 * Bundles the banner name and location with user, order and payment details plus a RoktConfig2;
 * email, first name and payment type may be null.
 */
package app.order.model

data class OrdersAdsBannerInfoUiModel(
    val bannerName: String,
    val bannerLocation: String,
    val userEmail: String?,
    val userFirstName: String?,
    val postcode: String,
    val orderNumber: String,
    val orderTotalAmount: String,
    val paymentType: String?,
    val roktConfig: RoktConfig2,
) : UiModel
