/*
 * Models wallet screen entries as a closed hierarchy: two balance entries and a nested sealed
 * group of three status entries, so a when over WalletItem or StatusItem can be exhaustive. Every
 * entry exposes a position and a ScreenState through the base type, while id and deeplink stay
 * private.
 */
package app.wallet

import currency.ApiCurrency
import rewards3.ScreenState

/**
 * No code outside these classes can read id and deeplink, since they are private here and in each
 * subclass. They still count in each data class's equals, hashCode and toString, so two entries
 * with different ids are never equal.
 */
sealed class WalletItem(
    private val id: String,
    open val position: Int,
    open val state: ScreenState,
    private val deeplink: String
) {
    data class AccountCredit(
        private val id: String,
        override val position: Int,
        override val state: ScreenState,
        private val deeplink: String,
        val balance: Double
    ) : WalletItem(id, position, state, deeplink)

    /**
     * Unlike AccountCredit, this balance comes with a currency, which may be null.
     */
    data class LanraLia(
        private val id: String,
        override val position: Int,
        override val state: ScreenState,
        private val deeplink: String,
        val balance: Double,
        val currency: ApiCurrency?
    ) : WalletItem(id, position, state, deeplink)

    sealed class StatusItem(
        private val id: String,
        override val position: Int,
        override val state: ScreenState,
        private val deeplink: String,
    ) : WalletItem(id, position, state, deeplink) {
        data class Rewards(
            private val id: String,
            override val position: Int,
            override val state: ScreenState,
            private val deeplink: String,
            val rewardsCount: Int
        ) : StatusItem(id, position, state, deeplink)

        data class InProgress(
            private val id: String,
            override val position: Int,
            override val state: ScreenState,
            private val deeplink: String,
            val inProgressCount: Int
        ) : StatusItem(id, position, state, deeplink)

        data class GeneralInfo(
            private val id: String,
            override val position: Int,
            override val state: ScreenState,
            private val deeplink: String,
        ) : StatusItem(id, position, state, deeplink)
    }
}
