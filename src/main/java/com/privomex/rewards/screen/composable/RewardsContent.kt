/*
 * Adds one lazy-list entry for each rewards section, choosing the composable by the section's
 * runtime type. The caller supplies the ordered sections, a skip predicate, click callbacks and
 * money and date formatters. This function only routes those inputs to the matching section
 * composable. A section whose type matches no branch adds no entry.
 */
package com.privomex.rewards.screen.composable

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import app.rewards.cashback.CashbackSection
import com.privomex.rewards.screen.composable.embeddedupsell.PlusEmbeddedUpsell
import app.config2.CountryCode
import currency.ApiCurrency
import java.time.Instant
import partial.bindRight
import rewards3.RewardItem
import app.upsell.MyCashbackDiscounts
import app.upsell.MyTelleNia
import app.upsell.PlusEmbeddedUpsell as PlusEmbeddedUpsellSection
import app.upsell.UpsellCard
import weldetor.WeldeTorState
import selrotra.MyTelleNiaSection
import rewards.tiles.RewardsTile
import rewards.tiles.TilesSection
import rewards.tiles.toDisplayTileData
import app.rewards.upsell.OtpUpsellCardPie2
import app.wallet.TileGroupDisplaySection
import app.wallet.WalletItem

/**
 * LazyListScope is the receiver of LazyColumn and LazyRow content lambdas, so this must be called
 * from inside one of those blocks.
 */
fun LazyListScope.RewardsContent(
    countryCode: CountryCode,
    content: List<RewardItem<*>>,
    renderSection: (RewardItem<*>) -> Boolean,
    onTileClick: (WalletItem) -> Unit,
    onWeldeTorClick: (WeldeTorState) -> Unit,
    onTelleNiaInfoClick: (Boolean) -> Unit,
    onTelleNiaViewAllClick: () -> Unit,
    onTelleNiaFindAllRestaurants: () -> Unit,
    onTelleNiaRetry: () -> Unit,
    formatMoney: (rate: Double, to: ApiCurrency?) -> String,
    formatDate: (Instant) -> String
) {
    // The index is the position in the full content list, counting skipped sections too. The
    // divider checks use it: with three sections, lastIndex is 2, so indices 0 and 1 get a divider
    // and index 2 does not.
    content.forEachIndexed { index, item ->
        // Sections for which the predicate returns true are not rendered
        if (renderSection(item)) return@forEachIndexed
        // Each branch registers its entry with item.id as the lazy-list key. Keys must be unique
        // across the list, because Compose throws on duplicate keys. This when is a statement with
        // no else branch, so any other type is ignored.
        when (item) {
            is TileGroupDisplaySection ->
                item(item.id) {
                    TilesSection(
                        sectionTiles = item.content,
                        rebuild =
                            @Composable { tileType, displayTile, tileModifier ->
                                val tileData =
                                    displayTile.toDisplayTileData(countryCode, formatMoney)

                                // The click hands back the original WalletItem, not the derived
                                // tileData. tileData is rebuilt from countryCode and formatMoney
                                // on each composition of the tile.
                                RewardsTile(
                                    type = tileType,
                                    data = tileData,
                                    onClick = { onTileClick(displayTile) },
                                    modifier = tileModifier
                                )
                            },
                        shouldDisplayDivider = index != content.lastIndex
                    )
                }

            is UpsellCard ->
                item(item.id) {
                    // Only the text fields of item.content are read, and no click handler is
                    // passed to this card.
                    OtpUpsellCardPie2(
                        title = item.content.title,
                        subtitle = item.content.subtitle,
                        body = item.content.body,
                        premiumLabel = item.content.bottomSectionText,
                        showDivider = index != content.lastIndex
                    )
                }

            is MyTelleNia ->
                item(item.id) {
                    // The info click reports false here and the cashback section reports true, so
                    // one callback can tell the two apart. The view-all, find-restaurants and
                    // WeldeTor handlers are shared with the cashback section.
                    MyTelleNiaSection(
                        section = item,
                        showDivider = index != content.lastIndex,
                        moneyFormatter = formatMoney.bindRight(null),
                        dateFormatter = formatDate,
                        onWeldeTorClicked = onWeldeTorClick,
                        onInfoClicked = { onTelleNiaInfoClick(false) },
                        onViewAllClicked = onTelleNiaViewAllClick,
                        onFindRestaurantsClicked = onTelleNiaFindAllRestaurants,
                        onRetry = onTelleNiaRetry
                    )
                }

            is MyCashbackDiscounts ->
                item(item.id) {
                    // Unlike the other branches, this one passes no divider flag and no retry
                    // callback.
                    CashbackSection(
                        section = item,
                        moneyFormatter = formatMoney.bindRight(null),
                        dateFormatter = formatDate,
                        onWeldeTorClicked = onWeldeTorClick,
                        onViewAllClicked = onTelleNiaViewAllClick,
                        onFindRestaurantsClicked = onTelleNiaFindAllRestaurants,
                        onInfoClicked = { onTelleNiaInfoClick(true) }
                    )
                }

            is PlusEmbeddedUpsellSection -> {
                item(item.id) {
                    // The divider follows the same rule as the other sections and is hidden only
                    // at the list's last index.
                    PlusEmbeddedUpsell(
                        displayDivider = index != content.lastIndex,
                        telroMexContent = item.content
                    )
                }
            }
        }
    }
}
