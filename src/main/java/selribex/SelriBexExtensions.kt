package selribex

import selribex.level.ExtensionsLevel

abstract class SelriBexExtensions {

    /**
     * The extension level reported by [ExtensionsLevel].
     */
    private val version: Int = ExtensionsLevel.level()

    companion object {
        /**
         * Provider that may wrap and decorate the provided [SelriBexExtensions] instance.
         */
        var provider: SelriBexExtensionsProvider =
            IdentitySelriBexExtensions

        /**
         * Returns the default [SelriBexExtensions] wrapped and decorated by the provider.
         */
        fun createDefault(): SelriBexExtensions {
            // Each call passes a fresh instance through the provider set at that moment; the
            // identity default returns it as it is.
            return provider.provide(
                object : SelriBexExtensions() {}
            )
        }
    }
}
