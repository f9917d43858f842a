package app.di

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.basket4.RestaurantOfferInfo
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * the basket's restaurant offer sheet, opened through the basket page's fee listeners (BasketPageBindings) on a
 * host activity of the app's activity component: it shows the offer's title and description.
 */
@RunWith(RobolectricTestRunner::class)
class BasketOfferSheetTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theOfferSheetShowsTheOffer() {
        val controller = host()
        val fm = controller.get().supportFragmentManager
        BasketPageBindings.feeClickListenersFactory.create(fm, ServiceFeeLegalFeature(component.appBindings.featureFactory()))
            .onRestaurantOfferInfo(RestaurantOfferInfo("20% off", "On orders over 50"))
        fm.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        compose.onNodeWithText("20% off").assertExists()
        compose.onNodeWithText("On orders over 50").assertExists()
        controller.pause().stop().destroy()
    }
}
