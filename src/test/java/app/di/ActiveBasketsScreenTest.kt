package app.di

import androidx.activity.ComponentActivity
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import app.basket.ui2.ZalleFenItemUiModel
import app.linkify.UiText
import com.google.gson.JsonParser
import app.order.GroupingMode
import com.renvalio.activebasketfinder.domain.usecases.GetActiveBasketsUseCase
import com.renvalio.activebasketfinder.viewmodel.NewZalleFenViewModel
import com.renvalio.basketapi.domain.model.BasketMetaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the active baskets screen's view model, made by the app's component. A signed-in user
 * with a collection basket at the basket API (two Margheritas at Nonna Rosa) sees it among the
 * single baskets with its restaurant, and the counts say one single basket; choosing it makes it the
 * current basket and opens that restaurant's menu from the finder.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveBasketsScreenTest : BackendAppTest() {
    @Test
    fun theScreenListsTheUsersBasketAndOpensIt() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val basketId = usersBasket()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = viewModelProvider(activity)[NewZalleFenViewModel::class.java]

        // The screen's list, as the paged list on screen receives it.
        val singles = object : PagingDataPresenter<ZalleFenItemUiModel>(Dispatchers.Main) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<ZalleFenItemUiModel>) = Unit
        }
        val scope = CoroutineScope(Dispatchers.Main)
        var counts: app.basket.ui2.ActiveBasketsCountsUiModel? = null
        scope.launch { viewModel.individualBaskets.collectLatest { singles.collectFrom(it) } }
        scope.launch { viewModel.activeBasketsCounts.collect { counts = it } }
        try {
            waitUntil("the user's basket in the list") { singles.snapshot().items.any { it.basketId == basketId } }
            val row = singles.snapshot().items.single { it.basketId == basketId }
            assertEquals("nonna-rosa", row.seoName)
            assertEquals("Nonna Rosa", row.partner.name)
            // The page's counts are stored and shown: one basket, a single one, no group order.
            waitUntil("the counts") { counts?.single == UiText.text("1") }
            assertEquals(UiText.text("1"), counts!!.total)
            assertEquals(UiText.text("0"), counts!!.group)

            // Choosing it: it becomes the current basket and the restaurant's menu opens from the finder.
            row.buttonAction.action(activity)
            waitUntil("the menu to open") { shadowOf(activity).peekNextStartedActivity() != null }
            val menu = shadowOf(activity).nextStartedActivity
            assertEquals("nonna-rosa", menu.data?.getQueryParameter("restaurantSeoName"))
            assertTrue(menu.getBooleanExtra("from_abf", false))
            val current = runBlocking { component.appBindings.basketCacheRepository.getBasketMetaData() }
            assertEquals(Triple(basketId, "nonna-rosa", "collection"), Triple(current.basketId, current.restaurantSeoName, current.serviceType))
        } finally {
            scope.cancel()
        }
    }

    /** the active baskets' cache rule (GetActiveBasketsUseCase, which both pages use): a first page of one mode replaces the cached baskets of that mode and keeps the other mode's. */
    @Test
    fun aFirstPageReplacesTheCachedBasketsOfItsModeOnly() {
        validateNetwork()
        signIn("demo@example.com", "demo-pass-1")
        val basketId = usersBasket()
        val cache = component.appBindings.basketCacheRepository
        val activeBaskets = GetActiveBasketsUseCase(component.appBindings.basketRepository, cache)
        cache.saveActiveBaskets(listOf(BasketMetaData("group-1", "nonna-rosa", "Delivery", "", "group-1"), BasketMetaData("single-1", "nonna-rosa", "Delivery", "")))

        // (The class's backend keeps the other test's basket too: the user's singles are whatever the API lists.)
        runBlocking { activeBaskets(null, GroupingMode.NONE) }
        val afterSingles = cache.getActiveBaskets().map { it.basketId }
        assertEquals("group-1", afterSingles.first())
        assertTrue(afterSingles.toString(), basketId in afterSingles && "single-1" !in afterSingles)
        runBlocking { activeBaskets(null, GroupingMode.GROUP) }
        assertEquals(afterSingles - "group-1", cache.getActiveBaskets().map { it.basketId })
    }

    /** The signed-in user's own basket (two Margheritas at Nonna Rosa, collection), made at the basket API with the user's token. */
    private fun usersBasket(): String {
        val http = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "password").add("username", "demo@example.com").add("password", "demo-pass-1").build()
        val token = http.newCall(Request.Builder().url(backend!!.url() + "identity/connect/token").post(form).build())
            .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["access_token"].asString }
        val basketJson = """{"RestaurantSeoName": "nonna-rosa", "ServiceType": "collection", "Products": [{"ProductId": "1011", "Quantity": 2}]}"""
        return http.newCall(
            Request.Builder().url(backend!!.url() + "basket").header("Authorization", "Bearer $token")
                .post(basketJson.toRequestBody("application/json".toMediaType())).build(),
        ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject["BasketId"].asString }
    }
}
