/*
 * Reports active Plus for any membership type other than None, including ThirdParty.
 */
package app.plus

internal fun PlusData.hasActivePlus() = membershipType != MembershipType.None
