/*
 * Serializable wrapper holding a single Article under the JSON key "article".
 */
package app.brands

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name replaces the class name in the serial descriptor.
 */
@Serializable
@SerialName("zendesk.eltero.android.internal.rest.model.ArticleResponseDto")
data class ArticleResponseDto(val article: Article)
