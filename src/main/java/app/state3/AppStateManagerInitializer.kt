/*
 * Adapts AppStateManager to the Initializer contract by delegating initialize directly to it.
 */
package app.state3

import initializers.Initializer

class AppStateManagerInitializer(
    private val appStateManager: AppStateManager,
) : Initializer {
    private val name: String = "AppStateManagerInitializer"

    override fun initialize() {
        appStateManager.initialize()
    }
}
