package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.IntentCompat
import app.checkout.cash.DisplayPaymentSelection
import checkout.dispatch.SelectPaymentMethodParams
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the payment method selection ("dispatcher://checkout-payment-select", where the checkout sends the
 * customer to choose how to pay): the link opens the screen, injected by the component, which lists the backend's
 * payment options (cash and card); the method tapped and confirmed goes back to the checkout as the screen's result,
 * under the extra that the checkout form reads.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodSelectionTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCheckoutsPaymentLinkListsCashAndCardAndReturnsTheConfirmedMethod() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-payment-select"))
            .setPackage(app.packageName)
            .putExtra(
                "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_PARAMS",
                SelectPaymentMethodParams(restaurantId = "101", basketId = "basket-1", basketTotal = 12.5, serviceType = "delivery"),
            )
            .putExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_CURRENCY", "PLN")
        val pageClass = "com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()

        waitUntil("the Cash and Card rows", seconds = 30) {
            listOf("Cash", "Card").all { compose.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        }
        compose.onNodeWithTag("payment_options_confirm_button").assertIsNotEnabled()
        compose.onNodeWithText("Cash").performClick()
        compose.onNodeWithTag("payment_options_confirm_button").assertIsEnabled().performClick()

        waitUntil("the screen to close", seconds = 10) { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val selection = IntentCompat.getParcelableExtra(
            shadowOf(page).resultIntent,
            "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS",
            DisplayPaymentSelection::class.java,
        )
        assertEquals("cash", selection!!.paymentType)
        assertEquals("Cash", selection.displayName)
    }
}
