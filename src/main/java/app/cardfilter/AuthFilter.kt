package app.cardfilter

import app.auth6.SessionProvider
import app.offers.braze.CardOffer

internal class AuthFilter(
    private val authStateProvider: SessionProvider,
) : CardFilter {

    // True unless the card explicitly asks for "true" in its auth requirement
    private fun CardOffer.isAuthIndifferent(): Boolean {
        // toBoolean accepts "true" in any case, and any other text means no auth is required.
        return this.offerAuthRequired.isNullOrBlank() || !this.offerAuthRequired.toBoolean()
    }

    /**
     * Cards that require auth pass only for test users.
     */
    override fun filter(card: CardOffer): CardOffer? = card.takeIf {
        card.isAuthIndifferent() || authStateProvider.isTestUser()
    }
}
