package app.di

import app.domain.FulfilmentMethod
import app.purchase.CreatePurchase
import app.purchase.Fulfilment
import app.purchase.PurchaseState
import com.privomex.purchase.api.network.model.ItemType
import com.privomex.purchase.api.network.model.request.AddItemAction
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.privomex.payments.api.data.model.PaymentMethodResponse
import com.renvalio.checkout.api.model.domain.Courier
import com.renvalio.checkout.api.model.domain.TippingAmount
import com.renvalio.checkout.api.model.request.SyroBexRequestBody
import com.renvalio.checkout.api.model.request.SyroBexRequestSimple
import com.renvalio.checkout.api.model.request.SyroBexRequestTipping
import com.renvalio.checkout.api.model.response.CheckoutResponse
import com.renvalio.checkout.api.model.response.LineItemType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.Result

/**
 * the checkout of the signed-in user's purchase, through the component's checkout API against the
 * backend: it carries the purchase's products, subtotal, delivery fee and total and the account's name; a purchase
 * below the minimum order has the issue the error mapper knows; update operations change the phone number and add a
 * courier tip to the total; paying the total in cash places the order and uses the purchase up (a card, which no test
 * allows here, is refused; the app sends it through CheckoutApiImpl once the device-id SDK is there).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutApiTest : BackendAppTest() {

    private fun createPurchase(vararg productIds: String): String {
        val items = productIds.map { AddItemAction(it, "101", ItemType.PRODUCT, emptyList(), emptyList(), 1) }
        val created = runBlocking {
            component.appBindings.purchaseRepository.createPurchase(CreatePurchase("101", Fulfilment(FulfilmentMethod.DELIVERY, null), items), "test")
        }
        return ((created as Result.Success).value as PurchaseState.Value).purchaseDetails.id
    }

    private fun getCheckout(purchaseId: String): CheckoutResponse = runBlocking {
        component.appBindings.checkoutApi.getCheckout(purchaseId, "1.0", "", "35", false, null, "", "false")
    }.let { assertTrue(it.isSuccessful); it.body()!! }

    @Test
    fun checkoutCarriesThePurchaseAndTakesUpdates() {
        signIn("demo@example.com", "demo-pass-1")
        val api = component.appBindings.checkoutApi

        val small = getCheckout(createPurchase("1011"))
        assertEquals(listOf("MINIMUM_ORDER_VALUE_NOT_MET"), small.issues.map { it.code }) // 29.00 below the 30.00 minimum
        assertFalse(small.isFulfillable)

        val purchaseId = createPurchase("1011", "1013")
        val checkout = getCheckout(purchaseId)
        assertEquals(listOf("Margherita" to 2900, "Lemonade" to 900), checkout.purchase.groups.single().products.map { it.name to it.price.amount })
        assertEquals(3800, checkout.purchase.lineItems.first { it.type == LineItemType.SUBTOTAL.value }.price.amount)
        assertEquals(599, checkout.purchase.lineItems.first { it.tags?.contains("deliveryFee") == true }.price.amount)
        assertEquals(4399, checkout.purchase.total.price.amount)
        assertEquals("Dana", checkout.customer.firstName)
        assertEquals("delivery", checkout.serviceType)
        assertTrue(checkout.isFulfillable)
        assertTrue(checkout.issues.isEmpty())

        val updated = runBlocking {
            api.updateCheckout(
                purchaseId,
                listOf(
                    SyroBexRequestBody("add", "/customer/phoneNumber", SyroBexRequestSimple("+48 500 600 700")),
                    SyroBexRequestBody("add", "/tipping", SyroBexRequestTipping(Courier(fixedAmount = TippingAmount(500)))),
                ),
                "1.0", "", "35", false, "", "", "false", "",
            )
        }.body()!!
        assertEquals("+48 500 600 700", updated.customer.phoneNumber)
        assertEquals(500, updated.tipping?.courier?.fixedAmount?.amount)
        assertEquals(4899, updated.purchase.total.price.amount)
        assertEquals("+48 500 600 700", getCheckout(purchaseId).customer.phoneNumber)

        val options = runBlocking { api.getCheckoutOptions(purchaseId, "1.0", false, false) }
        assertEquals(listOf(200.0, 500.0, 1000.0), options.tipping.courier?.fixedAmount?.options?.map { it.amount })
        assertTrue(runBlocking { api.getFulfilmentTimes(purchaseId) }.isFulfilmentAsapAvailable)

        fun pay(type: String, total: Int) = runBlocking {
            api.payForCheckout(
                "1.0", purchaseId,
                PayCheckoutRequestBody("PLN", total, listOf(PaymentMethodResponse(type, total)), "app://checkout"), "", "", "35", false, "", "", "",
            )
        }.body()!!.status
        assertEquals(listOf("paymentRefused"), pay("card", 4899).reasons?.map { it.code })
        assertEquals(listOf("totalsDoNotMatch"), pay("cash", 4399).reasons?.map { it.code })
        val accepted = pay("cash", 4899)
        assertEquals("accepted", accepted.code)
        assertTrue(!accepted.orderId.isNullOrEmpty())
        assertEquals(404, runBlocking { api.getCheckout(purchaseId, "1.0", "", "35", false, null, "", "false") }.code())
    }
}
