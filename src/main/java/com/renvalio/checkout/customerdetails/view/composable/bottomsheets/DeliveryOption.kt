package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import app.checkout.DisplayDeliveryModelOption

/** The plain fulfilment choices that the delivery method sheet's preview lists, each as a sheet row. */
internal enum class DeliveryOption(private val title: String) {
    DELIVERY("Delivery"),
    COLLECTION("Collection"),
    DINE_IN("Dine in");

    fun asDelivery() = DisplayDeliveryModelOption(name = title, iconRes = null, deliveryCharge = null, caption = null)
}
