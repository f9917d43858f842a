/*
 * Ties each modal calling location to the remote query string used for its upsell lookup.
 */
package checkout.customerdetails.usecases

enum class CheckoutModalType(
  val remoteQuery: String,
) {
  CHECKOUT("checkout-modal"),
  BASKET("basket-modal"),
  PLUS_HUB("plus-hub"),
}
