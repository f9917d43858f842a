package app.di

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.linkify.UiText
import app.plus.PlusData
import app.plus.UiState
import app.theme.JetBridgeTheme
import com.privomex.brazepromotions.BrazePromoDisplaySection
import com.privomex.brazepromotions.PromoCard
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rewards3.ScreenState

/**
 * the Rewards view model of the app's component draws the Braze promotion cards' section
 * ("content-cards") with its renderer: a code card shows its title and text.
 */
@RunWith(RobolectricTestRunner::class)
class PromotionCardsTest : BackendAppTest() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aPromotionCardIsDrawn() {
        val viewModel = BrandedTabsViewModels.rewardsViewModelFactory(app, component.appBindings).create(emptyFlow())
        val renderer = viewModel.sectionRenderers.getValue("content-cards").get()
        val card = PromoCard.CodeCard(
            "card-1", ScreenState.Success, "20% off", "On your next order", null, PromoCard.BannerColour.Berry,
            "dispatcher://offers", 1, null, null, "SAVE20",
        )
        val state = UiState.Content(
            false, UiText.fromString("Rewards"), UiText.fromString("Plus"), PlusData(),
            content = listOf(BrazePromoDisplaySection("content-cards", listOf(card), 60.0)),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            JetBridgeTheme(true) { LazyColumn { with(renderer) { renderSection(state, viewModel) } } }
        }
        waitUntil("the card") { compose.onAllNodesWithText("20% off").fetchSemanticsNodes().isNotEmpty() }
        waitUntil("its text") { compose.onAllNodesWithText("On your next order").fetchSemanticsNodes().isNotEmpty() }
    }
}
