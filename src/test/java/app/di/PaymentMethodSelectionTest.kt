package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.checkout.cash.PaymentPartnerState
import checkout.dispatch.SelectPaymentMethodParams
import com.renvalio.payments.paymentproviders.viewmodel.PaymentPartnersViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * the payment method selection ("dispatcher://checkout-payment-select", where the checkout sends the
 * customer to choose how to pay): the link opens the screen, injected by the component, whose view model the
 * component creates; the screen loads the payment options (from the backend's payment options route, or from the
 * basket's payment info) and stays open for a choice.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodSelectionTest : BackendAppTest() {

    @Test
    fun theCheckoutsPaymentLinkOpensThePaymentMethodSelection() {
        validateNetwork()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-payment-select"))
            .setPackage(app.packageName)
            .putExtra(
                "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PARAMS",
                SelectPaymentMethodParams(restaurantId = "1", basketId = "basket-1", basketTotal = 12.5, serviceType = "delivery"),
            )
            .putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_CURRENCY", "EUR")
        val pageClass = "com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()
        val viewModel = ViewModelProvider(page as ComponentActivity)[PaymentPartnersViewModel::class.java]

        waitUntil("the payment options to load", seconds = 30) {
            viewModel.paymentPartnersUiState.value != PaymentPartnerState.Loading
        }
        assertFalse(page.isFinishing)
    }
}
