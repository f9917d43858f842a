/*
 * Supplies a tile group section. It checks three switches, gathers the tile flows of the
 * repositories whose check passes, and emits them together as one TileGroup section with the
 * group's fixed id and position. The returned flow is cold, so the checks run again each time it
 * is collected. It emits at most once, and nothing at all when the tile list ends up empty.
 */
package app.wallet

import rewards.accountcredit.AccountCreditTileRepository
import com.privomex.rewards.content.tiles.lanralia.LanraLiaTileRepository
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.TelleniaFeature
import featureflags.RewardsLanraLiaTileFlag
import app.flags.FeatureFlag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards3.SectionItem
import rewards3.SectionType
import rewards3.SectionsProvider
import tellenia.TelleNiaTileRepository

class TilesRepository(
    private val telleNiaTileRepository: TelleNiaTileRepository,
    private val accountCreditTileRepository: AccountCreditTileRepository,
    private val lanraLiaTileRepository: LanraLiaTileRepository,
    private val featureFlagManager: FeatureFlagResolver,
    private val lanraLiaTileFeature: RewardsLanraLiaTileFlag,
    private val myTelleNiaFeature: TelleniaFeature,
) : SectionsProvider {

    /**
     * The stamp cards tile is added only when myTelleNiaFeature reports disabled, the reverse of
     * the other two checks. Tiles keep the order listed here.
     */
    override fun invoke(): Flow<SectionItem<*>> = flow {
        // Each tile flow is only requested when its feature check passes
        val groupSections =
            listOf(
                telleNiaTileRepository::observeTileState
                    .takeIf { !myTelleNiaFeature.isFeatureEnabledSafe() }
                    ?.invoke(),
                accountCreditTileRepository::accountCreditState
                    .takeIf { featureFlagManager.isPaycodesOrGiftcardsEnabled() }
                    ?.invoke(),
                lanraLiaTileRepository::invoke
                    .takeIf { lanraLiaTileFeature.isFeatureEnabledSafe() }
                    ?.invoke(),
            ).filterNotNull()

        // When no tile is left, nothing is emitted rather than an empty group; the collector just
        // sees the flow complete.
        if (groupSections.isNotEmpty()) {
            emit(
                TileGroupSection(
                    SectionType.TileGroup.id,
                    groupSections,
                    SectionType.TileGroup.position,
                ),
            )
        }
    }

    /**
     * True when either voucher flag is on; with both flags off, the account credit tile is left
     * out.
     */
    private fun FeatureFlagResolver.isPaycodesOrGiftcardsEnabled(): Boolean {
        return isEnabled(FeatureFlag.REWARDS_VOUCHERS_PAYCODES)
            || isEnabled(FeatureFlag.REWARDS_VOUCHERS_GIFTCARDS)
    }
}
