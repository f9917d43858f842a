/*
 * Analytics event for the Retention team that uses the rewards schema named
 * briroTixCancellation_confirm and carries the scenario string as its only content context.
 */
package com.privomex.plus.membership.management.screen

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class BriroTixCancellationConfirmEvent(
    private val scenario: String
) : SimpleEvent(
    buildRewardsSchemaUrl("briroTixCancellation_confirm"),
    Team.Retention,
    listOf(ContextContentV1_0_1(value = scenario))
)
