package com.renvalio.links

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.di.BackendAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The global deep-link dispatcher as Android starts it for a link from outside the app: injected
 * by the app component, it routes the link (DeepLinkRoutes) and opens the screen the link names
 * through the navigator's dispatcher link, then closes.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalDeepLinkDispatcherTest : BackendAppTest() {
    @Test
    fun aWebLinkOpensTheScreenItNames() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.food-order-uk.example/cookies-policy"))
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()

        // The link is routed once the features are ready and the validator (a background
        // dispatcher) has answered.
        val deadline = System.currentTimeMillis() + 60_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The cookies policy is a legal item: the navigator's dispatcher link for it.
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull("the dispatcher opened nothing", started)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("dispatcher", started.data?.scheme)
        assertEquals("legal-item", started.data?.host)
        assertEquals(activity.packageName, started.`package`)
        assertEquals("deep_link_cookies_policy", started.getStringExtra("deep_link_legal_item"))
        assertTrue(activity.isFinishing)
    }

    /** tst7: the routing rules: the order history needs an account (a guest is sent to log in first); a site the app doesn't serve opens Home. */
    @Test
    fun orderLinksNeedAnAccountAndOtherSitesOpenHome() {
        val guest = opened("https://www.food-order-uk.example/order-history")
        assertEquals("com.renvalio.authorization.ui.activity.AccountActivity", guest.component?.className)
        assertTrue(guest.getBooleanExtra("key.login", false))

        signIn("demo@example.com", "demo-pass-1")
        val member = opened("https://www.food-order-uk.example/order-history")
        assertEquals("dispatcher://orders", member.data.toString())
        assertEquals("HISTORY", member.extras!!.get("screenType").toString())

        assertEquals("dispatcher://navigation-redirect", opened("https://other-site.example/order-history").data.toString())
    }

    /** tst7 (P4): an order link fetches the order through the order API and opens it; an order the API doesn't give opens the history. */
    @Test
    fun anOrderLinkOpensThatOrderOrElseTheHistory() {
        signIn("demo@example.com", "demo-pass-1")
        // The order API answers "no internet" unless the network is validated.
        validateNetwork()

        assertEquals("dispatcher://orders?orderId=500001", opened("https://www.food-order-uk.example/order/500001").data.toString())
        val unknown = opened("https://www.food-order-uk.example/order/999999")
        assertEquals("dispatcher://orders", unknown.data.toString())
        assertEquals("HISTORY", unknown.extras!!.get("screenType").toString())
    }

    /** tst7 (P3): the payment return link opens the polling page for its payment, or the checkout's result when it names the status; without its ids, Home. */
    @Test
    fun thePaymentReturnLinkOpensThePollingOrTheResult() {
        signIn("demo@example.com", "demo-pass-1")
        val base = "foodorder://foodorder-carryout.example/payment/polling?paymentId=pay-9001"
        val polling = opened("$base&orderId=500001&redirectResult=abc")
        assertEquals("dispatcher://payments-initiate-native-polling-page", polling.data.toString())
        assertEquals("pay-9001", polling.getStringExtra("paymentId"))
        assertEquals("abc", polling.getStringExtra("redirectResult"))

        val result = opened("$base&orderId=500001&paymentStatus=success")
        assertEquals("dispatcher://checkout-customer-details-native-polling", result.data.toString())
        assertEquals("success", result.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS"))

        assertEquals("dispatcher://navigation-redirect", opened("$base&redirectResult=abc").data.toString())
    }

    /** The screen the dispatcher opens for [link]. */
    private fun opened(link: String): Intent {
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        waitUntil("the dispatcher to open a screen for $link", 60) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
