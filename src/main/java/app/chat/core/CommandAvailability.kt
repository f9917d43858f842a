package app.chat.core

/**
 * Tells whether a command can be used now.
 */
interface CommandAvailability {
    fun isAvailable(): Boolean
}
