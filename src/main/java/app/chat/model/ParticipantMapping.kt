/*
 * Converts a participant DTO into the domain Participant, treating a missing unread count as zero.
 */
package app.chat.model

import rest.model.ParticipantDto
import zendesk.core.android.internal.toLocalDateTime

fun ParticipantDto.toParticipant() =
    Participant(
        id = id,
        userId = userId,
        unreadCount = unreadCount ?: 0,
        lastRead = lastRead.toLocalDateTime()
    )
