package app.di

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.basket.AddProduct
import app.basket.display.GeoLocationInfo
import app.basket.display.LocationInfo
import app.basket.display.LocationProvider
import app.order.GroupingMode
import basket.offers.NoOpBasketFeeClickListeners
import com.renvalio.app.R
import com.renvalio.experiment.fullstack.MenuValviVanEnabledFeature
import com.renvalio.menu.valvivan.ValviVanBasketViewModel
import com.renvalio.menu.valvivan.composable.ValviVanBasketScreen
import com.renvalio.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.runBlocking
import menu.MenuIntentParams
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * s25 vvA (P2): the group basket screen over the app's view models and the backend: a restaurant's basket made a
 * group basket shows under the screen's title with the organiser's row.
 */
@RunWith(RobolectricTestRunner::class)
class ValviVanBasketScreenTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theGroupBasketShows() {
        val bindings = component.appBindings
        validateNetwork()
        val groupOrdering = MenuValviVanEnabledFeature(bindings.featureFactory())
        waitUntil("the feature configuration") { groupOrdering.isFeatureEnabled() }
        runBlocking {
            val created = bindings.basketRepository.addItemFromDetails(
                restaurantSeoName = "nonna-rosa", menuGroupId = "", serviceType = "delivery", areaId = "00-001",
                geoLocation = null, products = listOf(AddProduct(date = "2026-12-15T06:00:00Z", productId = "1011", quantity = 1, modifierGroups = null, removedIngredients = null, customerNotes = null)), deals = emptyList(),
                basketProductIdsToRemove = emptyList(), basketDealProductIdsToRemove = emptyList(), sourceTag = "menu",
                mode = GroupingMode.NONE, isCertifiedPharmacy = false, selectedFulfilment = null,
            )
            assertTrue(bindings.basketRepository.updateBasketModeToGroup(created.getOrNull()!!.menuGroupId).isRight())
        }
        val activity = Robolectric.buildActivity(
            ComponentActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=nonna-rosa")),
        ).setup().get()
        MenuIntentParams.populateFromIntent(activity)
        val models = viewModelProvider(activity)
        val menu = models[MenuViewModel::class.java]
        menu.showMenu("nonna-rosa", LocationInfo(LocationProvider.NONE, "", GeoLocationInfo(52.2297, 21.0122), null))
        val basket = models[ValviVanBasketViewModel::class.java]
        activity.setContent {
            ValviVanBasketScreen(
                menu, bindings.serpBindings.imageUrlProvider, WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)),
                {}, NoOpBasketFeeClickListeners(), {}, basket,
            )
        }
        compose.onNodeWithText(activity.getString(R.string.group_ordering_basket_title)).assertExists()
        waitUntil("the group basket's rows") { menu.valviVanBasketUiModel.value != null }
        compose.waitForIdle()
        compose.onNodeWithTag("group_ordering_basket_manage_group_test_tag").assertExists()
    }
}
