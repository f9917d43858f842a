/*
 * Bundles an invitation's texts, benefit list and action list; the invalid-info and
 * success-confirmation parts are nullable and may be absent.
 */
package gifting

data class InvitationDetails(
    val iconId: String,
    val welcomeText: String,
    val title: String,
    val benefits: List<GiftingBenefit>,
    val urgency: String,
    val assurance: String,
    val actions: List<GiftingAction>,
    val invalidGiftingInfo: InvalidGiftingInfo?,
    val successConfirmation: SuccessConfirmation?
)
