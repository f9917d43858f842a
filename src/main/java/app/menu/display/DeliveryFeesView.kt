/*
 * Row shapes: fee from a minimum, fee below a threshold, fee within a range.
 */
package app.menu.display

interface DeliveryFeesView {

    fun showMinimumOrderDeliveryFee(orderValue: String, deliveryPrice: String)

    fun showDeliveryFee(orderValue: String, deliveryPrice: String)

    fun showDeliveryFeeBand(orderValueFrom: String, orderValueTo: String, deliveryPrice: String)
}
