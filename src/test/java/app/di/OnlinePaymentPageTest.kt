package app.di

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.brand2.BrandNames
import checkout.dispatch.PaymentChromeTabDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the online payment page ("dispatcher://checkout-initiate-payment-web-view", where the checkout sends a
 * payment that its provider takes on a web page): the link opens the page, injected by the component; a page that is
 * given no provider URL closes at once and goes back to the checkout as failed.
 */
@RunWith(RobolectricTestRunner::class)
class OnlinePaymentPageTest : BackendAppTest() {

    @Test
    fun aPaymentPageWithoutItsProviderUrlClosesAsFailed() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout-initiate-payment-web-view"))
            .setPackage(app.packageName)
        val pageClass = "com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup().get()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
        assertEquals("failed", shadowOf(page).resultIntent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED"))
    }

    /** The payment result that the provider's redirect brings while the Chrome tab is open is what the page returns. */
    @Test
    fun theRedirectFromTheChromeTabFinishesThePageWithItsOrderId() {
        val pspUrl = backend!!.url() + "psp/pay-9001"
        val link = PaymentChromeTabDestination(pspUrl).createIntent(app)
        val pageClass = "com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentChromeTabActivity"
        assertEquals(pageClass, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(pageClass) as Class<Activity>, link).setup()
        val page = controller.get()
        assertEquals(Uri.parse(pspUrl), shadowOf(page).nextStartedActivity.data) // the Chrome tab

        val redirect = "${BrandNames(component.countryCode()).get()}://deeplink.example/paymentStatus?status=success&orderId=500001"
        controller.pause().newIntent(PaymentChromeTabDestination(redirect, "500001", "success").createIntent(app)).resume()

        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals("500001", shadowOf(page).resultIntent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID"))
    }
}
