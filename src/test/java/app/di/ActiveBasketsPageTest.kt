package app.di

import app.basket4.ServiceType2
import app.order.GroupingMode
import com.renvalio.activebasketfinder.domain.usecases.GetActiveBasketsUseCase
import com.renvalio.activebasketfinder.domain.usecases.SelectZalleFenUseCase
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * p1s7 (P1): the active-basket finder's list page. A signed-in user with a collection basket at the
 * basket API (two Margheritas at Nonna Rosa) gets it back from GetActiveBasketsUseCase among the
 * single baskets (not the group ones), and the use case keeps it in the basket cache with its
 * service type; choosing it there makes it the current basket.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveBasketsPageTest : BackendAppTest() {
    @Test
    fun theUsersSingleBasketsAreListedAndCached() {
        val bindings = component.appBindings
        // The basket API takes the app's client token, which the app fetches only on a validated network.
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        // The user's own basket, made at the basket API with the user's token (the app makes new baskets with its client token).
        val http = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "password").add("username", "demo@example.com").add("password", "demo-pass-1").build()
        val token = http.newCall(Request.Builder().url(backend!!.url() + "identity/connect/token").post(form).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        val basketJson = """{"RestaurantSeoName": "nonna-rosa", "ServiceType": "collection", "Products": [{"ProductId": "1011", "Quantity": 2}]}"""
        val basketId = http.newCall(
            Request.Builder().url(backend!!.url() + "basket").header("Authorization", "Bearer $token")
                .post(basketJson.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["BasketId"].asString }
        runBlocking {
            val page = GetActiveBasketsUseCase(bindings.basketRepository, bindings.basketCacheRepository)(null, GroupingMode.NONE)!!
            val listed = page.activeBaskets.singleOrNull { it.basketId == basketId } ?: error("not listed: $page")
            assertEquals(2, listed.itemCount)
            assertEquals("nonna-rosa", listed.restaurant.seoName)
            assertEquals(ServiceType2.COLLECTION, listed.fulfilment.serviceType)
            assertEquals(0, GetActiveBasketsUseCase(bindings.basketRepository, bindings.basketCacheRepository)(null, GroupingMode.GROUP)!!.activeBaskets.size)

            val cached = bindings.basketCacheRepository.getActiveBaskets().single { it.basketId == basketId }
            assertEquals("nonna-rosa", cached.restaurantSeoName)
            assertEquals("Collection", cached.serviceType)

            // Choosing it in the finder makes it the current basket.
            SelectZalleFenUseCase(bindings.basketCacheRepository, bindings.basketRepository)(listed)
            val current = bindings.basketCacheRepository.getBasketMetaData()
            assertEquals(Triple(basketId, "nonna-rosa", "collection"), Triple(current.basketId, current.restaurantSeoName, current.serviceType))
        }
    }
}
