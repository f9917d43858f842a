package app.basket4

import ji.c_2

/**
 * Only two roles exist, so a when over role needs just these branches.
 */
enum class ParticipantRole {
    @c_2("Initiator") INITIATOR,
    @c_2("Participant") PARTICIPANT,
}
