/*
 * Sets a fixed default name for the API and leaves the conversation id unset.
 */
package app.basket5

data class TopUpOrderApiInfo(
    val name: String = "PartnerListingApi",
    val conversationId: String? = null,
)
