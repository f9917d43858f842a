/*
 * Tracking event for a consent view, tied to one fixed schema and team.
 */
package app.consent.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class ConsentViewEvent : SimpleEvent("iglu:jet/consent_view/jsonschema/1-0-0", Team.Core)
