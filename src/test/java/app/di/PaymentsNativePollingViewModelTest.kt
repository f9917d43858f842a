package app.di

import androidx.activity.ComponentActivity
import app.orders.status.PaymentStatus2
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.PaymentAction
import payment.PaymentPollingDispatcherData

/**
 * the payment status polling view model from the app's component (its assisted factory, as the polling
 * screen's creation callback gets it) against the backend, signed in: a payment that is pending on the first poll
 * ends in success with the order id from the redirect; a pending payment that the user cancels shows cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsNativePollingViewModelTest : BackendAppTest() {

    private fun pollingViewModel(paymentId: String): PaymentsNativePollingViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras
            .withCreationCallback<PaymentsNativePollingViewModel.ViewModelFactory> {
                it.create(PaymentPollingDispatcherData(paymentId, null, "", "", ""))
            }
        return viewModelProvider(activity, extras)[PaymentsNativePollingViewModel::class.java]
    }

    @Test
    fun pollingEndsInSuccessWithTheOrderIdAndCancelShowsCancelled() {
        signIn("demo@example.com", "demo-pass-1") // the payments service asks for the user's token

        backend!!.completePayment("pay-9001", "success") // the payment page's result
        val paid = pollingViewModel("pay-9001")
        paid.handleIntent(PaymentAction.GetPaymentStatusAction)
        waitUntil("the payment's final status") { paid.paymentStatusState.value != PaymentAction.LoadingAction }
        assertEquals(PaymentAction.PaymentStatusUiState(PaymentStatus2.SUCCESS, "500001"), paid.paymentStatusState.value)

        val cancelled = pollingViewModel("pay-9002")
        cancelled.handleIntent(PaymentAction.CancelPaymentAction)
        waitUntil("the cancel") { cancelled.paymentStatusState.value != PaymentAction.LoadingAction }
        assertEquals(PaymentAction.PaymentStatusUiState(PaymentStatus2.CANCELLED), cancelled.paymentStatusState.value)
    }
}
