/*
 * Membership kinds, where None marks a user without active Plus.
 */
package app.plus

enum class MembershipType {
    Subscription,
    OneTimePurchase,
    ThirdParty,
    None,
}
