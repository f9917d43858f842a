/*
 * Describes the HTTP request that lists message templates: a fixed endpoint URL, query parameters
 * taken from MessageTemplateListParams plus constant flags, and an optional header of template
 * keys.
 */
package messaging.templates

import app.channel.query2.MessageTemplateListParams
import com.sendbird.android.auth.internal.utils.putIf
import app.api.request.ApiRequest2
import endpoint.ApiEndpoint

/**
 * ApiRequest class for message templates
 * Direction of the request was set in query param, see {@link app.channel.query2.MessageTemplateListParams}
 * */
internal class MessageTemplateRequest(private val token: String?, private val messageTemplateListParams: MessageTemplateListParams) : ApiRequest2 {

    override fun getUrl(): String =
        ApiEndpoint.MESSAGETEMPLATES.publicUrl()

    private var cacheEnabled: Boolean = false

    /**
     * Reports cacheEnabled, which starts false, as the dedup-skip decision.
     */
    override fun skipApiDedup(): Boolean = cacheEnabled

    override fun getCustomHeader(): MutableMap<String, MutableCollection<String?>> {
        val headers = mutableMapOf<String, MutableCollection<String?>>()
        messageTemplateListParams.keys?.let {
            // The keys header is added only when the key list is non-null and non-empty, so an
            // empty list sends no header.
            headers.putIf(KEY_KEYS, it.toMutableList<String?>()) { it.isNotEmpty() }
        }
        return headers
    }

    override fun getParams(): MutableMap<String, String> {
        val params = mutableMapOf<String, String>()
        params[KEY_LIMIT] = messageTemplateListParams.limit.toString()
        params[KEY_REVERSE] = messageTemplateListParams.reverse.toString()
        params[KEY_TEMPLATE_SHOW_UI] = true.toString()
        params[KEY_TEMPLATE_SHOW_COLOR_VARIABLES] = true.toString()
        // Ordering is always by update time; only limit and reverse vary with the params.
        params["order"] = KEY_ORDER_UPDATED_AT
        // A null or empty token leaves the parameter out entirely.
        if (!token.isNullOrEmpty()) params[KEY_TOKEN] = token
        return params
    }

    companion object {
        const val KEY_KEYS = "keys"
        const val KEY_LIMIT = "limit"
        const val KEY_REVERSE = "reverse"
        const val KEY_TOKEN = "token"
        const val KEY_ORDER_UPDATED_AT = "updated_at"
        const val KEY_TEMPLATE_SHOW_UI = "show_ui_template"
        const val KEY_TEMPLATE_SHOW_COLOR_VARIABLES = "show_color_variables"
    }
}
