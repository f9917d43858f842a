package app.di

import android.os.Looper
import androidx.activity.ComponentActivity
import app.orders.status.PaymentStatus2
import com.renvalio.payments.nativepolling.viewmodel.PaymentsNativePollingViewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.PaymentAction
import payment.PaymentPollingDispatcherData

/**
 * the payment status polling's error paths against the backend: a payment the service
 * doesn't know shows the error state; a failed payment shows failed, and cancelling it then (the
 * service answers that it is already completed) leaves it failed instead of showing cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsPollingErrorsTest : BackendAppTest() {

    private fun polling(paymentId: String): PaymentsNativePollingViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val extras = activity.defaultViewModelCreationExtras.withCreationCallback<PaymentsNativePollingViewModel.ViewModelFactory> {
            it.create(PaymentPollingDispatcherData(paymentId, null, "", "", ""))
        }
        return viewModelProvider(activity, extras)[PaymentsNativePollingViewModel::class.java].also {
            it.handleIntent(PaymentAction.GetPaymentStatusAction)
        }
    }

    @Test
    fun anUnknownPaymentShowsTheErrorAndACompletedOneCantBeCancelled() {
        signIn("demo@example.com", "demo-pass-1")
        val unknown = polling("pay-0000")
        waitUntil("the unknown payment's answer") { unknown.paymentStatusState.value != PaymentAction.LoadingAction }
        assertEquals(PaymentAction.ErrorAction, unknown.paymentStatusState.value)

        backend!!.completePayment("pay-9002", "failed")
        val failed = polling("pay-9002")
        waitUntil("the failed payment") { failed.paymentStatusState.value != PaymentAction.LoadingAction }
        val failedState = PaymentAction.PaymentStatusUiState(PaymentStatus2.FAILED, null)
        assertEquals(failedState, failed.paymentStatusState.value)
        failed.handleIntent(PaymentAction.CancelPaymentAction)
        // The cancel's answer (409) comes back within a second; the state must not change.
        val until = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(failedState, failed.paymentStatusState.value)
    }
}
