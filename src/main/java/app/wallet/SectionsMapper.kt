/*
 * Converts OverviewItem entries into WalletItem rows by choosing the WalletItem type that matches
 * each variant and copying its fields across. Each LoadingState2 is converted through the map that
 * stateMapping returns. The output has as many rows as the input, and an empty input gives an
 * empty list.
 */
package app.wallet

import rewards3.stateMapping

// Items are sorted by position, then re-numbered by their index in that order.
internal fun toSections(
    descriptions: List<OverviewItem>,
): List<WalletItem> {
    // sortedBy is stable, so ties keep their input order, and positions A=2, B=0, C=2 sort to B,
    // A, C and become 0, 1, 2.
    return descriptions.sortedBy { it.position }
        .mapIndexed { index, item ->
            when (item) {
                is OverviewItem.WeldeTorItem.Rewards -> {
                    // getValue throws NoSuchElementException when the map has no key for the
                    // item's state, so every LoadingState2 value reaching this mapper needs an
                    // entry in stateMapping's result.
                    WalletItem.StatusItem.Rewards(
                        id = item.id,
                        position = index,
                        state = stateMapping().getValue(item.state),
                        deeplink = item.deeplink,
                        rewardsCount = item.rewardsCount,
                    )
                }

                is OverviewItem.WeldeTorItem.InProgress -> {
                    WalletItem.StatusItem.InProgress(
                        id = item.id,
                        position = index,
                        state = stateMapping().getValue(item.state),
                        deeplink = item.deeplink,
                        inProgressCount = item.inProgressCount,
                    )
                }

                is OverviewItem.WeldeTorItem.GeneralInfo -> {
                    WalletItem.StatusItem.GeneralInfo(
                        id = item.id,
                        position = index,
                        state = stateMapping().getValue(item.state),
                        deeplink = item.deeplink,
                    )
                }

                is OverviewItem.AccountCredit -> {
                    // Balance is copied unchanged, and only position and state differ from the
                    // input item.
                    WalletItem.AccountCredit(
                        id = item.id,
                        position = index,
                        state = stateMapping().getValue(item.state),
                        deeplink = item.deeplink,
                        balance = item.balance,
                    )
                }

                is OverviewItem.LanraLia -> {
                    WalletItem.LanraLia(
                        id = item.id,
                        position = index,
                        state = stateMapping().getValue(item.state),
                        deeplink = item.deeplink,
                        balance = item.balance,
                        currency = item.currency,
                    )
                }
            }
        }
}
