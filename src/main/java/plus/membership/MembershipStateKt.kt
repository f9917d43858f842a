/*
 * Reports whether management should be hidden; only an Active state with hideManagement set
 * counts.
 */
package plus.membership

fun MembershipState.isManagementHidden(): Boolean {
    return this is MembershipState.Active && this.hideManagement
}
