/*
 * Names a membership by id and records whether its terms were consented to.
 */
package checkout.update

data class MembershipUpdate(
    val id: String,
    val termsAndConditionsConsented: Boolean,
)
