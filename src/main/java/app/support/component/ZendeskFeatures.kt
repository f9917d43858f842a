/*
 * Groups the support SDK clients that Builder.setModule takes: conversation kit, messaging,
 * feature flag manager and settings.
 */
package app.support.component

import sdk.zendesk.conversationkit.ConversationKitClient
import sdk.zendesk.messaging.MessagingClient
import sdk.zendesk.settings.ZendeskSettings
import zendesk.core.android.internal.app.FeatureFlagManager

class ZendeskFeatures(
    val conversationKit: ConversationKitClient,
    val messaging: MessagingClient,
    val featureFlagManager: FeatureFlagManager,
    val settings: ZendeskSettings,
)
