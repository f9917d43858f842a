package app.di

import app.basket.events.LoyaltyBannerClickedEvent
import app.loyalty.state.LoyaltyCard
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** for a signed-in customer, the menu's loyalty banner (LoyaltyBannerClickedEvent) opens the loyalty card flow. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyCardSheetTest : MenuEventTest() {

    @Test
    fun theLoyaltyBannerOpensTheLoyaltyCardFlow() {
        signIn("demo@example.com", "demo-pass-1")
        val (activity, viewModel) = openMenu()
        val card = LoyaltyCard.UnlinkedCard("scheme-1", "Club", null, "https://club.example", "https://club.example/join", 8, 12, "", "https://club.example/terms")
        viewModel.dispatchUiEvent(LoyaltyBannerClickedEvent(card))
        waitUntil("the loyalty card flow") { activity.supportFragmentManager.findFragmentByTag("LoyaltyCardFlowFragment")?.view != null }
    }
}
