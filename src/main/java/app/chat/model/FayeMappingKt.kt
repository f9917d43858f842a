/*
 * Converts routing event types into routing states and builds a ConversationSummary from an f_2
 * value plus a conversation id and an app maker last read value.
 */
package app.chat.model

import zendesk.conversationkit.android.internal.faye.f_2
import zendesk.core.android.internal.toLocalDateTime

/**
 * A cleared routing maps to UNKNOWN, not null, and any event type outside the three listed yields
 * null.
 */
fun RoutingEventType.toRoutingState(): RoutingState? =
    when (this) {
        RoutingEventType.CONVERSATION_ROUTING_QUEUED -> RoutingState.QUEUED
        RoutingEventType.CONVERSATION_ROUTING_ASSIGNED -> RoutingState.ASSIGNED
        RoutingEventType.CONVERSATION_ROUTING_CLEARED -> RoutingState.UNKNOWN
        else -> null
    }

/**
 * The type and lastReadSource fields stay null when no enum entry matches, while null counts and
 * timestamps default to 0.
 */
fun f_2.toConversationSummary(
    conversationId: String,
    appMakerLastRead: Double?,
): ConversationSummary =
    ConversationSummary(
        id = conversationId,
        type = RoutingEventType.values().find { it.type == this.d() },
        brandName = this.a(),
        brandExternalId = this.b().d(),
        brandId = this.b().a(),
        lastReadSource = LastReadSource.values().find { it.value == this.c() },
        // A business read source takes the app maker's last read time
        lastRead = if (LastReadSource.BUSINESS.value == this.c()) {
            appMakerLastRead.toLocalDateTime()
        } else {
            this.b().b().toLocalDateTime()
        },
        appMakerParticipant = this.b().f(),
        unreadCount = this.b().e() ?: 0L,
        lastReadTimestamp = this.b().c() ?: 0L,
    )
