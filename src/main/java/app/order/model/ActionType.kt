/*
 * Lists nine action kinds as plain constants, with Nothing among them.
 */
package app.order.model

enum class ActionType {
    Nothing,
    OrderReviewForm,
    SeparateOrderReviewForm,
    GarteRex,
    DeliveryCode,
    BrandSignup,
    ActionBottomSheet,
    InAppReview,
    TopUpInfo,
}
