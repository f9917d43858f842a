/*
 * Shows delivery fee bands as a vertical stack of inflated rows, one row for each band.
 * bindDeliveryFees clears the layout and hands the list to a new DeliveryFeesPresenter, passing
 * this layout as its DeliveryFeesView. The presenter then calls back into the show methods. Each
 * show method builds the order-value label and passes it to addBandView, which fills in one row
 * and appends it. Rows therefore appear in the order the callbacks arrive.
 */
package com.renvalio.menu.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import currency.CurrencyFormatter
import app.menu.display.DeliveryFeesPresenter
import app.menu.display.DeliveryFeesView
import app.basket.display.DisplayDeliveryFeeBand
import app.resources4.LayoutResources
import app.resources4.StringResources2
import app.resources4.ViewIds

class DeliveryFeesBandsLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs), DeliveryFeesView {

    init {
        // Vertical orientation makes each appended band row sit below the one added before it.
        orientation = VERTICAL
    }

    private fun addBandView(orderValue: String, deliveryPrice: String) {
        // Inflating with attachToRoot false still takes layout params from this parent, but leaves
        // adding the row to the addView call below.
        val view = LayoutInflater.from(context)
            .inflate(LayoutResources.item_delivery_fee_band, this, false)

        val orderValueTextView: TextView = view.findViewById(ViewIds.orderValue)
        orderValueTextView.text = orderValue

        val deliveryFee: TextView = view.findViewById(ViewIds.deliveryFee)
        deliveryFee.text = deliveryPrice

        // The whole row gets one spoken description, so a screen reader reads the fee, the order
        // value and the footer text as a single phrase.
        setBandAccessibilityDescription(view, deliveryPrice, orderValue)

        addView(view)
    }

    private fun setBandAccessibilityDescription(
        view: View,
        deliveryFeeAmount: String,
        orderValue: String
    ) {
        // The format arguments are the fee, then the order value, then the footer string; the
        // format resource must expect them in that order.
        view.findViewById<ConstraintLayout>(ViewIds.item_delivery_fee_band_layout).contentDescription =
            context.getString(
                StringResources2.delivery_fees_info_dialog_band_accessibility_format,
                deliveryFeeAmount,
                orderValue,
                context.getString(StringResources2.delivery_fees_info_dialog_footer_text)
            )
    }

    fun bindDeliveryFees(displayDeliveryFees: List<DisplayDeliveryFeeBand>, moneyFormatter : CurrencyFormatter) {
        // Clearing first makes a repeated bind replace the rows instead of appending duplicates
        // under the old ones.
        removeAllViews()

        // A new presenter is created on each bind, and rows are added only through the show
        // callbacks below.
        val presenter = DeliveryFeesPresenter(this, context,moneyFormatter)
        presenter.present(displayDeliveryFees)
    }

    override fun showMinimumOrderDeliveryFee(orderValue: String, deliveryPrice: String) {
        val orderValuePlusString = context.getString(
            StringResources2.delivery_fees_info_dialog_delivery_over,
            orderValue
        )

        addBandView(orderValuePlusString, deliveryPrice)
    }

    override fun showDeliveryFee(orderValue: String, deliveryPrice: String) {
        val orderValueUnder = context.getString(
            StringResources2.delivery_fees_info_dialog_delivery_under,
            orderValue
        )
        addBandView(orderValueUnder, deliveryPrice)
    }

    override fun showDeliveryFeeBand(orderValueFrom: String, orderValueTo: String, deliveryPrice: String) {
        // A band label joins the two amounts with an en dash rather than a localized string, for
        // example "£10 – £20".
        val text = "$orderValueFrom – $orderValueTo"
        addBandView(text, deliveryPrice)
    }
}
