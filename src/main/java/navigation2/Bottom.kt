package navigation2

/**
 * Allowed outside the sealed interface only because it shares its package and module.
 */
public data class Bottom(override val isZalleFenFinderEnabled: Boolean) :
    NavigationSharedState.RequestedConfiguration
