/*
 * Holds what the payment step needs: order and payment ids, the amount to authorise, the browser
 * type, pspUrl, pollingUrl and the PaypalLineItem entries. It also parcels these values. Line
 * items are written as a count followed by each item. createFromParcel reads that count and then
 * exactly that many items, so both sides must stay in step.
 */
package com.renvalio.checkout.customerdetails.model

import android.os.Parcel
import android.os.Parcelable
import charges.BrowserType
import app.payment3.PaypalLineItem

/**
 * The defaults are empty strings, an amount of 0.0, BrowserType.WEB_VIEW and no line items.
 */
data class DisplayPaymentDetails(
    val orderId: String = "",
    val paymentId: String = "",
    val totalPaymentAmountToAuthorise: Double = 0.0,
    val browser: BrowserType = BrowserType.WEB_VIEW,
    val pspUrl: String = "",
    val pollingUrl: String = "",
    val lineItems: List<PaypalLineItem> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(orderId)
            writeString(paymentId)
            writeDouble(totalPaymentAmountToAuthorise)
            // The browser is stored by its constant name and restored with valueOf on read.
            writeString(browser.name)
            writeString(pspUrl)
            writeString(pollingUrl)
            // The size goes first so the reader knows how many items follow; an empty list writes
            // only 0.
            writeInt(lineItems.size)
            lineItems.forEach {
                writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayPaymentDetails> =
            object : Parcelable.Creator<DisplayPaymentDetails> {
                // Line items are read back exactly as written, without filtering
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): DisplayPaymentDetails {
                    return DisplayPaymentDetails(
                        orderId = parcel.readString()!!,
                        paymentId = parcel.readString()!!,
                        totalPaymentAmountToAuthorise = parcel.readDouble(),
                        browser = BrowserType.valueOf(parcel.readString()!!),
                        pspUrl = parcel.readString()!!,
                        pollingUrl = parcel.readString()!!,
                        lineItems = mutableListOf<PaypalLineItem?>().apply {
                            // The range end is evaluated once, before the first pass, so the count
                            // is read before any item; for example, a stored 2 reads exactly two
                            // items.
                            for(i in 0 until parcel.readInt()) {
                                // readParcelable returns a nullable value, so the list is built as
                                // PaypalLineItem? and only its static type changes with the cast
                                // below.
                                add(
                                    parcel.readParcelable<PaypalLineItem>(
                                        DisplayPaymentDetails::class.java.classLoader
                                    )
                                )
                            }
                        } as List<PaypalLineItem>
                    )
                }

                override fun newArray(size: Int): Array<DisplayPaymentDetails?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
