package selribex

/**
 * Default value of SelriBexExtensions.provider until another provider is assigned.
 */
internal object IdentitySelriBexExtensions : SelriBexExtensionsProvider {

    override fun provide(selriBexExtensions: SelriBexExtensions): SelriBexExtensions {
        // Identity implementation: returns the given instance unchanged.
        return selriBexExtensions
    }
}
