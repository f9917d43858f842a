/*
 * Carries a single paging flag for conversation listings.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * hasMore defaults to false, so a payload without it means no further pages.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.ConversationsPaginationDto")
data class ConversationsPaginationDto(val hasMore: Boolean = false)
