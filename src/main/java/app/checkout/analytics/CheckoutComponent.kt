/*
 * Pairs the personal details and order submit components with their analytics names.
 */
package app.checkout.analytics

enum class CheckoutComponent(val componentName: String) {
    PERSONAL_DETAILS_COMPONENT("personalDetails"),
    ORDER_SUBMIT_COMPONENT("orderSubmit")
}
