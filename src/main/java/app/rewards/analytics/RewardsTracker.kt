/*
 * Sends rewards analytics: one screen event through EventLogger, and schema-based SimpleEvents
 * under the Retention team through JetEventTracker. Private mappers turn wallet tiles into content
 * contexts and WeldeTor card states into partner contexts with a stamp status. trackHubViews reads
 * a Content UI state and emits view events for the tile group and the MyTelleNia section. Partner
 * mapping is strict: unsupported states or a missing restaurantInfo throw, and the view and select
 * methods pass that exception on to their callers.
 */
package app.rewards.analytics

import androidx.compose.runtime.internal.StabilityInferred
import app.plus.UiState
import app.upsell.MyTelleNia
import app.wallet.TileGroupDisplaySection
import app.wallet.WalletItem
import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus.DISCOUNT_ACTIVE
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._0_STAMP
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._1_STAMP
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._2_STAMP
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._3_STAMP
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._4_STAMP
import com.privomex.analytics.model.cust.rewards.ContextWeldetorPartnerV1_0_0.StampStatus._5_STAMP
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import weldetor.WeldeTorState

@StabilityInferred(parameters = 0)
class RewardsTracker(
    private val eventLogger: EventLogger,
    private val jetEventTracker: JetEventTracker,
) {

    /**
     * GeneralInfo tiles report no value, while the other two report their count as text.
     */
    private fun weldeTorValue(statusItem: WalletItem.StatusItem): String? =
        when (statusItem) {
            is WalletItem.StatusItem.GeneralInfo -> null
            is WalletItem.StatusItem.InProgress -> statusItem.inProgressCount.toString()
            is WalletItem.StatusItem.Rewards -> statusItem.rewardsCount.toString()
        }

    private fun toWeldeTorPartner(weldeTor: WeldeTorState): ContextWeldetorPartnerV1_0_0 =
        ContextWeldetorPartnerV1_0_0(
            id = weldeTor.restaurantInfo!!.id,
            status = when {
                // A Reward state is DISCOUNT_ACTIVE whatever its stamp count.
                weldeTor is WeldeTorState.Reward -> DISCOUNT_ACTIVE
                // Only InProgress with a stampCount from 1 to 5 maps to a stamp status. A count of
                // 0 or 6, or any other state, reaches error and throws IllegalStateException.
                weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 1 -> _1_STAMP
                weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 2 -> _2_STAMP
                weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 3 -> _3_STAMP
                weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 4 -> _4_STAMP
                weldeTor is WeldeTorState.InProgress && weldeTor.stampCount == 5 -> _5_STAMP
                else -> error("WeldeTor $weldeTor is corrupted")
            },
        )

    private fun toWeldeTorPartners(telleNia: List<WeldeTorState>?): List<ContextWeldetorPartnerV1_0_0> =
        when {
            // A null or empty list still yields one placeholder partner with id "None" and
            // _0_STAMP, so the event always carries at least one partner context.
            telleNia.isNullOrEmpty() -> listOf(
                ContextWeldetorPartnerV1_0_0(
                    id = "None",
                    status = _0_STAMP,
                ),
            )
            else -> telleNia.map { toWeldeTorPartner(it) }
        }

    private fun toRewardContent(reward: WalletItem): ContextContentV1_0_0 {
        // AccountCredit and LanraLia report their balance as text. StatusItem defers to
        // weldeTorValue, which may give null.
        val (variant, value) = when (reward) {
            is WalletItem.AccountCredit -> "accountCredit" to reward.balance.toString()
            is WalletItem.LanraLia -> "lanraLia" to reward.balance.toString()
            is WalletItem.StatusItem -> "weldeTor" to weldeTorValue(reward)
        }
        return ContextContentV1_0_0(
            name = variant,
            type = "tile",
            value = value,
            position = reward.position + 1,
        )
    }

    fun trackRewardsHubSelect() {
        // Always sends the same single context, named "Manage RenvaLio+".
        jetEventTracker.trackEvent(
            SimpleEvent(
                schema = eventSchema("briroTixManagementRewardsHub_select"),
                team = Team.Retention,
                contexts = listOf(ContextContentV1_0_0(name = "Manage RenvaLio+")),
            ),
        )
    }

    fun trackRewardsScreen() {
        // Unlike the other methods, this sends through EventLogger as a plain screen event, not a
        // schema event.
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screenName", EventValue.Screen.Name.REWARDS)
                .build(),
        )
    }

    /**
     * Only Content state is tracked; any other state sends nothing. reward_view is sent only if a
     * tile group exists, while weldetorHighlights_view is sent even without a MyTelleNia
     * section.
     */
    fun trackHubViews(state: UiState) {
        (state as? UiState.Content)?.apply {
            // Only the first TileGroupDisplaySection is used, and its content is cast without a
            // check. A null content sends nothing, while an empty list still sends reward_view
            // with no contexts.
            this.content.filterIsInstance<TileGroupDisplaySection>()
                .firstOrNull()
                ?.let {
                    (it.content as List<WalletItem>?)
                }?.apply {
                    jetEventTracker.trackEvent(
                        SimpleEvent(
                            schema = eventSchema("reward_view"),
                            team = Team.Retention,
                            contexts = this.map { toRewardContent(reward = it) },
                        ),
                    )
                }
            // Only the first MyTelleNia is used. A plain let follows, so a missing section passes
            // null on and the event is still sent with the "None" placeholder.
            this.content.filterIsInstance<MyTelleNia>()
                .firstOrNull()
                ?.let {
                    (it.content as List<WeldeTorState>?)
                }
                .let { toWeldeTorPartners(telleNia = it) }
                .let {
                    // A stack context is appended after the partners, so two cards give three
                    // contexts.
                    jetEventTracker.trackEvent(
                        SimpleEvent(
                            schema = eventSchema("weldetorHighlights_view"),
                            team = Team.Retention,
                            contexts = it + ContextContentV1_0_0(
                                type = "stack",
                            ),
                        ),
                    )
                }
        }
    }

    /**
     * Throws for the same card states that toWeldeTorPartner rejects.
     */
    fun trackWeldeTorSelect(weldeTor: WeldeTorState) {
        // Sends exactly one partner context for the chosen card.
        jetEventTracker.trackEvent(
            SimpleEvent(
                schema = eventSchema("weldetor_select"),
                team = Team.Retention,
                contexts = listOf(toWeldeTorPartner(weldeTor)),
            ),
        )
    }

    fun trackRewardSelect(tile: WalletItem) {
        // Sends one content context for the tile, with its position shifted to 1-based.
        jetEventTracker.trackEvent(
            SimpleEvent(
                schema = eventSchema("reward_select"),
                team = Team.Retention,
                contexts = listOf(toRewardContent(reward = tile)),
            ),
        )
    }
}
