package navigation2

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.g_2
import kotlinx.coroutines.flow.h0_2

public interface NavigationSharedState {
    public fun updateConfiguration(requestedConfiguration: RequestedConfiguration)

    public val navigationFlow: g_2<Unit>

    public val configurationFlow: h0_2<Unit>

    @Stable
    public sealed interface RequestedConfiguration {
        public val isZalleFenFinderEnabled: Boolean

        public data class Default(override val isZalleFenFinderEnabled: Boolean) :
            RequestedConfiguration

        public data class None(override val isZalleFenFinderEnabled: Boolean) :
            RequestedConfiguration
    }
}
