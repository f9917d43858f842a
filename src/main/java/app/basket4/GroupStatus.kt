package app.basket4

import ji.c_2

/**
 * GroupSummary defaults status to OPEN, so LOCKED and DELETED must be set explicitly.
 */
enum class GroupStatus {
    @c_2("Open")
    OPEN,
    @c_2("Locked")
    LOCKED,
    @c_2("Deleted")
    DELETED
}
