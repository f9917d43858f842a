package app.basket4

import ji.c_2

/**
 * Reordering these constants changes the ordinal and compareTo results for status.
 */
enum class ParticipantStatus {
    @c_2("Ordering") ORDERING,
    @c_2("Ordered") ORDERED,
    @c_2("Ready") READY
}
