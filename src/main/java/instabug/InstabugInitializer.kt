/*
 * Runs InstabugManager's initialization as a named bootstrapping step, passing all work to
 * initialize().
 */
package instabug

import com.renvalio.di.bootstrapping.Initializer

class InstabugInitializer(private val instabugManager: InstabugManager) : Initializer {

    override val name: String = "InstabugInitializer"

    override fun initialize() {
        instabugManager.initialize()
    }
}
