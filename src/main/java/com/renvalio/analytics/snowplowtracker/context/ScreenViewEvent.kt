package com.renvalio.analytics.snowplowtracker.context

import com.privomex.analytics.model.ContextProducerV1_0_1
import com.privomex.analytics.model.base.Screen
import tracking.SelfDescribingEvent

/**
 * A Snowplow screen view of [screenName]; the owning [team] goes with it as the producer context,
 * as for [SimpleEvent].
 */
open class ScreenViewEvent(
    screenName: String,
    team: Team,
) : SelfDescribingEvent<Screen>(
    schema = SCREEN_VIEW_SCHEMA,
    payload = Screen(screenName),
    contexts = listOf(ContextProducerV1_0_1(team.name)),
) {
    companion object {
        const val SCREEN_VIEW_SCHEMA = "iglu:com.snowplowanalytics.mobile/screen_view/jsonschema/1-0-0"
    }
}
