/*
 * Scans a summary's participants to find roles.
 */
package app.basket4

/**
 * Returns the first PARTICIPANT in list order, or null if there is none.
 */
fun GroupSummary.currentParticipant(): Participant2? {
    participants.forEach {
        if (it.role == ParticipantRole.PARTICIPANT) {
            return it
        }
    }
    return null
}

/**
 * Returns INITIATOR if anyone holds that role, else PARTICIPANT, even for an empty list.
 */
fun GroupSummary.getRole(): ParticipantRole {
    participants.forEach {
        if (it.role == ParticipantRole.INITIATOR) {
            return ParticipantRole.INITIATOR
        }
    }
    return ParticipantRole.PARTICIPANT
}
