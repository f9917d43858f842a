/*
 * UI-layer copy of the basket layer's group status.
 */
package app.ordering.uimodel

import app.basket4.GroupStatus

enum class GroupState {
    OPEN,
    LOCKED,
    DELETED;

    companion object {
        /**
         * Maps one to one; the exhaustive when stops compiling if GroupStatus gains a case.
         */
        fun fromStatus(status: GroupStatus): GroupState {
            return when (status) {
                GroupStatus.OPEN -> OPEN
                GroupStatus.LOCKED -> LOCKED
                GroupStatus.DELETED -> DELETED
            }
        }
    }
}
