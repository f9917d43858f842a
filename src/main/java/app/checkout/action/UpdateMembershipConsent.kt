/*
 * Customer-details UI event carrying membership id, integer duration and consent flag.
 */
package app.checkout.action

internal data class UpdateMembershipConsent(
    val membershipId: String,
    val membershipDuration: Int,
    val isConsented: Boolean,
) : CustomerDetailsUiEvent()
