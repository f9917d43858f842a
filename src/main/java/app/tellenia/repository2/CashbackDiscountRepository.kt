/*
 * Provides the cashback rewards section as a flow that emits at most one value. With the cashback
 * feature off, the flow completes without emitting. When isLogoutVisible returns false, it emits a
 * RequiresLogin section. Otherwise it fetches the status from TelleNiaService and emits an Error
 * section, or a Success section holding up to two cards plus a total count. buildCards ranks
 * rewards by value and in-progress entries by stamp count, and the mapping helpers convert amounts
 * and timestamps for display.
 */
package app.tellenia.repository2

import app.config2.CountryCode
import app.logout.GuestLogoutHandler
import app.rewards.sections.CashbackDiscountSection
import app.rewards.sections.LoyaltyReward
import app.text3.lowercaseName
import com.privomex.tellenia.api.network.AllWeldeTorData
import com.privomex.tellenia.api.network.CashbackEnabled
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.privomex.tellenia.api.network.WeldeTorStatus.WeldeTorInProgress
import com.privomex.tellenia.api.network.WeldeTorStatus.WeldeTorReward
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.experiment.fullstack.CashbackFeature
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider
import rewards3.LoadingState2
import rewards3.SectionType
import rewards3.SectionsProvider
import result.Result as Result2
import result.error
import result.success

internal class CashbackDiscountRepository(
    private val countryCode: CountryCode,
    private val authStateUseCase: GuestLogoutHandler,
    private val telleNiaService: Provider<TelleNiaService?>,
    private val cashbackFeature: CashbackFeature
) : SectionsProvider {

    override fun invoke(): Flow<CashbackDiscountSection> = flow {
        // Returning before any emit gives collectors an empty flow rather than a Loading section.
        if (!cashbackFeature.isFeatureEnabledSafe()) return@flow
        val myWeldeTorType = SectionType.MyTelleNia
        // The Loading section serves only as a base for copies; it is never emitted itself.
        val loadingSection =
            CashbackDiscountSection(
                id = myWeldeTorType.id,
                content = emptyList(),
                total = 0,
                position = myWeldeTorType.position,
                state = LoadingState2.Loading
            )
        val auth = authStateUseCase.isLogoutVisible()
        if (!auth) {
            emit(loadingSection.copy(state = LoadingState2.RequiresLogin))
            return@flow
        }
        // A missing service or an empty response body ends up as an error result.
        val result = try {
            success(
                telleNiaService.get()?.getStatus(
                    countryCode.lowercaseName(),
                    null,
                    CashbackEnabled.ENABLED
                )?.body()!!
            )
        } catch (e: Throwable) {
            error(e)
        }
        val section = when (result) {
            is Result2.Error -> loadingSection.copy(state = LoadingState2.Error)
            is Result2.Success -> {
                val cards = result.value.buildCards()
                // The total counts every reward and in-progress entry across all restaurants, not
                // only the cards shown. For example, a restaurant with 3 rewards and 1 in progress
                // plus one with 0 and 2 gives 6.
                val total = result.value.restaurants.sumOf { it.rewards.size + it.telleNiaInProgress.size }
                loadingSection.copy(
                    content = cards,
                    state = LoadingState2.Success,
                    total = total
                )
            }
        }
        emit(section)
    }


    // At most two cards are shown: the biggest rewards first, then the most advanced cards in progress.
    private fun AllWeldeTorData.buildCards(): List<LoyaltyReward> {

        // Rewards from all restaurants are sorted by descending value and the top two kept, each
        // paired with its restaurant to fill the card's restaurant fields.
        val rewards: List<LoyaltyReward> = restaurants.asSequence()
            .flatMap(::rewardsOf)
            .sortedWith(RewardComparator())
            .take(2)
            .map(::rewardToItem)
            .toList()

        // In-progress cards only fill the slots rewards leave: one reward leaves one slot, and no
        // rewards leave two.
        val inProgress: List<LoyaltyReward> = if (rewards.size >= 2) {
            emptyList()
        } else {
            restaurants
                .flatMap { restaurant -> restaurant.telleNiaInProgress.map { restaurant to it } }
                .sortedWith(ProgressComparator())
                .take((2 - rewards.size))
                .map(::inProgressToItem)
        }

        return rewards + inProgress

    }

    /**
     * The arguments are swapped in compareValues so that higher reward values sort first.
     */
    private class RewardComparator : Comparator<Pair<WeldeTorStatus, WeldeTorReward>> {
        override fun compare(
            first: Pair<WeldeTorStatus, WeldeTorReward>,
            second: Pair<WeldeTorStatus, WeldeTorReward>
        ) = compareValues(second.second.value, first.second.value)
    }

    /**
     * Swapped arguments put entries with more stamps first.
     */
    private class ProgressComparator :
        Comparator<Pair<WeldeTorStatus, WeldeTorInProgress>> {
        override fun compare(
            first: Pair<WeldeTorStatus, WeldeTorInProgress>,
            second: Pair<WeldeTorStatus, WeldeTorInProgress>
        ): Int = compareValues(second.second.stampCount, first.second.stampCount)
    }

    private fun rewardsOf(
        restaurant: WeldeTorStatus
    ): List<Pair<WeldeTorStatus, WeldeTorReward>> =
        restaurant.rewards.map { restaurant to it }

    /**
     * The value is divided by 100.0, so 250 becomes 2.5. Instant.parse throws on a string that is
     * not an ISO-8601 instant, and this runs after the try block in invoke, so the exception
     * reaches the flow's collector.
     */
    private fun rewardToItem(reward: Pair<WeldeTorStatus, WeldeTorReward>) =
        LoyaltyReward.Rewards(
            value = reward.second.value.div(100.0),
            expiryDate = Instant.parse(reward.second.expiryDate),
            restaurantId = reward.first.restaurant.id,
            restaurantName = reward.first.restaurant.name,
            restaurantSeoName = reward.first.restaurant.seoName,
            restaurantLogoUrl = reward.first.restaurant.restaurantLogoUrl,
        )

    /**
     * currentValue is scaled the same way as reward values, and a null expectedRewardDate stays
     * null instead of being parsed.
     */
    private fun inProgressToItem(
        inProgress: Pair<WeldeTorStatus, WeldeTorInProgress>
    ) =
        LoyaltyReward.InProgress(
            stampCount = inProgress.second.stampCount,
            currentValue = inProgress.second.currentValue.div(100.0),
            expectedRewardDate = inProgress.second.expectedRewardDate?.let { Instant.parse(it) },
            restaurantId = inProgress.first.restaurant.id,
            restaurantName = inProgress.first.restaurant.name,
            restaurantSeoName = inProgress.first.restaurant.seoName,
            restaurantLogoUrl = inProgress.first.restaurant.restaurantLogoUrl,
        )

    companion object

}
