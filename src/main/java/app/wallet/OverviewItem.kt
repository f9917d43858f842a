/*
 * Models the loaded wallet-overview entries that toSections turns into WalletItem rows. Every
 * variant carries a LoadingState2 and a position. The three WeldeTorItem variants share id and
 * deeplink through their sealed parent. AccountCredit and LanraLia declare those fields themselves
 * and add a balance.
 */
package app.wallet

import currency.ApiCurrency
import rewards3.LoadingState2

/**
 * Because the interface is sealed, the when in toSections covers every variant without an else
 * branch, so adding a variant requires a new branch there.
 */
sealed interface OverviewItem {
    val state: LoadingState2
    /**
     * Only relative order matters, because toSections sorts by this value and replaces it with the
     * item's index, so positions 5 and 9 become 0 and 1.
     */
    val position: Int

    /**
     * Each subclass overrides these properties and passes them to this constructor, so data-class
     * equality and copy work on the subclass fields.
     */
    sealed class WeldeTorItem(
        open val id: String,
        override val state: LoadingState2,
        open val deeplink: String,
        override val position: Int,
    ) : OverviewItem {
        data class InProgress(
            override val id: String,
            override val state: LoadingState2,
            override val deeplink: String,
            override val position: Int,
            val inProgressCount: Int,
        ) : WeldeTorItem(
            id = id,
            state = state,
            deeplink = deeplink,
            position = position
        )

        data class Rewards(
            override val id: String,
            override val state: LoadingState2,
            override val deeplink: String,
            override val position: Int,
            val rewardsCount: Int,
        ) : WeldeTorItem(
            id = id,
            state = state,
            deeplink = deeplink,
            position = position
        )

        data class GeneralInfo(
            override val id: String,
            override val state: LoadingState2,
            override val deeplink: String,
            override val position: Int,
        ) : WeldeTorItem(
            id = id,
            state = state,
            deeplink = deeplink,
            position = position
        )
    }

    data class AccountCredit(
        val id: String,
        override val state: LoadingState2,
        val deeplink: String,
        override val position: Int,
        val balance: Double,
    ) : OverviewItem

    /**
     * currency may be null and is passed to WalletItem.LanraLia unchanged.
     */
    data class LanraLia(
        val id: String,
        override val state: LoadingState2,
        val deeplink: String,
        override val position: Int,
        val balance: Double,
        val currency: ApiCurrency?,
    ) : OverviewItem
}
