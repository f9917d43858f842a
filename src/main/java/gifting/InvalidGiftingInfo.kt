/*
 * Carries two nullable texts, title and description, held optionally by InvitationDetails.
 */
package gifting

data class InvalidGiftingInfo(
    val title: String?,
    val description: String?
)
