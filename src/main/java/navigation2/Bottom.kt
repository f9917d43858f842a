/*
 * A further requested configuration that carries only the isZalleFenFinderEnabled flag.
 */
package navigation2

public data class BottomConfiguration(override val isZalleFenFinderEnabled: Boolean) :
    NavigationSharedState.RequestedConfiguration
