/*
 * Describes a payment option for display, such as its name, type, icon, fees and source, and
 * requires every implementation to be Parcelable.
 */
package com.renvalio.payments.paymentproviders.model

import android.os.Parcelable
import app.payment3.PaymentMethodItem

interface PaymentMethod : Parcelable {
    val isOnlinePayment: Boolean
    val paymentType: String
    val subTitle: String
    val paymentOptionIconUrl: String
    val payPalPaymentBehaviour: String
    val transactionFees: Double
    val source: PaymentMethodItem.PaymentSource
    val choiceId: String
    val displayName: String
    val hasNoServiceFeeForPayment: Boolean
    val isTippingForPaymentAllowed: Boolean
}
