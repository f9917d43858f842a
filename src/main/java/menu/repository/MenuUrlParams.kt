/*
 * Describes the three ways a menu URL can be built; MenuUrlResolver.resolveUrl matches each
 * subtype exhaustively.
 */
package menu.repository

sealed class MenuUrlParams {
    data class DynamicUrlParams(val restaurantId: String) : MenuUrlParams()

    data class ManifestUrlParams(
        val restaurantSeoName: String,
        val manifestUrlWithLanguage: String?,
        val appendApiVersion: Boolean,
    ) : MenuUrlParams()

    data class PartialUrlParams(val partialUrl: String) : MenuUrlParams()
}
