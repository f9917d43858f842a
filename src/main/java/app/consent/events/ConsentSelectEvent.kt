/*
 * Tracking event for a consent selection, tied to one fixed schema and team.
 */
package app.consent.events

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class ConsentSelectEvent : SimpleEvent("iglu:jet/consent_select/jsonschema/1-0-0", Team.Core)
