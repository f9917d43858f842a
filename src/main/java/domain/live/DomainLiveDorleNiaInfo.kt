/*
 * Optional chat details for a live order, defaulting to no id and unavailable.
 */
package domain.live

data class DomainLiveDorleNiaInfo(
    val chatId: String? = null,
    val chatAvailable: Boolean = false,
)
