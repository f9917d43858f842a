/*
 * A CommandAvailability whose isAvailable never returns a value; every call throws
 * NullPointerException.
 */
package app.chat.command

import app.chat.core.CommandAvailability

class CommandStub : CommandAvailability {
    override fun isAvailable(): Boolean {
        throw NullPointerException()
    }
}
