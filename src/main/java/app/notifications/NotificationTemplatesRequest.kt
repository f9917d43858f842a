/*
 * Builds a request for the public notification-templates endpoint that needs no signed-in user. It
 * turns the builder's limit, reverse flag and template keys, plus an optional token, into query
 * parameters.
 */
package app.notifications

import app.channel.query2.MessageTemplateListParamsBuilder
import endpoint.ApiEndpoint
import app.api.request.ApiRequest2
import com.sendbird.android.auth.internal.utils.putIf

internal class NotificationTemplatesRequest(
    private val token: String?,
    private val notificationTemplateListParams: MessageTemplateListParamsBuilder
) :
    ApiRequest2 {
    private val url: String

    override fun getUrl(): String {
        return url
    }

    /**
     * Single-value parameters are kept in insertion order. Limit and reverse come from the
     * builder, while the UI-template flag, the color-variable flag and updated_at ordering are
     * fixed. The token is added only when it is neither null nor empty.
     */
    override fun getParams(): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["limit"] = notificationTemplateListParams.limit.toString()
        map["reverse"] = notificationTemplateListParams.reverse.toString()
        map["show_ui_template"] = "true"
        map["show_color_variables"] = "true"
        map["order"] = "updated_at"
        if (!token.isNullOrEmpty()) {
            map["token"] = token ?: ""
        }
        return map
    }

    /**
     * Template keys are added under "keys" only when the collection is non-null and non-empty;
     * otherwise the returned map is empty.
     */
    override fun getMultiParams(): Map<String, Collection<String>> {
        val map: MutableMap<String, Collection<String>> = LinkedHashMap()
        val templateKeys = notificationTemplateListParams.templateKeys
        if (templateKeys != null) {
            map.putIf(
                "keys",
                templateKeys
            ) { templateKeys.isNotEmpty() }
        }
        return map
    }

    override val isCurrentUserRequired: Boolean
        get() = false

    init {
        url =
            ApiEndpoint.NOTIFICATIONS_TEMPLATES.publicUrl()
    }
}
