/*
 * These events describe a legacy session migration. They are split by user kind (registered,
 * carrying a LegacyLoginType, or guest) and by stage (start, success, invalid request, generic
 * error). Every event except the start events carries a nullable conversationId, and the success
 * variants share it through MigrationSuccess. Each subclass hand-writes toString, equals and
 * hashCode from its own fields. equals checks for the same concrete class, so two kinds with
 * identical fields never compare equal.
 */
package legacy.session.migration

import app.auth7.LegacyLoginType

/**
 * Sealed class representing the possible legacy takeaway session migration events.
 */
sealed class LegacySessionMigrationEvent {

    /**
     * Equality and hash depend only on grantType, so two starts with the same grant type are
     * equal.
     */
    class RegisteredStart(val grantType: LegacyLoginType) : LegacySessionMigrationEvent() {
        override fun toString(): String =
            "RegisteredSessionMigrationStart(legacyTakeawayOriginalGrantType=$grantType)"

        override fun equals(other: Any?): Boolean = when (other) {
            is RegisteredStart -> grantType == other.grantType
            else -> false
        }

        override fun hashCode(): Int = grantType.hashCode()
    }

    /**
     * A singleton object. equals is a type check and the hash is a fixed constant, so every
     * reference compares equal.
     */
    object GuestStart : LegacySessionMigrationEvent() {
        override fun toString(): String = "GuestSessionMigrationStart"

        override fun equals(other: Any?): Boolean = other is GuestStart

        override fun hashCode(): Int = 1778446118
    }

    /**
     * Sealed, so a when over MigrationSuccess must cover exactly the registered and guest
     * variants. conversationId is read through this parent.
     */
    sealed class MigrationSuccess(val conversationId: String?) : LegacySessionMigrationEvent() {
        class RegisteredSuccess(
            val grantType: LegacyLoginType,
            conversationId: String?
        ) : MigrationSuccess(conversationId) {
            override fun toString(): String =
                "RegisteredSessionMigrationSuccess(legacyTakeawayOriginalGrantType=$grantType, conversationId=$conversationId)"

            /**
             * A RegisteredSuccess never equals a GuestSuccess, even with the same conversationId,
             * because the type check fails first.
             */
            override fun equals(other: Any?): Boolean = when (other) {
                is RegisteredSuccess ->
                    grantType == other.grantType &&
                            conversationId == other.conversationId
                else -> false
            }

            /**
             * A null conversationId adds 0, so for a grant type whose hash is h, a null id gives
             * 31 * h.
             */
            override fun hashCode(): Int {
                var result = grantType.hashCode()
                result = 31 * result + (conversationId?.hashCode() ?: 0)
                return result
            }
        }

        class GuestSuccess(conversationId: String?) : MigrationSuccess(conversationId) {
            override fun toString(): String =
                "GuestSessionMigrationSuccess(conversationId=$conversationId)"

            override fun equals(other: Any?): Boolean = when (other) {
                is GuestSuccess -> conversationId == other.conversationId
                else -> false
            }

            /**
             * A null id hashes to 0, so every GuestSuccess(null) shares that hash, and those
             * instances are also equal to each other.
             */
            override fun hashCode(): Int = conversationId?.hashCode() ?: 0
        }
    }

    /**
     * Like RegisteredSuccess but a separate type, so the two never compare equal.
     */
    class RegisteredInvalidRequest(
        val grantType: LegacyLoginType,
        val conversationId: String?
    ) : LegacySessionMigrationEvent() {
        override fun toString(): String =
            "RegisteredSessionMigrationInvalidRequest(legacyTakeawayOriginalGrantType=$grantType, conversationId=$conversationId)"

        override fun equals(other: Any?): Boolean = when (other) {
            is RegisteredInvalidRequest ->
                grantType == other.grantType &&
                        conversationId == other.conversationId
            else -> false
        }

        override fun hashCode(): Int {
            var result = grantType.hashCode()
            result = 31 * result + (conversationId?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * Equality is by conversationId only, and a null id equals another null id.
     */
    class GuestInvalidRequest(val conversationId: String?) :
        LegacySessionMigrationEvent() {
        override fun toString(): String =
            "GuestSessionMigrationInvalidRequest(conversationId=$conversationId)"

        override fun equals(other: Any?): Boolean = when (other) {
            is GuestInvalidRequest -> conversationId == other.conversationId
            else -> false
        }

        override fun hashCode(): Int = conversationId?.hashCode() ?: 0
    }

    /**
     * Has the same fields and hash formula as RegisteredInvalidRequest but a distinct type, so the
     * two are unequal.
     */
    class RegisteredGenericError(
        val grantType: LegacyLoginType,
        val conversationId: String?
    ) : LegacySessionMigrationEvent() {

        override fun toString(): String =
            "RegisteredSessionMigrationGenericError(legacyTakeawayOriginalGrantType=$grantType, conversationId=$conversationId)"

        override fun equals(other: Any?): Boolean = when (other) {
            is RegisteredGenericError ->
                grantType == other.grantType &&
                        conversationId == other.conversationId
            else -> false
        }

        override fun hashCode(): Int {
            var result = grantType.hashCode()
            result = 31 * result + (conversationId?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * A guest error that carries only the optional conversationId. Its hash is 0 when that id is
     * null.
     */
    class GuestGenericError(val conversationId: String?) :
        LegacySessionMigrationEvent() {
        override fun toString(): String =
            "GuestSessionMigrationGenericError(conversationId=$conversationId)"

        override fun equals(other: Any?): Boolean = when (other) {
            is GuestGenericError -> conversationId == other.conversationId
            else -> false
        }

        override fun hashCode(): Int = conversationId?.hashCode() ?: 0
    }
}
