package app.di

import android.content.Intent
import android.net.Uri
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * the payment status polling page ("dispatcher://payments-initiate-native-polling-page", where the payment
 * return link sends the user): a paid payment goes on to the checkout's result with its order; backing out of a pending
 * one cancels it and goes back to checkout with the cancelled status; a payment whose status can't be had goes back as
 * failed. Each time the page closes.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsPollingPageTest : BackendAppTest() {

    private fun poll(paymentId: String, back: Boolean = false): Intent {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://payments-initiate-native-polling-page"))
            .setPackage(app.packageName).putExtra("paymentId", paymentId).putExtra("redirectResult", "")
        assertEquals(PaymentsNativePollingPageActivity::class.java.name,
            app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // The page's spinner never stops: frames come only as the clock moves (Robolectric's default draws them at once, forever).
        ShadowChoreographer.setPaused(true)
        val page = Robolectric.buildActivity(PaymentsNativePollingPageActivity::class.java, link).setup().get()
        if (back) page.onBackPressedDispatcher.onBackPressed()
        waitUntil("the page to close") { shadowOf(page.mainLooper).idleFor(Duration.ofMillis(16)); page.isFinishing }
        val next = shadowOf(page).nextStartedActivity
        assertEquals("dispatcher://checkout-customer-details-native-polling", next.dataString)
        return next
    }

    @Test
    fun aPaidPaymentGoesOnWithItsOrderBackingOutCancelsAndAnUnknownOneFails() {
        signIn("demo@example.com", "demo-pass-1")
        backend!!.completePayment("pay-9001", "success")
        val paid = poll("pay-9001")
        assertEquals("success", paid.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS"))
        assertEquals("500001", paid.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID"))

        val cancelled = poll("pay-9002", back = true)
        assertEquals("cancelled", cancelled.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS"))
        assertEquals(null, cancelled.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID"))

        // A payment the service doesn't know (its status call fails) goes back to checkout as failed.
        assertEquals("failed", poll("pay-0000").getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS"))
    }
}
