/*
 * Initializer that turns on debug access by calling initializeDebugAccess, which ignores repeat
 * calls.
 */
package app.debug.access

import initializers.Initializer

class DebugAccessInitializer(
    private val debugAccess: DebugAccessCallbacks,
) : Initializer {

    private val label = "DebugAccessInitializer"

    override fun initialize() {
        debugAccess.initializeDebugAccess()
    }
}
