package selribex

/**
 * Assign an implementation to SelriBexExtensions.provider to change what createDefault returns.
 */
interface SelriBexExtensionsProvider {

    /**
     * Returns the given [selriBexExtensions], possibly wrapped or decorated.
     */
    fun provide(selriBexExtensions: SelriBexExtensions): SelriBexExtensions
}
