package app.help.tracking

import com.privomex.analytics.model.care.helpcentre.ContextFeatureV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import tracking.SelfDescribing

/**
 * The Zendesk messaging screen's analytics events (for ZendeskEventListener, in the form of the
 * help centre's createChatBotViewEvent): opened, started and first messages shown.
 */
private fun messagingEvent(name: String) =
    SimpleEvent(
        contexts = mutableListOf<SelfDescribing>(
            ContextFeatureV1_0_1(name = ContextFeatureV1_0_1.Name.HELPCHATBOT),
        ),
        schema = "iglu:jet.care.helpcentre/${name}/jsonschema/1-0-0",
        team = Team.Help,
    )

fun conversationOpenedEvent() = messagingEvent("conversation_opened")

fun conversationStartedEvent() = messagingEvent("conversation_started")

fun messagesShownEvent() = messagingEvent("messages_shown")
