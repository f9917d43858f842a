/*
 * Holds one page view's title, navigator language and user agent for kotlinx serialization under a
 * fixed serial name.
 */
package pageviews

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.evravel.pageviewevents.model.PageViewDto")
data class PageViewDto(
    val pageTitle: String,
    val navigatorLanguage: String,
    val userAgent: String,
)
