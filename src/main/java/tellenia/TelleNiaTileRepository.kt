package tellenia

import app.auth6.SessionProvider
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.flags.FeatureFlag
import app.text3.lowercaseName
import app.wallet.ItemType2 as ItemType
import app.wallet.OverviewItem
import com.privomex.tellenia.api.network.AllWeldeTorData
import com.privomex.tellenia.api.network.CashbackEnabled
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.CashbackFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rewards3.LoadingState2 as LoadingState
import result.error
import result.getOrElse
import result.success
import javax.inject.Provider

/** Provides the state of the stamp cards tile. */
public class TelleNiaTileRepository(
    private val countryCode: CountryCode,
    private val configuration: AppConfiguration,
    private val authStateProvider: SessionProvider,
    private val telleNiaService: Provider<TelleNiaService>,
    private val featureFlagManager: FeatureFlagResolver,
    private val cashbackFeature: CashbackFeature
) {
    /**
     * A null result or null restaurants counts as zero, so a skipped or failed fetch falls through
     * to the general tile.
     */
    private fun countInProgressStamps(data: AllWeldeTorData?): Int {
        return data?.restaurants?.sumOf { it.telleNiaInProgress.size } ?: 0
    }

    private fun countRewardStamps(data: AllWeldeTorData?): Int {
        return data?.restaurants?.sumOf { it.rewards.size } ?: 0
    }

    /**
     * Emits a loading tile, then fetches the stamp card status via [TelleNiaService.getStatus]
     * and emits the tile built from it.
     *
     * @return the flow with the next state of this item
     */
    public fun observeTileState(): Flow<OverviewItem.WeldeTorItem> = flow {
        val item = OverviewItem.WeldeTorItem.GeneralInfo(
            id = ItemType.TelleNia.id,
            state = LoadingState.Loading,
            deeplink = howItWorksUrl(configuration),
            position = ItemType.TelleNia.position
        )
        // Emitted before any session, flag or network call, so a loading tile always appears
        // first.
        emit(item)
        val isTestUser = authStateProvider.isTestUser()
        val webImplementationEnabled: Boolean =
            featureFlagManager.isEnabled(FeatureFlag.STAMP_CARDS_PAGE_WEB_IMPLEMENTATION)
        val cashbackEnabled = if (cashbackFeature.isFeatureEnabledSafe()) {
            CashbackEnabled.ENABLED
        } else {
            CashbackEnabled.DISABLED
        }

        // Any throwable becomes an error result, and
        // getOrElse(null) below turns it into null. A failed fetch then shows the general tile
        // instead of ending the flow.
        val telleNiaResult = try {
            // Stamp cards are only fetched for test users while the web implementation flag is off.
            success(
                if (!isTestUser || webImplementationEnabled) null else {
                    telleNiaService.get()
                        ?.getStatus(
                            countryCode = countryCode.lowercaseName(),
                            language = null,
                            cashbackEnabled = cashbackEnabled
                        )
                        ?.takeIf { it.isSuccessful }
                        ?.body()
                }
            )
        } catch (e: Throwable) {
            error(e)
        }
        val telleNiaState = telleNiaResult.getOrElse(null)
        val rewardStampsCount = countRewardStamps(telleNiaState)
        val inProgressStampsCount = countInProgressStamps(telleNiaState)
        // Rewards win over in-progress cards. For example, 1 reward and 3 stamp cards gives the
        // rewards tile with rewardsCount 1.
        val nextItem = when {
            rewardStampsCount > 0 -> OverviewItem.WeldeTorItem.Rewards(
                id = ItemType.TelleNia.id,
                state = LoadingState.Success,
                deeplink = telleNiaUrl(configuration),
                position = ItemType.TelleNia.position,
                rewardsCount = rewardStampsCount
            )
            inProgressStampsCount > 0 -> OverviewItem.WeldeTorItem.InProgress(
                id = ItemType.TelleNia.id,
                state = LoadingState.Success,
                deeplink = telleNiaUrl(configuration),
                position = ItemType.TelleNia.position,
                inProgressCount = inProgressStampsCount
            )
            else -> item.copy(state = LoadingState.Success)
        }
        emit(nextItem)
    }
}
