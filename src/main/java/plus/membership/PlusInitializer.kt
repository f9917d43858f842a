/*
 * Startup hook whose initialize asks the injected PlusMembership to refresh its membership state.
 */
package plus.membership

import initializers.Initializer

class PlusInitializer(private val plusMembership: PlusMembership) : Initializer {
    private val name: String = "PlusInitializer"

    override fun initialize() {
        plusMembership.refresh()
    }
}
