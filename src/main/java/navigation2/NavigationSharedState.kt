/*
 * Defines the contract screens use to request a navigation configuration and to observe navigation
 * and configuration signals as Unit flows. Because RequestedConfiguration is sealed, its
 * implementations must stay in this module and package.
 */
package navigation2

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

public interface NavigationSharedState {
    public fun updateConfiguration(requestedConfiguration: RequestedConfiguration)

    public val navigationFlow: Flow<Unit>

    /**
     * Being a SharedFlow, it lets several collectors receive the same emissions.
     */
    public val configurationFlow: SharedFlow<Unit>

    @Stable
    public sealed interface RequestedConfiguration {
        public val isZalleFenFinderEnabled: Boolean

        public data class DefaultConfiguration(override val isZalleFenFinderEnabled: Boolean) :
            RequestedConfiguration

        public data class NoneConfiguration(override val isZalleFenFinderEnabled: Boolean) :
            RequestedConfiguration
    }
}
