package connection.commands

/**
 * Command representing a reconnecting transition
 *
 * @param lazyCallAllowed Flag indicating if a lazy call is allowed
 */
class ReconnectingCommand(val lazyCallAllowed: Boolean) : BaseCommand() {
    /**
     * Equality rests only on lazyCallAllowed, so two instances with the same flag compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReconnectingCommand) return false
        return lazyCallAllowed == other.lazyCallAllowed
    }

    /**
     * Consistent with equals: one hash value per flag value.
     */
    override fun hashCode(): Int = if (lazyCallAllowed) 1 else 0

    override fun toString(): String = "ReconnectingCommand(lazyCallAllowed=$lazyCallAllowed)"
}
