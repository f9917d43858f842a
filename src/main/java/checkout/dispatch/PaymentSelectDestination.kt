/*
 * Opens the payment selection route, passing the selection, payment info, selection params and
 * currency as extras. The selection, payment info and currency are nullable and are put even when
 * null.
 */
package checkout.dispatch

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import app.deeplink6.DispatcherDestination

class PaymentSelectDestination(
    private val displayPaymentSelection: Parcelable?,
    private val paymentInfo: Parcelable?,
    private val selectPaymentMethodParams: SelectPaymentMethodParams,
    private val currency: String?
) : DispatcherDestination("checkout-payment-select") {

    override fun applyExtras(context: Context, intent: Intent) {
        // With single top, an instance of the target activity already on top of the task is reused
        // and gets this intent through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS", displayPaymentSelection)
        intent.putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PAYMENT_INFO", paymentInfo)
        intent.putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PARAMS", selectPaymentMethodParams)
        intent.putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_CURRENCY", currency)
    }
}
