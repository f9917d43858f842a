/*
 * Supplies the MyTelleNia rewards section as a flow that emits at most one section state.
 * Collection checks two feature flags and the login state before calling the remote status
 * service, and the response or any failure becomes a Success or Error copy of a Loading template
 * section. buildSections reduces the response to at most SECTION_LIMIT items: highest-value earned
 * rewards first, with any remaining slots filled by in-progress cards ranked by stamp count.
 */
package app.rewards.sections

import app.config2.CountryCode
import app.logout.GuestLogoutHandler
import app.text3.lowercaseName
import com.privomex.tellenia.api.network.AllWeldeTorData
import com.privomex.tellenia.api.network.CashbackEnabled
import com.privomex.tellenia.api.network.WeldeTorStatus
import com.privomex.tellenia.api.network.TelleNiaService
import com.renvalio.experiment.fullstack.CashbackFeature
import com.renvalio.experiment.fullstack.TelleniaFeature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Provider
import rewards3.LoadingState2.Error
import rewards3.LoadingState2.Loading
import rewards3.LoadingState2.RequiresLogin
import rewards3.LoadingState2.Success
import rewards3.SectionType
import rewards3.SectionsProvider
import result.Result
import result.error
import result.success
import java.time.Instant

public class MyTelleNiaRepository(
    private val countryCode: CountryCode,
    private val authStateUseCase: GuestLogoutHandler,
    private val telleNiaService: Provider<TelleNiaService>,
    private val myTelleNiaFeature: TelleniaFeature,
    private val cashbackFeature: CashbackFeature
) : SectionsProvider {

    /**
     * Each collection reruns the checks and the request. The Loading template is never emitted
     * itself; only RequiresLogin, Error or Success copies are.
     */
    override fun invoke(): Flow<MyTelleNiaSection> = flow {
        if (!myTelleNiaFeature.isFeatureEnabledSafe()) return@flow
        // The flow completes without emitting when cashback is enabled, just as it does when
        // MyTelleNia is disabled.
        if (cashbackFeature.isFeatureEnabledSafe()) return@flow
        val section = SectionType.MyTelleNia.let {
            MyTelleNiaSection(it.id, emptyList(), it.position, Loading)
        }

        // Without a visible logout the section asks for login and the service is never called.
        if (!authStateUseCase.isLogoutVisible()) {
            emit(section.copy(state = RequiresLogin))
            return@flow
        }

        try {
            // A missing service or response body fails here and is reported as an error state
            success(
                telleNiaService.get()
                    ?.getStatus(countryCode.lowercaseName(), null, CashbackEnabled.DISABLED)
                    ?.body()!!
            )
        } catch (e: Throwable) {
            error(e)
        }.run {
            // The response maps to a single emission, and any exception caught above yields an
            // Error state with empty content.
            when (this) {
                is Result.Error -> section.copy(state = Error)
                is Result.Success -> section.copy(content = value.buildSections(), state = Success)
            }.also { emit(it) }
        }
    }

    /**
     * Example with SECTION_LIMIT 2: rewards worth 500 and 300 at one restaurant and 800 at another
     * sort to 800 and 500, so no in-progress cards are added. With a single reward of 500, the one
     * remaining slot goes to the in-progress card with the most stamps across all restaurants.
     */
    private fun AllWeldeTorData.buildSections(): List<LoyaltyReward> {
        val rewards = this.restaurants.asSequence()
            .flatMap { restaurant -> restaurant.flattenRewards() }
            .sortedWith(RewardComparator())
            .take(SECTION_LIMIT)
            .map { it.toReward() }.toList()

        // Null here turns the whole in-progress chain below into an empty list, so that work is
        // skipped when rewards already fill the section.
        val restaurants = if (rewards.size < SECTION_LIMIT) this.restaurants else null

        return rewards + (restaurants?.flatMap { restaurant ->
            restaurant.telleNiaInProgress.map { restaurant to it }
        }?.sortedWith(ProgressComparator())
            ?.take(SECTION_LIMIT - rewards.size)
            ?.map {
                val (status, progress) = it
                val restaurantInfo = status.restaurant
                // The progress value is divided by 100, so 40 becomes 0.4; a missing expected date
                // stays null instead of being parsed.
                LoyaltyReward.InProgress(
                    progress.stampCount,
                    progress.currentValue.toDouble().div(PERCENT_NORMALISATION),
                    progress.expectedRewardDate?.let { Instant.parse(it) },
                    restaurantInfo.id,
                    restaurantInfo.name,
                    restaurantLogoUrl = restaurantInfo.restaurantLogoUrl,
                    restaurantSeoName = restaurantInfo.seoName
                )
            } ?: emptyList())
    }

    private fun WeldeTorStatus.flattenRewards() =
        this.rewards.map { this to it }

    /**
     * The reward value uses the same division by 100, and expiryDate is parsed unconditionally
     * with Instant.parse.
     */
    private fun Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorReward>.toReward() = let {
        LoyaltyReward.Rewards(
            it.second.value.toDouble().div(PERCENT_NORMALISATION),
            Instant.parse(it.second.expiryDate),
            it.first.restaurant.let { restaurantInfo ->
                restaurantInfo.id
            },
            it.first.restaurant.let { restaurantInfo ->
                restaurantInfo.name
            },
            restaurantLogoUrl = it.first.restaurant.let { restaurantInfo ->
                restaurantInfo.restaurantLogoUrl
            },
            restaurantSeoName = it.first.restaurant.let { restaurantInfo ->
                restaurantInfo.seoName
            }
        )
    }

    /**
     * Orders rewards by value, highest first, by comparing o2 to o1; the stable sort keeps the
     * flattened order among ties.
     */
    private class RewardComparator : Comparator<Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorReward>> {
        override fun compare(
            o1: Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorReward>,
            o2: Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorReward>
        ): Int = o2.second.value.compareTo(o1.second.value)
    }

    /**
     * Uses the same descending pattern on stamp count for in-progress cards.
     */
    private class ProgressComparator : Comparator<Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorInProgress>> {
        override fun compare(
            o1: Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorInProgress>,
            o2: Pair<WeldeTorStatus, WeldeTorStatus.WeldeTorInProgress>
        ): Int = o2.second.stampCount.compareTo(o1.second.stampCount)
    }

    public companion object {
        private const val SECTION_LIMIT: Int = 2
        private const val PERCENT_NORMALISATION: Double = 100.0
    }
}
