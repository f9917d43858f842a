package com.renvalio.links

import android.app.ActivityManager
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
import org.robolectric.shadows.ShadowAppTask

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

    /** the routing rules: the order history needs an account (a guest is sent to log in first); a site the app doesn't serve opens Home. */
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

    /** an order link fetches the order through the order API and opens it; an order the API doesn't give opens the history. */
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

    /** the payment return link opens the polling page for its payment, or the checkout's result when it names the status; without its ids, Home. */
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

    /** a restaurant's web link opens its menu (with the item asked for) or its info; a slug that is no SEO name opens Home; an area link opens its search results with the link's filters and sort. */
    @Test
    fun restaurantAndAreaLinksOpenTheirScreens() {
        val site = "https://www.food-order-uk.example"
        // Not the task root: from the root the link opens Home beneath it, as one task stack (not recorded by Robolectric).
        val menu = opened("$site/restaurants-pizza-place/menu?menuItemId=77", taskRoot = false)
        assertEquals("dispatcher://menu?restaurantSeoName=pizza-place", menu.data.toString())
        assertEquals("OpenItemSelector(variationId=77)", menu.extras!!.get("product_action").toString())
        assertEquals("dispatcher://restaurantinfo?restaurantSeoName=pizza-place", opened("$site/restaurants-pizza-place/reviews", taskRoot = false).data.toString())
        assertEquals("dispatcher://navigation-redirect", opened("$site/restaurants-123/menu", taskRoot = false).data.toString())

        // The search link's rules: the path's cuisines, then the web filters mapped to the app's (an unknown offer type dropped), the web sort key, pickup = collection.
        val area = opened("$site/area/ec4m-london/pizza,sushi?freeDelivery=true&offerTypes=offers,x&availability=true&sort=avg_rating&shipping=pickup").data!!
        assertEquals("serp", area.host)
        assertEquals("ec4m-london", area.getQueryParameter("postcode_or_slug"))
        assertEquals("pizza|sushi|free_delivery|with_discounts|open_now", area.getQueryParameter("filters"))
        assertEquals("reviewRating", area.getQueryParameter("sortOrder"))
        assertEquals("false", area.getQueryParameter("isDeliveryToggleSelected"))
        // With both coordinates the position, not the slug, places the search.
        val position = opened("$site/area/ec4m-london?lat=51.5&long=-0.1").data!!
        assertEquals("", position.getQueryParameter("postcode_or_slug"))
        assertEquals("51.5", position.getQueryParameter("latitude"))
    }

    /** signed in, a review link opens that order to rate it (an unknown one the history), a reorder link the order's restaurant to order again. */
    @Test
    fun reviewAndReorderLinksOpenTheOrdersScreens() {
        signIn("demo@example.com", "demo-pass-1")
        validateNetwork()
        val site = "https://www.food-order-uk.example"
        val review = opened("$site/review/500001")
        assertEquals("dispatcher://orders?orderId=500001", review.data.toString())
        assertTrue(review.getBooleanExtra("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_REVIEW_DEEPLINK", false))
        val unknown = opened("$site/review/999999")
        assertEquals("HISTORY", unknown.extras!!.get("screenType").toString())
        assertEquals("email", unknown.extras!!.get("com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_ORDER_HISTORY_SOURCE").toString())

        val reorder = opened("$site/reorder/500001").data!!
        assertEquals("reorder", reorder.host)
        assertEquals("500001", reorder.getQueryParameter("orderId"))
        assertEquals("nonna-rosa", reorder.getQueryParameter("restaurantSeoName"))
    }

    /** the tab links: offers -> the rewards tab, account credit -> the vouchers tab (its gift-card/pay-code flags are on here), the preference centre -> notification preferences (signed in: it needs an account). */
    @Test
    fun tabLinksOpenTheirTabs() {
        val site = "https://www.food-order-uk.example"
        signIn("demo@example.com", "demo-pass-1")
        assertEquals("dispatcher://rewards", opened("$site/offers").data.toString())
        assertEquals("dispatcher://vouchers", opened("$site/account/credit").data.toString())
        assertEquals("dispatcher://notification-preferences", opened("$site/preference-centre").data.toString())
    }

    /** with the app already running (a task of its own), the country's help link (PL: /obsluga-klienta) opens help about the link's order with its message; another market's /help does not. */
    @Test
    fun theCountrysHelpLinkOpensHelpForItsOrder() {
        // (Without a task of the app's, Home and help open as one task stack, which Robolectric does not record.)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(ShadowAppTask.newInstance()))
        val site = "https://www.food-order-uk.example"
        val help = opened("$site/obsluga-klienta?orderId=500001&msg=late").data!!
        assertEquals("help", help.host)
        assertEquals("500001", help.getQueryParameter("orderId"))
        assertEquals("late", help.getQueryParameter("message"))
        assertEquals("dispatcher://navigation-redirect", opened("$site/help?orderId=500001").data.toString())
    }

    /** a link asked to open on the web (openOnWeb=true) goes to the browser, not into the app. */
    @Test
    fun aLinkAskedToOpenOnTheWebGoesToTheBrowser() {
        val link = "https://www.food-order-uk.example/offers?openOnWeb=true"
        val browser = opened(link)
        assertEquals(Intent.ACTION_MAIN, browser.action)
        assertTrue(browser.selector!!.hasCategory(Intent.CATEGORY_APP_BROWSER))
        assertEquals(link, browser.data.toString())
    }

    /** The screen the dispatcher opens for [link] (started as the task root unless [taskRoot] is false). */
    private fun opened(link: String, taskRoot: Boolean = true): Intent {
        val controller = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        shadowOf(controller.get()).setIsTaskRoot(taskRoot)
        val activity = controller.setup().get()
        waitUntil("the dispatcher to open a screen for $link", 60) { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
