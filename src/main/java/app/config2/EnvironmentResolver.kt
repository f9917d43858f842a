/*
 * Chooses Beta or Production; the default beta check always returns false.
 */
package app.config2

import com.renvalio.app.prefs.DebugPreferences

class EnvironmentResolver(
    private val debugPreferences: DebugPreferences,
    private val isBeta: () -> Boolean = ::isBetaDefault,
) {
    fun resolve(): Environment2 =
        when {
            // The debug preference is checked first and read again on each call, so changing it
            // affects the next result.
            debugPreferences.isBetaEnabled -> Environment2.Beta
            isBeta() -> Environment2.Beta
            else -> Environment2.Production
        }

    private companion object {
        fun isBetaDefault(): Boolean = false
    }
}
