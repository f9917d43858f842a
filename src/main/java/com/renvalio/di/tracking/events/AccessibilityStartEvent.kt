/*
 * Defines a tracking event with a fixed schema that carries one accessibility context and is
 * attributed to the design system team.
 */
package com.renvalio.di.tracking.events

import com.privomex.analytics.model.ContextAccessibilityV1_1_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class AccessibilityStartEvent(
    accessibilityContext: ContextAccessibilityV1_1_1,
) : SimpleEvent(
    schema = "iglu:jet/accessibility_start/jsonschema/1-0-0",
    contexts = listOf(accessibilityContext),
    team = Team.DesignSystem,
)
