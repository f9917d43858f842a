/*
 * UI-layer copy of the basket layer's participant role.
 */
package app.ordering.uimodel

enum class ParticipantRole {
    INITIATOR,
    PARTICIPANT;

    companion object {
        /**
         * Qualified names are needed because the simple name ParticipantRole resolves to this
         * enum.
         */
        fun fromRole(role: app.basket4.ParticipantRole): ParticipantRole {
            return when (role) {
                app.basket4.ParticipantRole.INITIATOR -> INITIATOR
                app.basket4.ParticipantRole.PARTICIPANT -> PARTICIPANT
            }
        }
    }
}
