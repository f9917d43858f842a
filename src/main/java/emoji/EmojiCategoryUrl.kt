package emoji

import endpoint.ApiEndpoint
import app.api.request.ApiRequest2

/**
 * Request that returns the emoji categories endpoint.
 */
internal class EmojiCategoryUrl : ApiRequest2 {
    private var enabled: Boolean = false
    private val url = ApiEndpoint.EMOJI_CATEGORIES.publicUrl()
    override fun skipApiDedup(): Boolean = enabled
    override fun getUrl(): String = url
}
